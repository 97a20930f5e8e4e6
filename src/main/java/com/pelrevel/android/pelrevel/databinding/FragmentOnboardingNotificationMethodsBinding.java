package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a ConstraintLayout root and one image view; no factory is defined here, so the caller
 * supplies both views.
 */
public final class FragmentOnboardingNotificationMethodsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView icon;

  public FragmentOnboardingNotificationMethodsBinding(ConstraintLayout rootView,
      AppCompatImageView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
