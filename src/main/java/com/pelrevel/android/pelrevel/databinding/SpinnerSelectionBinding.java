/*
 * Wraps the spinner_selection layout, whose root is itself a DTVTextView, in a ViewBinding. Both
 * inflate overloads end in bind, and bind can also be given an already inflated view.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.pelrevel.phone.R;
import com.pelrevel.android.pelrevel.views.DTVTextView;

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

  @NonNull
  public static SpinnerSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerSelectionBinding bind(@NonNull View rootView) {
    // No child lookup happens here. The root is cast to DTVTextView, and that same object is
    // stored as both rootView and secondTextView. A root of any other type throws
    // ClassCastException.
    DTVTextView secondTextView = (DTVTextView) rootView;

    return new SpinnerSelectionBinding((DTVTextView) rootView, secondTextView);
  }
}
