package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;

/**
 * The root is itself the text view, so getRoot returns the DTVTextView directly.
 */
public final class ListItemAccessibleTextBinding implements ViewBinding {
  public final DTVTextView rootView;

  public ListItemAccessibleTextBinding(DTVTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
