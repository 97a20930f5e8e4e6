package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.NativeVideoPlayerView;

/**
 * Exposes the root LinearLayout and the video player, both stored exactly as passed, with neither
 * checked for null.
 */
public final class FragmentDeviceSetupVideoBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final NativeVideoPlayerView videoPlayer;

  public FragmentDeviceSetupVideoBinding(LinearLayout rootView,
      NativeVideoPlayerView videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
