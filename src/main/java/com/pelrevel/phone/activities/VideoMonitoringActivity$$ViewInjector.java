/*
 * Binds the video monitoring screen's views into the activity's fields and releases them again.
 * inject looks up each layout id through the supplied finder and casts the result to the field's
 * declared type, and reset sets the same fields back to null.
 */
package com.pelrevel.phone.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.views.DTVTextView;

public class VideoMonitoringActivity$$ViewInjector {
  /**
   * Runs each lookup against source and assigns the result to the matching field on target. If a
   * layout declares one of these ids with a different widget type, the cast throws
   * ClassCastException. Every field assigned here is nulled again by reset, so the two lists have
   * to change together.
   */
  public static void inject(Views.Finder finder, final com.pelrevel.phone.activities.VideoMonitoringActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.takeVideoViewGroup);
    target.takeVideoViewGroup = (ViewGroup) view;
    view = finder.findById(source, R.id.liveVideoViewGroup);
    target.liveVideoViewGroup = (ViewGroup) view;
    view = finder.findById(source, R.id.liveVideoButtonDTVNormalTextView);
    target.liveVideoButtonDTVTextView = (DTVTextView) view;
    view = finder.findById(source, R.id.takeSnapshotViewGroup);
    target.takeSnapshotViewGroup = (ViewGroup) view;
    view = finder.findById(source, R.id.thumbnailsFrameLayout);
    target.thumbnailsFrameLayout = (FrameLayout) view;
    view = finder.findById(source, R.id.cameraNameDTVNormalTextView);
    target.cameraNameDTVTextView = (DTVTextView) view;
    view = finder.findById(source, R.id.cameraStatusDTVNormalTextView);
    target.cameraStatusDTVTextView = (DTVTextView) view;
    view = finder.findById(source, R.id.settingsLinearLayout);
    target.settingsLinearLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.marqueePlayImageView);
    target.marqueePlayImageView = (ImageView) view;
    view = finder.findById(source, R.id.marqueeFrameLayout);
    target.marqueeFrameLayout = (FrameLayout) view;
    view = finder.findById(source, R.id.viewPhotosAndVideosViewGroup);
    target.viewPhotosAndVideoViewGroup = (ViewGroup) view;
    view = finder.findById(source, R.id.deleteMediaDTVNormalTextView);
    target.deleteMediaDTVTextView = (DTVTextView) view;
    view = finder.findById(source, R.id.deleteMediaViewGroup);
    target.deleteMediaViewGroup = (ViewGroup) view;
    // buttonLayout is kept as a plain View because the activity only toggles its visibility.
    view = finder.findById(source, R.id.buttonLayout);
    target.buttonLayout = view;
  }

  /**
   * Clears every reference that inject set, so the activity no longer holds the view tree.
   */
  public static void reset(com.pelrevel.phone.activities.VideoMonitoringActivity target) {
    target.takeVideoViewGroup = null;
    target.liveVideoViewGroup = null;
    target.liveVideoButtonDTVTextView = null;
    target.takeSnapshotViewGroup = null;
    target.thumbnailsFrameLayout = null;
    target.cameraNameDTVTextView = null;
    target.cameraStatusDTVTextView = null;
    target.settingsLinearLayout = null;
    target.marqueePlayImageView = null;
    target.marqueeFrameLayout = null;
    target.viewPhotosAndVideoViewGroup = null;
    target.deleteMediaDTVTextView = null;
    target.deleteMediaViewGroup = null;
    target.buttonLayout = null;
  }
}
