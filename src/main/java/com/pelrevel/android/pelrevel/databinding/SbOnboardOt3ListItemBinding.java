package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

/**
 * All four child views are required, and each field has the same name as its layout ID.
 */
public final class SbOnboardOt3ListItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final DTVTextView descriptionTextView;

  public final AppCompatImageView imageView;

  public final DTVTextView invitestatusTextView;

  public final DTVTextView titleTextView;

  public SbOnboardOt3ListItemBinding(ConstraintLayout rootView,
      DTVTextView descriptionTextView, AppCompatImageView imageView,
      DTVTextView invitestatusTextView, DTVTextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.imageView = imageView;
    this.invitestatusTextView = invitestatusTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups run in constructor argument order. The first null one stops binding, and its ID goes
   * into the exception message.
   */
  public static SbOnboardOt3ListItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.descriptionTextView;
      DTVTextView descriptionTextView = (DTVTextView) ViewBindings.a(id, rootView);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      // Cast to AppCompatImageView, so a plain ImageView under this ID throws ClassCastException
      // rather than the missing-view error.
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.a(id, rootView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.invitestatusTextView;
      DTVTextView invitestatusTextView = (DTVTextView) ViewBindings.a(id, rootView);
      if (invitestatusTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      DTVTextView titleTextView = (DTVTextView) ViewBindings.a(id, rootView);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds.
      return new SbOnboardOt3ListItemBinding((ConstraintLayout) rootView, descriptionTextView,
          imageView, invitestatusTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
