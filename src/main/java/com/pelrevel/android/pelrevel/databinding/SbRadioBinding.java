package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * getRoot is null for every instance, so callers must not expect a view.
 */
public final class SbRadioBinding implements ViewBinding {
  // This binding holds no root view.
  @Override
  public final View getRoot() {
    return null;
  }
}
