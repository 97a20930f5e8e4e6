package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import com.pelrevel.android.pelrevel.views.DTVButton;
import android.widget.LinearLayout;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentLoginFailedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView failedLoginAssistanceMessage;

  @NonNull
  public final DTVTextView failedLoginMessage;

  @NonNull
  public final DTVButton failedLoginCloseButton;

  @NonNull
  public final DTVButton failedLoginXCloseButton;

  public FragmentLoginFailedBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView failedLoginAssistanceMessage, @NonNull DTVTextView failedLoginMessage, @NonNull DTVButton failedLoginCloseButton, @NonNull DTVButton failedLoginXCloseButton) {
    this.rootView = rootView;
    this.failedLoginAssistanceMessage = failedLoginAssistanceMessage;
    this.failedLoginMessage = failedLoginMessage;
    this.failedLoginCloseButton = failedLoginCloseButton;
    this.failedLoginXCloseButton = failedLoginXCloseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginFailedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.failed_login_assistance_message;
      DTVTextView failedLoginAssistanceMessage = ViewBindings.findChildViewById(rootView, id);
      if (failedLoginAssistanceMessage == null) {
        break missingId;
      }

      id = R.id.failed_login_message;
      DTVTextView failedLoginMessage = ViewBindings.findChildViewById(rootView, id);
      if (failedLoginMessage == null) {
        break missingId;
      }

      id = R.id.failed_login_close_button;
      DTVButton failedLoginCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (failedLoginCloseButton == null) {
        break missingId;
      }

      id = R.id.failed_login_x_close_button;
      DTVButton failedLoginXCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (failedLoginXCloseButton == null) {
        break missingId;
      }

      return new FragmentLoginFailedBinding((LinearLayout) rootView, failedLoginAssistanceMessage, failedLoginMessage, failedLoginCloseButton, failedLoginXCloseButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
