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
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;

public final class FragmentMyProfileEditTrustedDeviceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVEditTextChangedView deviceNameEditText;

  @NonNull
  public final DTVTextView hardwareName;

  @NonNull
  public final DTVButton removeDeviceButton;

  @Nullable
  public final DTVButton saveDeviceButton;

  public FragmentMyProfileEditTrustedDeviceBinding(@NonNull LinearLayout rootView, @NonNull DTVEditTextChangedView deviceNameEditText, @NonNull DTVTextView hardwareName, @NonNull DTVButton removeDeviceButton, @Nullable DTVButton saveDeviceButton) {
    this.rootView = rootView;
    this.deviceNameEditText = deviceNameEditText;
    this.hardwareName = hardwareName;
    this.removeDeviceButton = removeDeviceButton;
    this.saveDeviceButton = saveDeviceButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyProfileEditTrustedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyProfileEditTrustedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_profile_edit_trusted_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyProfileEditTrustedDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.device_name_edit_text;
      DTVEditTextChangedView deviceNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameEditText == null) {
        break missingId;
      }

      id = R.id.hardware_name;
      DTVTextView hardwareName = ViewBindings.findChildViewById(rootView, id);
      if (hardwareName == null) {
        break missingId;
      }

      id = R.id.remove_device_button;
      DTVButton removeDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (removeDeviceButton == null) {
        break missingId;
      }

      DTVButton saveDeviceButton = ViewBindings.findChildViewById(rootView, R.id.save_device_button);

      return new FragmentMyProfileEditTrustedDeviceBinding((LinearLayout) rootView, deviceNameEditText, hardwareName, removeDeviceButton, saveDeviceButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
