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

public final class FragmentSystemSetupFinishBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView headerDescription;

  @NonNull
  public final AppCompatImageView headerImage;

  @NonNull
  public final DTVTextView headerTitle;

  @NonNull
  public final DTVButton primaryActionButton;

  @NonNull
  public final DTVButton secondaryActionButton;

  @NonNull
  public final LinearLayout tipContainer;

  public FragmentSystemSetupFinishBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView headerDescription, @NonNull AppCompatImageView headerImage, @NonNull DTVTextView headerTitle, @NonNull DTVButton primaryActionButton, @NonNull DTVButton secondaryActionButton, @NonNull LinearLayout tipContainer) {
    this.rootView = rootView;
    this.headerDescription = headerDescription;
    this.headerImage = headerImage;
    this.headerTitle = headerTitle;
    this.primaryActionButton = primaryActionButton;
    this.secondaryActionButton = secondaryActionButton;
    this.tipContainer = tipContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemSetupFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemSetupFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_system_setup_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemSetupFinishBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_description;
      DTVTextView headerDescription = ViewBindings.findChildViewById(rootView, id);
      if (headerDescription == null) {
        break missingId;
      }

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

      id = R.id.tip_container;
      LinearLayout tipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipContainer == null) {
        break missingId;
      }

      return new FragmentSystemSetupFinishBinding((LinearLayout) rootView, headerDescription, headerImage, headerTitle, primaryActionButton, secondaryActionButton, tipContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
