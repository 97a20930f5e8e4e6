package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

/**
 * The constructor takes spinner before label, the reverse of the field order.
 */
public final class SpinnerListItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final DTVTextView label;

  public final AppCompatSpinner spinner;

  public SpinnerListItemBinding(ConstraintLayout rootView,
      AppCompatSpinner spinner, DTVTextView label) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.label = label;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static SpinnerListItemBinding bind(View rootView) {
    int id;
    missingId: {
      // Required though never stored. If it is missing, bind fails before the spinner is checked.
      id = R.id.description_text_view;
      DTVTextView descriptionTextView = (DTVTextView) ViewBindings.a(id, rootView);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.settings_spinner;
      AppCompatSpinner spinner = (AppCompatSpinner) ViewBindings.a(id, rootView);
      if (spinner == null) {
        break missingId;
      }

      // The label field comes from spinner_label, not from description_text_view.
      id = R.id.spinner_label;
      DTVTextView label = (DTVTextView) ViewBindings.a(id, rootView);
      if (label == null) {
        break missingId;
      }

      return new SpinnerListItemBinding((ConstraintLayout) rootView, spinner, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
