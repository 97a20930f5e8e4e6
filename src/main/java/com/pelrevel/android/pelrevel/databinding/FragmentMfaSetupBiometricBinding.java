package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the root layout; no factory is defined here, so callers pass the root in.
 */
public final class FragmentMfaSetupBiometricBinding implements ViewBinding {
  public final LinearLayout rootView;

  public FragmentMfaSetupBiometricBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
