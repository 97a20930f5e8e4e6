package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;

/**
 * Root ConstraintLayout plus the instruction text view; both fields are final and stored exactly
 * as passed.
 */
public final class FragmentDoorbellResetQrcodeInstructionBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final DTVTextView instructionTextView;

  public FragmentDoorbellResetQrcodeInstructionBinding(ConstraintLayout rootView,
      DTVTextView instructionTextView) {
    this.rootView = rootView;
    this.instructionTextView = instructionTextView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
