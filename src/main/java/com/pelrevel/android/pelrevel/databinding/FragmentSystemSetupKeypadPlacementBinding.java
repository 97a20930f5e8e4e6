package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class FragmentSystemSetupKeypadPlacementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView headerImage;

  @NonNull
  public final DTVTextView headerTitle;

  @NonNull
  public final ViewInfoWhiteFillBinding infoContainer;

  @NonNull
  public final DTVButton primaryActionButton;

  @NonNull
  public final DTVButton secondaryActionButton;

  public FragmentSystemSetupKeypadPlacementBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView headerImage, @NonNull DTVTextView headerTitle, @NonNull ViewInfoWhiteFillBinding infoContainer, @NonNull DTVButton primaryActionButton, @NonNull DTVButton secondaryActionButton) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.headerTitle = headerTitle;
    this.infoContainer = infoContainer;
    this.primaryActionButton = primaryActionButton;
    this.secondaryActionButton = secondaryActionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemSetupKeypadPlacementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemSetupKeypadPlacementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_system_setup_keypad_placement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemSetupKeypadPlacementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_image;
      AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.header_title;
      DTVTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.info_container;
      View infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }
      ViewInfoWhiteFillBinding binding_infoContainer = ViewInfoWhiteFillBinding.bind(infoContainer);

      id = R.id.primary_action_button;
      DTVButton primaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionButton == null) {
        break missingId;
      }

      id = R.id.secondary_action_button;
      DTVButton secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      return new FragmentSystemSetupKeypadPlacementBinding((LinearLayout) rootView, headerImage, headerTitle, binding_infoContainer, primaryActionButton, secondaryActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
