package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.SBNavigationBar;

/**
 * This binding has no inflate method. The caller supplies a root and a navigation bar that are
 * already found, and both must be non-null.
 */
public final class ActivityAddRuleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SBNavigationBar navigationBar;

  public ActivityAddRuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull SBNavigationBar navigationBar) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
