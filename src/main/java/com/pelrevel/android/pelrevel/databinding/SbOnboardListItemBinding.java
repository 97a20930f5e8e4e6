/*
 * Binds the sb_onboard_list_item layout, a RelativeLayout row with a step number text and a step
 * description text. bind finds both by ID and throws with the missing one's resource name; inflate
 * creates the row first.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SbOnboardListItemBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final DTVTextView stepDescriptionView;

  public final DTVTextView stepNumberView;

  /**
   * Takes the description before the number, the same order bind passes them.
   */
  public SbOnboardListItemBinding(RelativeLayout rootView,
      DTVTextView stepDescriptionView, DTVTextView stepNumberView) {
    this.rootView = rootView;
    this.stepDescriptionView = stepDescriptionView;
    this.stepNumberView = stepNumberView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static SbOnboardListItemBinding bind(View rootView) {
    int id;
    // The description is looked up before the number, so if both are missing the error names
    // stepDescriptionTextView.
    missingId: {
      id = R.id.stepDescriptionTextView;
      DTVTextView stepDescriptionTextView = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (stepDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.stepNumberTextView;
      DTVTextView stepNumberTextView = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (stepNumberTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new SbOnboardListItemBinding((RelativeLayout) rootView, stepDescriptionTextView,
          stepNumberTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SbOnboardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbOnboardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent, if any, only supplies layout params.
    // attachToParent then adds the row and needs a non-null parent.
    View root = inflater.inflate(R.layout.sb_onboard_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
