/*
 * Binds NativeVideoPlayerFragment's three view fields by id, using the Butter Knife finder and the
 * given source, and reset clears them.
 */
package com.pelrevel.phone.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Views;

import com.pelrevel.phone.R;

public class NativeVideoPlayerFragment$$ViewInjector {
  /**
   * Each cast throws ClassCastException if the layout gives that id to a different widget type.
   */
  public static void inject(Views.Finder finder, final NativeVideoPlayerFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.videoView);
    target.videoView = (VideoView) view;
    view = finder.findById(source, R.id.progressStateTextView);
    target.progressStateTextView = (TextView) view;
    view = finder.findById(source, R.id.videoViewProgressLinearLayout);
    target.videoViewProgressLinearLayout = (LinearLayout) view;
  }

  /**
   * Nulling the fields drops the fragment's references to the old view hierarchy.
   */
  public static void reset(NativeVideoPlayerFragment target) {
    target.videoView = null;
    target.progressStateTextView = null;
    target.videoViewProgressLinearLayout = null;
  }
}
