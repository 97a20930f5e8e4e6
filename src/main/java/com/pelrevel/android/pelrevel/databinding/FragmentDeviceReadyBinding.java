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

public final class FragmentDeviceReadyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewInfoWhiteFillHorizontalBinding infoLayout;

  @NonNull
  public final DTVTextView onboardFragmentHeaderDescription;

  @NonNull
  public final AppCompatImageView onboardFragmentHeaderImage;

  @NonNull
  public final DTVTextView onboardFragmentHeaderTitle;

  @NonNull
  public final DTVButton primaryActionButton;

  public FragmentDeviceReadyBinding(@NonNull LinearLayout rootView, @NonNull ViewInfoWhiteFillHorizontalBinding infoLayout, @NonNull DTVTextView onboardFragmentHeaderDescription, @NonNull AppCompatImageView onboardFragmentHeaderImage, @NonNull DTVTextView onboardFragmentHeaderTitle, @NonNull DTVButton primaryActionButton) {
    this.rootView = rootView;
    this.infoLayout = infoLayout;
    this.onboardFragmentHeaderDescription = onboardFragmentHeaderDescription;
    this.onboardFragmentHeaderImage = onboardFragmentHeaderImage;
    this.onboardFragmentHeaderTitle = onboardFragmentHeaderTitle;
    this.primaryActionButton = primaryActionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceReadyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_ready, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceReadyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info_layout;
      View infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }
      ViewInfoWhiteFillHorizontalBinding binding_infoLayout = ViewInfoWhiteFillHorizontalBinding.bind(infoLayout);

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

      return new FragmentDeviceReadyBinding((LinearLayout) rootView, binding_infoLayout, onboardFragmentHeaderDescription, onboardFragmentHeaderImage, onboardFragmentHeaderTitle, primaryActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
