/*
 * Binds AddCameraDetectionFragment's views by resource id: the spinner and check image as plain
 * Views, and the title and detail as DTVTextView. Those two are cast, so a different view type
 * throws ClassCastException. reset sets all four fields back to null.
 */
package com.pelrevel.phone.fragments.AddCamera;

import android.view.View;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.views.DTVTextView;

public class AddCameraDetectionFragment$$ViewInjector {
  public static void inject(Views.Finder finder, final com.pelrevel.phone.fragments.AddCamera.AddCameraDetectionFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.spinning_imageview);
    target.spinningImageView = view;
    view = finder.findById(source, R.id.progress_title);
    target.progressTitle = (DTVTextView) view;
    view = finder.findById(source, R.id.checkImageView);
    target.checkImageView = view;
    view = finder.findById(source, R.id.progress_detail);
    target.progressDetail = (DTVTextView) view;
  }

  public static void reset(com.pelrevel.phone.fragments.AddCamera.AddCameraDetectionFragment target) {
    target.spinningImageView = null;
    target.progressTitle = null;
    target.checkImageView = null;
    target.progressDetail = null;
  }
}
