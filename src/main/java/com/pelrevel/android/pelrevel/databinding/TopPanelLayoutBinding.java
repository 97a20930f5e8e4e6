package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root and second panel are both TopPanelLayout instances supplied by the caller; no lookup
 * happens here.
 */
public final class TopPanelLayoutBinding implements ViewBinding {
  @NonNull
  public final com.pelrevel.android.pelrevel.views.TopPanelLayout rootView;

  @NonNull
  public final com.pelrevel.android.pelrevel.views.TopPanelLayout secondPanel;

  public TopPanelLayoutBinding(@NonNull com.pelrevel.android.pelrevel.views.TopPanelLayout rootView,
      @NonNull com.pelrevel.android.pelrevel.views.TopPanelLayout secondPanel) {
    this.rootView = rootView;
    this.secondPanel = secondPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
