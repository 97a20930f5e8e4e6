package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVButton;

/**
 * ConstraintLayout root with one arming mode button; no factory is defined here, so the caller
 * supplies both views.
 */
public final class FragmentSmartHomeHubLearnArmingModeBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final DTVButton armingModeButton;

  public FragmentSmartHomeHubLearnArmingModeBinding(ConstraintLayout rootView,
      DTVButton armingModeButton) {
    this.rootView = rootView;
    this.armingModeButton = armingModeButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
