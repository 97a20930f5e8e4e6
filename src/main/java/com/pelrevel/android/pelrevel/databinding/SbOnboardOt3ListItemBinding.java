/*
 * Binds the sb_onboard_ot3_list_item layout: a ConstraintLayout root with an image and three texts
 * for title, description and invite status. bind looks up the four children in a fixed order and
 * returns a binding only when all are present; otherwise it throws naming the first one missing.
 * inflate creates the tree and passes its root to bind.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SbOnboardOt3ListItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final DTVTextView descriptionTextView;

  public final AppCompatImageView imageView;

  /**
   * Bound to the view with ID invitestatusTextView.
   */
  public final DTVTextView inviteStatus;

  public final DTVTextView titleTextView;

  public SbOnboardOt3ListItemBinding(ConstraintLayout rootView,
      DTVTextView descriptionTextView, AppCompatImageView imageView,
      DTVTextView inviteStatus, DTVTextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.imageView = imageView;
    this.inviteStatus = inviteStatus;
    this.titleTextView = titleTextView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static SbOnboardOt3ListItemBinding bind(View rootView) {
    int id;
    // The checks run description, image, invite status, then title, and id is updated before each,
    // so after a break it names the lookup that returned null. For example, a layout lacking only
    // titleTextView passes three checks and then reports titleTextView.
    missingId: {
      id = R.id.descriptionTextView;
      DTVTextView descriptionTextView = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.invitestatusTextView;
      DTVTextView inviteStatus = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (inviteStatus == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      DTVTextView titleTextView = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new SbOnboardOt3ListItemBinding((ConstraintLayout) rootView, descriptionTextView,
          imageView, inviteStatus, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SbOnboardOt3ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbOnboardOt3ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.sb_onboard_ot3_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
