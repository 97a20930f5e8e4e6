package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Every instance reports a null root, so callers cannot rely on getRoot.
 */
public final class SbMasterSettingsExpandedListItemBinding implements ViewBinding {
  // This binding holds no root view.
  @Override
  public final View getRoot() {
    return null;
  }
}
