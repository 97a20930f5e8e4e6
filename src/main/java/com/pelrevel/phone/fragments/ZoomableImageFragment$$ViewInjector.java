/*
 * Binds ZoomableImageFragment's zoomable image view and progress bar to the views with matching
 * ids under the source, casting each one to its type; reset sets both fields back to null so the
 * fragment stops referencing those views.
 */
package com.pelrevel.phone.fragments;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Views;

import com.pelrevel.phone.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class ZoomableImageFragment$$ViewInjector {
  public static void inject(Views.Finder finder, final ZoomableImageFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.zoomableImageViewTouch);
    target.zoomableImageViewTouch = (ImageViewTouch) view;
    view = finder.findById(source, R.id.mediaProgressBar);
    target.mediaProgressBar = (ProgressBar) view;
  }

  public static void reset(ZoomableImageFragment target) {
    target.zoomableImageViewTouch = null;
    target.mediaProgressBar = null;
  }
}
