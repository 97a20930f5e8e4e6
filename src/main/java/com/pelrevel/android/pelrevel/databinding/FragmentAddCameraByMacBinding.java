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
import com.pelrevel.android.pelrevel.views.DTVButton;
import android.widget.ProgressBar;

public final class FragmentAddCameraByMacBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout addCameraLayout;

  @NonNull
  public final DTVButton cancelBtn;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ProgressBar spinningAddDeviceProgress;

  @NonNull
  public final DTVButton submitBtn;

  public FragmentAddCameraByMacBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addCameraLayout, @NonNull DTVButton cancelBtn, @NonNull LinearLayout progressLayout, @NonNull ProgressBar spinningAddDeviceProgress, @NonNull DTVButton submitBtn) {
    this.rootView = rootView;
    this.addCameraLayout = addCameraLayout;
    this.cancelBtn = cancelBtn;
    this.progressLayout = progressLayout;
    this.spinningAddDeviceProgress = spinningAddDeviceProgress;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCameraByMacBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCameraByMacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_camera_by_mac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCameraByMacBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_camera_layout;
      LinearLayout addCameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCameraLayout == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      DTVButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.spinning_add_device_progress;
      ProgressBar spinningAddDeviceProgress = ViewBindings.findChildViewById(rootView, id);
      if (spinningAddDeviceProgress == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      DTVButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      return new FragmentAddCameraByMacBinding((LinearLayout) rootView, addCameraLayout, cancelBtn, progressLayout, spinningAddDeviceProgress, submitBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
