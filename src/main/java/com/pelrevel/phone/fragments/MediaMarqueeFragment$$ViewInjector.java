/*
 * Binds MediaMarqueeFragment's view fields to the views of an inflated layout. The Butter Knife
 * finder looks each one up by resource id in source, and the result is cast to the field's type,
 * so a layout view of another type fails at inject time. reset nulls the same six fields so the
 * fragment stops holding those views.
 */
package com.pelrevel.phone.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.views.DTVTextView;

public class MediaMarqueeFragment$$ViewInjector {
  public static void inject(Views.Finder finder, final com.pelrevel.phone.fragments.MediaMarqueeFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.camera_title);
    target.cameraTitleTextView = (DTVTextView) view;
    view = finder.findById(source, R.id.mediaMarqueeImageView);
    target.mediaMarqueeImageView = (ImageView) view;
    view = finder.findById(source, R.id.no_media_image);
    target.noMediaImageView = (ImageView) view;
    view = finder.findById(source, R.id.mediaMarqueeProgressBar);
    target.mediaMarqueeProgressBar = (ProgressBar) view;
    view = finder.findById(source, R.id.media_history_time);
    target.mediaHistoryTime = (DTVTextView) view;
    view = finder.findById(source, R.id.mediaHistoryTimeLinearLayout);
    target.mediaHistoryTimeLinearLayout = (View) view;
  }

  /**
   * After this runs the six fields read null; renderCameraTitle tests the title view for null
   * before using it.
   */
  public static void reset(com.pelrevel.phone.fragments.MediaMarqueeFragment target) {
    target.cameraTitleTextView = null;
    target.mediaMarqueeImageView = null;
    target.noMediaImageView = null;
    target.mediaMarqueeProgressBar = null;
    target.mediaHistoryTime = null;
    target.mediaHistoryTimeLinearLayout = null;
  }
}
