/*
 * Binds the views of an AddCameraVerifyActivity layout to its fields and clears them again. inject
 * looks up each id through the Butter Knife finder on the given source and assigns it, casting to
 * TextView or AddCameraTab where the field needs that type. reset sets every one of those fields
 * back to null.
 */
package com.pelrevel.phone.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.views.AddCameraTab;

public class AddCameraVerifyActivity$$ViewInjector {
  public static void inject(Views.Finder finder, final AddCameraVerifyActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.btn_cancel);
    // The btn_cancel view is stored in two fields, cancelButton and cancel, so both refer to the
    // same View.
    target.cancelButton = view;
    target.cancel = view;
    view = finder.findById(source, R.id.btn_finish);
    target.finishButton = view;
    view = finder.findById(source, R.id.live_video_button_layout);
    target.buttonView = view;
    view = finder.findById(source, R.id.live_video_progress_layout);
    target.progressView = view;
    view = finder.findById(source, R.id.live_video_progress_text);
    // The cast throws ClassCastException if the view found under this id is of another type.
    target.progressText = (TextView) view;
    view = finder.findById(source, R.id.tab_verify_camera);
    target.tabVerifyCamera = (AddCameraTab) view;
    view = finder.findById(source, R.id.tab_setup_camera);
    target.tabGettingStarted = (AddCameraTab) view;
    view = finder.findById(source, R.id.tab_position_camera);
    target.tabPositionCamera = (AddCameraTab) view;
    view = finder.findById(source, R.id.mainFrameRelativeLayout);
    target.mainFrameRelativeLayout = view;
    view = finder.findById(source, R.id.testVideoLinearLayout);
    target.testVideoLinearLayout = view;
    view = finder.findById(source, R.id.nav_back);
    target.back = view;
  }
  public static void reset(AddCameraVerifyActivity target) {
    target.cancelButton = null;
    target.cancel = null;
    target.finishButton = null;
    target.buttonView = null;
    target.progressView = null;
    target.progressText = null;
    target.tabVerifyCamera = null;
    target.tabGettingStarted = null;
    target.tabPositionCamera = null;
    target.mainFrameRelativeLayout = null;
    target.testVideoLinearLayout = null;
    target.back = null;
  }
}
