package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;

/**
 * There is no bind method, so the constructor is the only way to build this and callers supply
 * both views.
 */
public final class RuleInfoBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final DTVTextView ruleText;

  public RuleInfoBinding(FrameLayout rootView, DTVTextView ruleText) {
    this.rootView = rootView;
    this.ruleText = ruleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
