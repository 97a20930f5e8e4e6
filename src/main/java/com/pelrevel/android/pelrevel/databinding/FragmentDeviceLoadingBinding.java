package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Only the root ConstraintLayout is kept; no child views are exposed through this binding.
 */
public final class FragmentDeviceLoadingBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public FragmentDeviceLoadingBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
