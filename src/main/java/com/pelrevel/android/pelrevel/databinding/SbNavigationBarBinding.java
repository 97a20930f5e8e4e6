package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * getRoot never returns a view here, so null must be handled.
 */
public final class SbNavigationBarBinding implements ViewBinding {
  // This binding holds no root view.
  @Override
  public final View getRoot() {
    return null;
  }
}
