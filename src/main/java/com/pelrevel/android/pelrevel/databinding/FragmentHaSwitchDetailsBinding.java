package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * The root is a plain View, and deviceSettingsTop is a nested binding, not a view.
 */
public final class FragmentHaSwitchDetailsBinding implements ViewBinding {
  public final View rootView;

  public final HaDeviceSettingsTopBinding deviceSettingsTop;

  public FragmentHaSwitchDetailsBinding(View rootView,
      HaDeviceSettingsTopBinding deviceSettingsTop) {
    this.rootView = rootView;
    this.deviceSettingsTop = deviceSettingsTop;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
