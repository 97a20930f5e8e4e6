/*
 * Binds the five view fields of a MobileThumbnailsActivity by looking up each resource id through
 * the given finder and casting it to that field's type. reset sets every one of them back to null.
 * If a view is not in the layout, the field gets whatever the finder returns for a missing id.
 */
package com.pelrevel.phone.activities;

import android.view.View;

import butterknife.Views;

import com.pelrevel.phone.R;

public class MobileThumbnailsActivity$$ViewInjector {
  public static void inject(Views.Finder finder, final com.pelrevel.phone.activities.MobileThumbnailsActivity target, Object source) {
    View view;
    // The order of the lookups does not matter; each field is set from its own id on its own.
    view = finder.findById(source, R.id.takeSnapshotButton);
    target.takeSnapshotButton = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.takeVideoButton);
    target.takeVideoButton = (com.pelrevel.phone.views.IconImageView) view;
    view = finder.findById(source, R.id.captureButtons);
    target.captureButtons = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.cameraSettingsButton);
    target.cameraSettingsButton = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.cameraCoachMark);
    target.cameraCoachMark = (android.widget.ImageView) view;
  }

  /**
   * Clears all five references so the activity no longer points at its views once reset has run.
   */
  public static void reset(com.pelrevel.phone.activities.MobileThumbnailsActivity target) {
    target.takeSnapshotButton = null;
    target.takeVideoButton = null;
    target.captureButtons = null;
    target.cameraSettingsButton = null;
    target.cameraCoachMark = null;
  }
}
