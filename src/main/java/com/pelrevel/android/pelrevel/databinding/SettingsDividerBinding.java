package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * The root may be any View, and no child views are bound.
 */
public final class SettingsDividerBinding implements ViewBinding {
  public final View rootView;

  public SettingsDividerBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
