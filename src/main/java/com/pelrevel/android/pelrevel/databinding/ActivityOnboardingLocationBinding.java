package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.SBOnboardingHeader;
import com.pelrevel.phone.R;

public final class ActivityOnboardingLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SBOnboardingHeader onboardHeader;

  @NonNull
  public final LinearLayout halfLeftLayout;

  @NonNull
  public final DTVButton navForward;

  private ActivityOnboardingLocationBinding(@NonNull LinearLayout rootView, @NonNull SBOnboardingHeader onboardHeader, @NonNull LinearLayout halfLeftLayout, @NonNull DTVButton navForward) {
    this.rootView = rootView;
    this.onboardHeader = onboardHeader;
    this.halfLeftLayout = halfLeftLayout;
    this.navForward = navForward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.onboard_header;
      SBOnboardingHeader onboardHeader = ViewBindings.findChildViewById(rootView, R.id.onboard_header);
      if (onboardHeader == null) {
        break missingId;
      }
      id = R.id.half_left_layout;
      LinearLayout halfLeftLayout = ViewBindings.findChildViewById(rootView, R.id.half_left_layout);
      if (halfLeftLayout == null) {
        break missingId;
      }
      id = R.id.nav_forward;
      DTVButton navForward = ViewBindings.findChildViewById(rootView, R.id.nav_forward);
      if (navForward == null) {
        break missingId;
      }
      return new ActivityOnboardingLocationBinding((LinearLayout) rootView, onboardHeader, halfLeftLayout, navForward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
