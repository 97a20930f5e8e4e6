package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Every instance returns null from getRoot, so there is no view to add.
 */
public final class SbSplitNavigationBarBinding implements ViewBinding {
  // This binding holds no root view.
  @Override
  public final View getRoot() {
    return null;
  }
}
