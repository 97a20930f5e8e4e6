/*
 * Binds the sb_settings_detail_footer_save layout but keeps only its ConstraintLayout root. bind
 * still requires the end guideline, the save button text and the start guideline, so binding a
 * layout missing any of them throws with that resource name.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SbSettingsDetailFooterSaveBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Takes only the root and performs no checks, so only bind enforces the required children.
   */
  public SbSettingsDetailFooterSaveBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static SbSettingsDetailFooterSaveBinding bind(View rootView) {
    int id;
    // Lookups run end guideline, save button, then start guideline. Each found view is discarded
    // after its null check, and the first null breaks out with id naming it.
    missingId: {
      id = R.id.end_guideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.save_button;
      DTVTextView saveButton = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new SbSettingsDetailFooterSaveBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SbSettingsDetailFooterSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbSettingsDetailFooterSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, which receives the view only after inflation.
    View root = inflater.inflate(R.layout.sb_settings_detail_footer_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
