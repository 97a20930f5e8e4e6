package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.CardFooterTextView;

/**
 * This class has no bind method, so the caller must pass the root and footer views to the
 * constructor.
 */
public final class ViewPagerGridWithFooterBinding implements ViewBinding {

  public final LinearLayout rootView;

  public final CardFooterTextView footerView;

  public ViewPagerGridWithFooterBinding(LinearLayout rootView, CardFooterTextView footerView) {
    this.rootView = rootView;
    this.footerView = footerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
