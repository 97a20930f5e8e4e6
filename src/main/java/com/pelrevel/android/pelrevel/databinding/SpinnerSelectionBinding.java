package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a root and a second text view supplied by the caller. There is no bind method, so no
 * lookup or missing-view check happens here.
 */
public final class SpinnerSelectionBinding implements ViewBinding {
  @NonNull
  public final com.pelrevel.android.pelrevel.views.DTVTextView rootView;

  @NonNull
  public final com.pelrevel.android.pelrevel.views.DTVTextView secondTextView;

  public SpinnerSelectionBinding(@NonNull com.pelrevel.android.pelrevel.views.DTVTextView rootView,
      @NonNull com.pelrevel.android.pelrevel.views.DTVTextView secondTextView) {
    this.rootView = rootView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
