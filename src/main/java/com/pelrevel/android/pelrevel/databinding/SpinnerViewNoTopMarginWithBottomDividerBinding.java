/*
 * Binds the spinner_view_no_top_margin_with_bottom_divider layout, whose root must be a
 * ConstraintLayout. Both inflate overloads pass the inflated root to bind. Before wrapping the
 * root, bind confirms that four child views exist. The returned binding exposes only that root, so
 * callers reach the divider, spinner, label and description through getRoot.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class SpinnerViewNoTopMarginWithBottomDividerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public SpinnerViewNoTopMarginWithBottomDividerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerViewNoTopMarginWithBottomDividerBinding bind(@NonNull View rootView) {
    // Each required child is checked in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Checks run in this order: divider, settings_spinner, spinner_description, spinner_label.
      // Each cast throws ClassCastException if a child with that id has a different type.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.settings_spinner;
      AppCompatSpinner settingsSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (settingsSpinner == null) {
        break missingId;
      }

      id = R.id.spinner_description;
      DTVTextView spinnerDescription = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (spinnerDescription == null) {
        break missingId;
      }

      id = R.id.spinner_label;
      DTVTextView spinnerLabel = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (spinnerLabel == null) {
        break missingId;
      }

      // All four children must be present, but only the root is kept. The cast fails if the layout
      // root is not a ConstraintLayout.
      return new SpinnerViewNoTopMarginWithBottomDividerBinding((ConstraintLayout) rootView);
    }
    // This line is reached only by a break, so id still holds the id that failed. For example, if
    // divider is found but settings_spinner is not, id equals R.id.settings_spinner, and its full
    // resource name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SpinnerViewNoTopMarginWithBottomDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerViewNoTopMarginWithBottomDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it. Attach is false, so the
    // inflated view comes back instead of the parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.spinner_view_no_top_margin_with_bottom_divider, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
