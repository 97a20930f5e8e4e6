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
import com.pelrevel.android.pelrevel.views.DTVCheckBox;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import androidx.appcompat.widget.SwitchCompat;

public final class FragmentVerificationSuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVCheckBox alwaysTrustDeviceCheckBox;

  @NonNull
  public final DTVTextView deviceName;

  @NonNull
  public final DTVTextView errorText;

  @NonNull
  public final SwitchCompat trustDeviceRadioGroup;

  public FragmentVerificationSuccessBinding(@NonNull LinearLayout rootView, @NonNull DTVCheckBox alwaysTrustDeviceCheckBox, @NonNull DTVTextView deviceName, @NonNull DTVTextView errorText, @NonNull SwitchCompat trustDeviceRadioGroup) {
    this.rootView = rootView;
    this.alwaysTrustDeviceCheckBox = alwaysTrustDeviceCheckBox;
    this.deviceName = deviceName;
    this.errorText = errorText;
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
      DTVCheckBox alwaysTrustDeviceCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (alwaysTrustDeviceCheckBox == null) {
        break missingId;
      }

      id = R.id.device_name;
      DTVTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.error_text;
      DTVTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.trust_device_radio_group;
      SwitchCompat trustDeviceRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (trustDeviceRadioGroup == null) {
        break missingId;
      }

      return new FragmentVerificationSuccessBinding((LinearLayout) rootView, alwaysTrustDeviceCheckBox, deviceName, errorText, trustDeviceRadioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
