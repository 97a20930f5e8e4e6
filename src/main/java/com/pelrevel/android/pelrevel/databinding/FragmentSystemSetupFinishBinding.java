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

public final class FragmentSystemSetupFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView headerImage;

  @NonNull
  public final DTVTextView headerTitle;

  @NonNull
  public final DTVTextView headerDescription;

  @NonNull
  public final ViewSystemSetupTipBinding tipContainer;

  @NonNull
  public final DTVButton primaryActionButton;

  @NonNull
  public final DTVButton secondaryActionButton;

  public FragmentSystemSetupFinishBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView headerImage, @NonNull DTVTextView headerTitle, @NonNull DTVTextView headerDescription, @NonNull ViewSystemSetupTipBinding tipContainer, @NonNull DTVButton primaryActionButton, @NonNull DTVButton secondaryActionButton) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.headerTitle = headerTitle;
    this.headerDescription = headerDescription;
    this.tipContainer = tipContainer;
    this.primaryActionButton = primaryActionButton;
    this.secondaryActionButton = secondaryActionButton;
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
  public static FragmentSystemSetupFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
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

      id = R.id.header_description;
      DTVTextView headerDescription = ViewBindings.findChildViewById(rootView, id);
      if (headerDescription == null) {
        break missingId;
      }

      id = R.id.tip_container;
      View tipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipContainer == null) {
        break missingId;
      }
      ViewSystemSetupTipBinding binding_tipContainer = ViewSystemSetupTipBinding.bind(tipContainer);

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

      return new FragmentSystemSetupFinishBinding((LinearLayout) rootView, headerImage, headerTitle, headerDescription, binding_tipContainer, primaryActionButton, secondaryActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
