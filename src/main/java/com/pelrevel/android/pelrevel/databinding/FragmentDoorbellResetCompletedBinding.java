package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;

/**
 * Root ConstraintLayout plus the single message text view; both fields are final and set only in
 * the constructor.
 */
public final class FragmentDoorbellResetCompletedBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final DTVTextView messageTextView;

  public FragmentDoorbellResetCompletedBinding(ConstraintLayout rootView,
      DTVTextView messageTextView) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
