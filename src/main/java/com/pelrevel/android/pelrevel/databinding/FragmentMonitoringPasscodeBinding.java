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
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView;

public final class FragmentMonitoringPasscodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVEditTextChangedView currentPasscodeEditText;

  @NonNull
  public final DTVEditTextChangedView passcodeEditText;

  @NonNull
  public final DTVEditTextChangedView confirmPasscodeEditText;

  @NonNull
  public final DTVButton cancelButton;

  @NonNull
  public final DTVButton saveButton;

  public FragmentMonitoringPasscodeBinding(@NonNull LinearLayout rootView, @NonNull DTVEditTextChangedView currentPasscodeEditText, @NonNull DTVEditTextChangedView passcodeEditText, @NonNull DTVEditTextChangedView confirmPasscodeEditText, @NonNull DTVButton cancelButton, @NonNull DTVButton saveButton) {
    this.rootView = rootView;
    this.currentPasscodeEditText = currentPasscodeEditText;
    this.passcodeEditText = passcodeEditText;
    this.confirmPasscodeEditText = confirmPasscodeEditText;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonitoringPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonitoringPasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_monitoring_passcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonitoringPasscodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.current_passcode_edit_text;
      DTVEditTextChangedView currentPasscodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (currentPasscodeEditText == null) {
        break missingId;
      }

      id = R.id.passcode_edit_text;
      DTVEditTextChangedView passcodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (passcodeEditText == null) {
        break missingId;
      }

      id = R.id.confirm_passcode_edit_text;
      DTVEditTextChangedView confirmPasscodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasscodeEditText == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      DTVButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      DTVButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new FragmentMonitoringPasscodeBinding((LinearLayout) rootView, currentPasscodeEditText, passcodeEditText, confirmPasscodeEditText, cancelButton, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
