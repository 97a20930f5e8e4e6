package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.SBOnboardingHeader;

/**
 * This binding has no inflate method. The caller supplies a root and an onboarding header that are
 * already found, and both must be non-null.
 */
public final class ActivityAddUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SBOnboardingHeader onboardingHeader;

  public ActivityAddUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull SBOnboardingHeader onboardingHeader) {
    this.rootView = rootView;
    this.onboardingHeader = onboardingHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
