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
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentMasterCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView changeMasterCode;

  @NonNull
  public final DTVTextView masterCodeTextView;

  public FragmentMasterCodeBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView changeMasterCode, @NonNull DTVTextView masterCodeTextView) {
    this.rootView = rootView;
    this.changeMasterCode = changeMasterCode;
    this.masterCodeTextView = masterCodeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMasterCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMasterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_master_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMasterCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.change_master_code;
      DTVTextView changeMasterCode = ViewBindings.findChildViewById(rootView, id);
      if (changeMasterCode == null) {
        break missingId;
      }

      id = R.id.master_code_text_view;
      DTVTextView masterCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (masterCodeTextView == null) {
        break missingId;
      }

      return new FragmentMasterCodeBinding((LinearLayout) rootView, changeMasterCode, masterCodeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
