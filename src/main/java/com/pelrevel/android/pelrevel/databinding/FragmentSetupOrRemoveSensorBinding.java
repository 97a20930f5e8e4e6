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
import androidx.appcompat.widget.AppCompatImageView;
import com.pelrevel.android.pelrevel.views.DTVButton;

public final class FragmentSetupOrRemoveSensorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @Nullable
  public final LinearLayout headerImageContainer;

  @NonNull
  public final DTVTextView onboardFragmentHeaderDescription;

  @NonNull
  public final AppCompatImageView onboardFragmentHeaderImage;

  @NonNull
  public final DTVTextView onboardFragmentHeaderTitle;

  @NonNull
  public final DTVButton primaryActionButton;

  @NonNull
  public final DTVButton removeDeviceBtn;

  @NonNull
  public final DTVTextView errorView;

  public FragmentSetupOrRemoveSensorBinding(@NonNull LinearLayout rootView, @Nullable LinearLayout headerImageContainer, @NonNull DTVTextView onboardFragmentHeaderDescription, @NonNull AppCompatImageView onboardFragmentHeaderImage, @NonNull DTVTextView onboardFragmentHeaderTitle, @NonNull DTVButton primaryActionButton, @NonNull DTVButton removeDeviceBtn, @NonNull DTVTextView errorView) {
    this.rootView = rootView;
    this.headerImageContainer = headerImageContainer;
    this.onboardFragmentHeaderDescription = onboardFragmentHeaderDescription;
    this.onboardFragmentHeaderImage = onboardFragmentHeaderImage;
    this.onboardFragmentHeaderTitle = onboardFragmentHeaderTitle;
    this.primaryActionButton = primaryActionButton;
    this.removeDeviceBtn = removeDeviceBtn;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupOrRemoveSensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetupOrRemoveSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setup_or_remove_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupOrRemoveSensorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout headerImageContainer = ViewBindings.findChildViewById(rootView, R.id.header_image_container);

      id = R.id.onboard_fragment_header_description;
      DTVTextView onboardFragmentHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (onboardFragmentHeaderDescription == null) {
        break missingId;
      }

      id = R.id.onboard_fragment_header_image;
      AppCompatImageView onboardFragmentHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardFragmentHeaderImage == null) {
        break missingId;
      }

      id = R.id.onboard_fragment_header_title;
      DTVTextView onboardFragmentHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardFragmentHeaderTitle == null) {
        break missingId;
      }

      id = R.id.primary_action_button;
      DTVButton primaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionButton == null) {
        break missingId;
      }

      id = R.id.remove_device_btn;
      DTVButton removeDeviceBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeDeviceBtn == null) {
        break missingId;
      }

      id = R.id.error_view;
      DTVTextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      return new FragmentSetupOrRemoveSensorBinding((LinearLayout) rootView, headerImageContainer, onboardFragmentHeaderDescription, onboardFragmentHeaderImage, onboardFragmentHeaderTitle, primaryActionButton, removeDeviceBtn, errorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
