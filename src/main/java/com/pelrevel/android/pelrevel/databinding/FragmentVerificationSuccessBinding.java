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
import android.widget.RadioGroup;
import com.pelrevel.android.pelrevel.views.DTVEditText;
import com.pelrevel.android.pelrevel.views.DTVRadioButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentVerificationSuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVRadioButton alwaysTrustDeviceCheckBox;

  @NonNull
  public final DTVEditText deviceName;

  @NonNull
  public final DTVTextView errorText;

  @NonNull
  public final DTVRadioButton requireVerificationCheckBox;

  @NonNull
  public final RadioGroup trustDeviceRadioGroup;

  public FragmentVerificationSuccessBinding(@NonNull LinearLayout rootView, @NonNull DTVRadioButton alwaysTrustDeviceCheckBox, @NonNull DTVEditText deviceName, @NonNull DTVTextView errorText, @NonNull DTVRadioButton requireVerificationCheckBox, @NonNull RadioGroup trustDeviceRadioGroup) {
    this.rootView = rootView;
    this.alwaysTrustDeviceCheckBox = alwaysTrustDeviceCheckBox;
    this.deviceName = deviceName;
    this.errorText = errorText;
    this.requireVerificationCheckBox = requireVerificationCheckBox;
    this.trustDeviceRadioGroup = trustDeviceRadioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerificationSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_verification_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.always_trust_device_check_box;
      DTVRadioButton alwaysTrustDeviceCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (alwaysTrustDeviceCheckBox == null) {
        break missingId;
      }

      id = R.id.device_name;
      DTVEditText deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.error_text;
      DTVTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.require_verification_check_box;
      DTVRadioButton requireVerificationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (requireVerificationCheckBox == null) {
        break missingId;
      }

      id = R.id.trust_device_radio_group;
      RadioGroup trustDeviceRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (trustDeviceRadioGroup == null) {
        break missingId;
      }

      return new FragmentVerificationSuccessBinding((LinearLayout) rootView, alwaysTrustDeviceCheckBox, deviceName, errorText, requireVerificationCheckBox, trustDeviceRadioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
