package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVButton;

/**
 * Root ConstraintLayout plus the action button; both fields are final, so a new view tree needs a
 * new binding.
 */
public final class FragmentDoorbellResetOverviewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final DTVButton actionButton;

  public FragmentDoorbellResetOverviewBinding(ConstraintLayout rootView,
      DTVButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
