package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;

/**
 * There is no bind method, so callers pass the LinearLayout root and the header text view to the
 * constructor.
 */
public final class SettingsGroupHeaderBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final DTVTextView headerText;

  public SettingsGroupHeaderBinding(LinearLayout rootView,
      DTVTextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
