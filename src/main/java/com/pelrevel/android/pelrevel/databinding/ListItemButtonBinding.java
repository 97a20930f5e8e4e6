package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;

/**
 * Pairs the LinearLayout root with its button text view; getRoot returns that root.
 */
public final class ListItemButtonBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final DTVTextView buttonText;

  public ListItemButtonBinding(LinearLayout rootView, DTVTextView buttonText) {
    this.rootView = rootView;
    this.buttonText = buttonText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
