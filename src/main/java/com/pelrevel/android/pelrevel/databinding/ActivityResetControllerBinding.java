package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class ActivityResetControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView spinningAddDeviceImageView;

  @NonNull
  public final DTVTextView instructions2TextView;

  @NonNull
  public final DTVButton cancelBtn;

  private ActivityResetControllerBinding(@NonNull LinearLayout rootView, @NonNull ImageView spinningAddDeviceImageView, @NonNull DTVTextView instructions2TextView, @NonNull DTVButton cancelBtn) {
    this.rootView = rootView;
    this.spinningAddDeviceImageView = spinningAddDeviceImageView;
    this.instructions2TextView = instructions2TextView;
    this.cancelBtn = cancelBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reset_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.spinning_add_device_image_view;
      ImageView spinningAddDeviceImageView = ViewBindings.findChildViewById(rootView, R.id.spinning_add_device_image_view);
      if (spinningAddDeviceImageView == null) {
        break missingId;
      }
      id = R.id.instructions2_text_view;
      DTVTextView instructions2TextView = ViewBindings.findChildViewById(rootView, R.id.instructions2_text_view);
      if (instructions2TextView == null) {
        break missingId;
      }
      id = R.id.cancel_btn;
      DTVButton cancelBtn = ViewBindings.findChildViewById(rootView, R.id.cancel_btn);
      if (cancelBtn == null) {
        break missingId;
      }
      return new ActivityResetControllerBinding((LinearLayout) rootView, spinningAddDeviceImageView, instructions2TextView, cancelBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
