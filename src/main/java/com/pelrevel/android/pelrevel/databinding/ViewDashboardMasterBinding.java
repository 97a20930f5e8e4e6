package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * There is no bind method; the caller supplies the root and the content layout directly.
 */
public final class ViewDashboardMasterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  public ViewDashboardMasterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, ImageView view) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
