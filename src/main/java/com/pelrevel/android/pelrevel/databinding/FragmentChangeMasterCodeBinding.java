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
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentChangeMasterCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVEditTextChangedView confirmMasterCode;

  @NonNull
  public final DTVTextView confirmMasterCodeErrorText;

  @NonNull
  public final DTVEditTextChangedView masterCode;

  @NonNull
  public final DTVTextView masterCodeErrorText;

  public FragmentChangeMasterCodeBinding(@NonNull LinearLayout rootView, @NonNull DTVEditTextChangedView confirmMasterCode, @NonNull DTVTextView confirmMasterCodeErrorText, @NonNull DTVEditTextChangedView masterCode, @NonNull DTVTextView masterCodeErrorText) {
    this.rootView = rootView;
    this.confirmMasterCode = confirmMasterCode;
    this.confirmMasterCodeErrorText = confirmMasterCodeErrorText;
    this.masterCode = masterCode;
    this.masterCodeErrorText = masterCodeErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeMasterCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeMasterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_change_master_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeMasterCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirm_master_code;
      DTVEditTextChangedView confirmMasterCode = ViewBindings.findChildViewById(rootView, id);
      if (confirmMasterCode == null) {
        break missingId;
      }

      id = R.id.confirm_master_code_error_text;
      DTVTextView confirmMasterCodeErrorText = ViewBindings.findChildViewById(rootView, id);
      if (confirmMasterCodeErrorText == null) {
        break missingId;
      }

      id = R.id.master_code;
      DTVEditTextChangedView masterCode = ViewBindings.findChildViewById(rootView, id);
      if (masterCode == null) {
        break missingId;
      }

      id = R.id.master_code_error_text;
      DTVTextView masterCodeErrorText = ViewBindings.findChildViewById(rootView, id);
      if (masterCodeErrorText == null) {
        break missingId;
      }

      return new FragmentChangeMasterCodeBinding((LinearLayout) rootView, confirmMasterCode, confirmMasterCodeErrorText, masterCode, masterCodeErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
