package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;

/**
 * The root is itself a DTVTextView; no factory is defined here, so the caller passes both it and
 * message in.
 */
public final class FragmentSimpleAdtDialogBinding implements ViewBinding {
  public final DTVTextView rootView;

  public final DTVTextView message;

  public FragmentSimpleAdtDialogBinding(DTVTextView rootView,
      DTVTextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
