/*
 * Implements ViewBinding through a single getRoot method and keeps no references to any views.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityCellularHelpBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }

}
