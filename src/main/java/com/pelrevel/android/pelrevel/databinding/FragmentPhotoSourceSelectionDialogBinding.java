/*
 * Holds no views; getRoot returns null and there is no inflate or bind method.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FragmentPhotoSourceSelectionDialogBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
