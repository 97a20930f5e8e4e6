package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ZoneMarqueeViewBinding implements ViewBinding {

  @Override
  public View getRoot() {
    throw new NullPointerException();
  }
}
