/*
 * ViewBinding with no fields or factory methods; getRoot always returns null.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemPagerLayoutBatteryCellBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
