package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import android.widget.LinearLayout;

public final class FragmentDeleteAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View btnCallSupport;

  @NonNull
  public final View btnDeleteAccount;

  @NonNull
  public final View ivAlertClose;

  public FragmentDeleteAccountBinding(@NonNull LinearLayout rootView, @NonNull View btnCallSupport, @NonNull View btnDeleteAccount, @NonNull View ivAlertClose) {
    this.rootView = rootView;
    this.btnCallSupport = btnCallSupport;
    this.btnDeleteAccount = btnDeleteAccount;
    this.ivAlertClose = ivAlertClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_call_support;
      View btnCallSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnCallSupport == null) {
        break missingId;
      }

      id = R.id.btn_delete_account;
      View btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.iv_alert_close;
      View ivAlertClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertClose == null) {
        break missingId;
      }

      return new FragmentDeleteAccountBinding((LinearLayout) rootView, btnCallSupport, btnDeleteAccount, ivAlertClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
