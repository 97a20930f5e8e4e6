package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * getRoot always returns null, so callers cannot attach or measure it.
 */
public final class FragmentCameraFirmwareUpdateProgressDialogBinding implements ViewBinding {
  // This binding has no layout, so there is no root view.
  @Override
  public View getRoot() {
    return null;
  }
}
