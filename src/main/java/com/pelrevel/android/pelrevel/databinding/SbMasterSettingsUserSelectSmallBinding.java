package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * This binding always answers getRoot with null, and callers must allow for that.
 */
public final class SbMasterSettingsUserSelectSmallBinding implements ViewBinding {
  // This binding holds no root view.
  @Override
  public final View getRoot() {
    return null;
  }
}
