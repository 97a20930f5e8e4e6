package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class TrustedDevicesItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DTVTextView trustedDeviceModel;

  @NonNull
  public final DTVTextView trustedDeviceName;

  public TrustedDevicesItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView trustedDeviceModel, @NonNull DTVTextView trustedDeviceName) {
    this.rootView = rootView;
    this.trustedDeviceModel = trustedDeviceModel;
    this.trustedDeviceName = trustedDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrustedDevicesItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrustedDevicesItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trusted_devices_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrustedDevicesItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.trusted_device_model;
      DTVTextView trustedDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (trustedDeviceModel == null) {
        break missingId;
      }

      id = R.id.trusted_device_name;
      DTVTextView trustedDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (trustedDeviceName == null) {
        break missingId;
      }

      return new TrustedDevicesItemLayoutBinding((LinearLayout) rootView, trustedDeviceModel, trustedDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
