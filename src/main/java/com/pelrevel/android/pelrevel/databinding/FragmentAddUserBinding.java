package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import com.google.android.material.textfield.TextInputLayout;
import android.widget.LinearLayout;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;

public final class FragmentAddUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton addButtonBtn;

  @NonNull
  public final DTVTextView cancelButtonTextView;

  @NonNull
  public final DTVEditTextChangedView confirmUserCode;

  @NonNull
  public final LinearLayout mainLinearLayout;

  @NonNull
  public final AppCompatImageView spinningAddDeviceImageView;

  @NonNull
  public final LinearLayout userAddStatusLinearLayout;

  @NonNull
  public final DTVEditTextChangedView userCode;

  @NonNull
  public final DTVEditTextChangedView userName;

  @NonNull
  public final AppCompatSpinner userType;

  @NonNull
  public final TextInputLayout confirmUserCodeInput;

  @NonNull
  public final TextInputLayout userCodeInput;

  @NonNull
  public final TextInputLayout userNameInput;

  public FragmentAddUserBinding(@NonNull LinearLayout rootView, @NonNull DTVButton addButtonBtn, @NonNull DTVTextView cancelButtonTextView, @NonNull DTVEditTextChangedView confirmUserCode, @NonNull LinearLayout mainLinearLayout, @NonNull AppCompatImageView spinningAddDeviceImageView, @NonNull LinearLayout userAddStatusLinearLayout, @NonNull DTVEditTextChangedView userCode, @NonNull DTVEditTextChangedView userName, @NonNull AppCompatSpinner userType, @NonNull TextInputLayout confirmUserCodeInput, @NonNull TextInputLayout userCodeInput, @NonNull TextInputLayout userNameInput) {
    this.rootView = rootView;
    this.addButtonBtn = addButtonBtn;
    this.cancelButtonTextView = cancelButtonTextView;
    this.confirmUserCode = confirmUserCode;
    this.mainLinearLayout = mainLinearLayout;
    this.spinningAddDeviceImageView = spinningAddDeviceImageView;
    this.userAddStatusLinearLayout = userAddStatusLinearLayout;
    this.userCode = userCode;
    this.userName = userName;
    this.userType = userType;
    this.confirmUserCodeInput = confirmUserCodeInput;
    this.userCodeInput = userCodeInput;
    this.userNameInput = userNameInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_button_btn;
      DTVButton addButtonBtn = ViewBindings.findChildViewById(rootView, id);
      if (addButtonBtn == null) {
        break missingId;
      }

      id = R.id.cancel_button_text_view;
      DTVTextView cancelButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonTextView == null) {
        break missingId;
      }

      id = R.id.confirm_user_code;
      DTVEditTextChangedView confirmUserCode = ViewBindings.findChildViewById(rootView, id);
      if (confirmUserCode == null) {
        break missingId;
      }

      id = R.id.main_linear_layout;
      LinearLayout mainLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLinearLayout == null) {
        break missingId;
      }

      id = R.id.spinningAddDeviceImageView;
      AppCompatImageView spinningAddDeviceImageView = ViewBindings.findChildViewById(rootView, id);
      if (spinningAddDeviceImageView == null) {
        break missingId;
      }

      id = R.id.user_add_status_linear_layout;
      LinearLayout userAddStatusLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (userAddStatusLinearLayout == null) {
        break missingId;
      }

      id = R.id.userCode;
      DTVEditTextChangedView userCode = ViewBindings.findChildViewById(rootView, id);
      if (userCode == null) {
        break missingId;
      }

      id = R.id.user_name;
      DTVEditTextChangedView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userType;
      AppCompatSpinner userType = ViewBindings.findChildViewById(rootView, id);
      if (userType == null) {
        break missingId;
      }

      id = R.id.confirm_user_code_input;
      TextInputLayout confirmUserCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmUserCodeInput == null) {
        break missingId;
      }

      id = R.id.user_code_input;
      TextInputLayout userCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (userCodeInput == null) {
        break missingId;
      }

      id = R.id.user_name_input;
      TextInputLayout userNameInput = ViewBindings.findChildViewById(rootView, id);
      if (userNameInput == null) {
        break missingId;
      }

      return new FragmentAddUserBinding((LinearLayout) rootView, addButtonBtn, cancelButtonTextView, confirmUserCode, mainLinearLayout, spinningAddDeviceImageView, userAddStatusLinearLayout, userCode, userName, userType, confirmUserCodeInput, userCodeInput, userNameInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
