package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.SBOnboardingHeader;
import com.pelrevel.phone.R;

public final class ActivityOnboardingThanksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SBOnboardingHeader onboardHeader;

  @NonNull
  public final AppCompatImageView onboardFragmentHeaderImage;

  @NonNull
  public final DTVTextView onboardFragmentHeaderTitle;

  @NonNull
  public final DTVTextView onboardFragmentHeaderDescription;

  @NonNull
  public final DTVTextView tipTitle;

  @NonNull
  public final DTVTextView tipDescription;

  @NonNull
  public final DTVButton primaryActionButton;

  @NonNull
  public final DTVButton secondaryActionButton;

  @NonNull
  public final FrameLayout progressLayout;

  private ActivityOnboardingThanksBinding(@NonNull LinearLayout rootView, @NonNull SBOnboardingHeader onboardHeader, @NonNull AppCompatImageView onboardFragmentHeaderImage, @NonNull DTVTextView onboardFragmentHeaderTitle, @NonNull DTVTextView onboardFragmentHeaderDescription, @NonNull DTVTextView tipTitle, @NonNull DTVTextView tipDescription, @NonNull DTVButton primaryActionButton, @NonNull DTVButton secondaryActionButton, @NonNull FrameLayout progressLayout) {
    this.rootView = rootView;
    this.onboardHeader = onboardHeader;
    this.onboardFragmentHeaderImage = onboardFragmentHeaderImage;
    this.onboardFragmentHeaderTitle = onboardFragmentHeaderTitle;
    this.onboardFragmentHeaderDescription = onboardFragmentHeaderDescription;
    this.tipTitle = tipTitle;
    this.tipDescription = tipDescription;
    this.primaryActionButton = primaryActionButton;
    this.secondaryActionButton = secondaryActionButton;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingThanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingThanksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding_thanks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingThanksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.onboard_header;
      SBOnboardingHeader onboardHeader = ViewBindings.findChildViewById(rootView, R.id.onboard_header);
      if (onboardHeader == null) {
        break missingId;
      }
      id = R.id.onboard_fragment_header_image;
      AppCompatImageView onboardFragmentHeaderImage = ViewBindings.findChildViewById(rootView, R.id.onboard_fragment_header_image);
      if (onboardFragmentHeaderImage == null) {
        break missingId;
      }
      id = R.id.onboard_fragment_header_title;
      DTVTextView onboardFragmentHeaderTitle = ViewBindings.findChildViewById(rootView, R.id.onboard_fragment_header_title);
      if (onboardFragmentHeaderTitle == null) {
        break missingId;
      }
      id = R.id.onboard_fragment_header_description;
      DTVTextView onboardFragmentHeaderDescription = ViewBindings.findChildViewById(rootView, R.id.onboard_fragment_header_description);
      if (onboardFragmentHeaderDescription == null) {
        break missingId;
      }
      id = R.id.tip_title;
      DTVTextView tipTitle = ViewBindings.findChildViewById(rootView, R.id.tip_title);
      if (tipTitle == null) {
        break missingId;
      }
      id = R.id.tip_description;
      DTVTextView tipDescription = ViewBindings.findChildViewById(rootView, R.id.tip_description);
      if (tipDescription == null) {
        break missingId;
      }
      id = R.id.primary_action_button;
      DTVButton primaryActionButton = ViewBindings.findChildViewById(rootView, R.id.primary_action_button);
      if (primaryActionButton == null) {
        break missingId;
      }
      id = R.id.secondary_action_button;
      DTVButton secondaryActionButton = ViewBindings.findChildViewById(rootView, R.id.secondary_action_button);
      if (secondaryActionButton == null) {
        break missingId;
      }
      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, R.id.progress_layout);
      if (progressLayout == null) {
        break missingId;
      }
      return new ActivityOnboardingThanksBinding((LinearLayout) rootView, onboardHeader, onboardFragmentHeaderImage, onboardFragmentHeaderTitle, onboardFragmentHeaderDescription, tipTitle, tipDescription, primaryActionButton, secondaryActionButton, progressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
