package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.NativeVideoPlayerView;

/**
 * Pairs the LinearLayout root with its NativeVideoPlayerView; getRoot returns that root as a View.
 */
public final class FragmentSystemSetupWifiStep1Binding implements ViewBinding {
  public final LinearLayout rootView;

  public final NativeVideoPlayerView videoPlayer;

  public FragmentSystemSetupWifiStep1Binding(LinearLayout rootView,
      NativeVideoPlayerView videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
