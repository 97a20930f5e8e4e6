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
import android.widget.ViewFlipper;
import androidx.appcompat.widget.AppCompatImageView;

public final class FragmentDeleteDeviceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView cancelButtonTextView;

  @NonNull
  public final DTVTextView deviceDelete1TextView;

  @NonNull
  public final DTVTextView deviceDelete2TextView;

  @NonNull
  public final ViewFlipper deviceDeleteViewFlipper;

  @NonNull
  public final AppCompatImageView spinningDeleteDeviceImageView;

  @NonNull
  public final DTVTextView titleTextView;

  public FragmentDeleteDeviceBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView cancelButtonTextView, @NonNull DTVTextView deviceDelete1TextView, @NonNull DTVTextView deviceDelete2TextView, @NonNull ViewFlipper deviceDeleteViewFlipper, @NonNull AppCompatImageView spinningDeleteDeviceImageView, @NonNull DTVTextView titleTextView) {
    this.rootView = rootView;
    this.cancelButtonTextView = cancelButtonTextView;
    this.deviceDelete1TextView = deviceDelete1TextView;
    this.deviceDelete2TextView = deviceDelete2TextView;
    this.deviceDeleteViewFlipper = deviceDeleteViewFlipper;
    this.spinningDeleteDeviceImageView = spinningDeleteDeviceImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_delete_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_button_text_view;
      DTVTextView cancelButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonTextView == null) {
        break missingId;
      }

      id = R.id.device_delete1_text_view;
      DTVTextView deviceDelete1TextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceDelete1TextView == null) {
        break missingId;
      }

      id = R.id.device_delete2_text_view;
      DTVTextView deviceDelete2TextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceDelete2TextView == null) {
        break missingId;
      }

      id = R.id.device_delete_view_flipper;
      ViewFlipper deviceDeleteViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (deviceDeleteViewFlipper == null) {
        break missingId;
      }

      id = R.id.spinning_delete_device_image_view;
      AppCompatImageView spinningDeleteDeviceImageView = ViewBindings.findChildViewById(rootView, id);
      if (spinningDeleteDeviceImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      DTVTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentDeleteDeviceBinding((LinearLayout) rootView, cancelButtonTextView, deviceDelete1TextView, deviceDelete2TextView, deviceDeleteViewFlipper, spinningDeleteDeviceImageView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
