package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Pairs the FrameLayout root with its icon ImageView; getRoot returns that root.
 */
public final class GridViewItemIconGalleryBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView icon;

  public GridViewItemIconGalleryBinding(FrameLayout rootView, ImageView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
