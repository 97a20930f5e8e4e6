package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;

/**
 * Pairs the RelativeLayout root with its header text view; getRoot returns that root.
 */
public final class ListHeaderSecurityEventBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final DTVTextView headerText;

  public ListHeaderSecurityEventBinding(RelativeLayout rootView,
      DTVTextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
