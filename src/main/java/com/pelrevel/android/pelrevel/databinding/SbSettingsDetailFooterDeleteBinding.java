package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;

/**
 * Built only through its constructor, so the caller supplies the root and the deleteText view.
 */
public final class SbSettingsDetailFooterDeleteBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final DTVTextView deleteText;

  public SbSettingsDetailFooterDeleteBinding(ConstraintLayout rootView,
      DTVTextView deleteText) {
    this.rootView = rootView;
    this.deleteText = deleteText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
