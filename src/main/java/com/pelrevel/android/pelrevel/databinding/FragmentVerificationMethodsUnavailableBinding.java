package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;

/**
 * Pairs the LinearLayout root with its message text view; getRoot returns that root.
 */
public final class FragmentVerificationMethodsUnavailableBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final DTVTextView messageText;

  public FragmentVerificationMethodsUnavailableBinding(LinearLayout rootView,
      DTVTextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
