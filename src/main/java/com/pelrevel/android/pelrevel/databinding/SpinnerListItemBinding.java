/*
 * Binds the spinner_list_item layout: a ConstraintLayout root with a spinner and its label text.
 * bind requires the description text, the spinner and the label, keeps the last two, and throws
 * with the first missing resource name.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SpinnerListItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final DTVTextView label;

  public final AppCompatSpinner spinner;

  /**
   * Takes the spinner before the label, opposite to the field order.
   */
  public SpinnerListItemBinding(ConstraintLayout rootView,
      AppCompatSpinner spinner, DTVTextView label) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.label = label;
  }

  /**
   * Returns the root as ConstraintLayout, a narrower type than the interface's View, so callers
   * need no cast.
   */
  @Override
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  public static SpinnerListItemBinding bind(View rootView) {
    int id;
    missingId: {
      // Checked for presence only; no field holds this view.
      id = R.id.description_text_view;
      DTVTextView descriptionTextView = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // If the description is present but settings_spinner is missing, the error names
      // settings_spinner and the label is never looked up.
      id = R.id.settings_spinner;
      AppCompatSpinner spinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinner_label;
      DTVTextView label = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new SpinnerListItemBinding((ConstraintLayout) rootView, spinner, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SpinnerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, as addView is called on it.
    View root = inflater.inflate(R.layout.spinner_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
