/*
 * Binds a LinearLayout-rooted layout holding one required video player view. inflate creates the
 * view tree unattached, optionally adds it to the parent, and then calls bind. bind looks up the
 * player by id, casts the root, and throws a NullPointerException naming the id if the player is
 * absent.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.NativeVideoPlayerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class FragmentSystemSetupWifiStep1Binding implements ViewBinding {
  public final LinearLayout rootView;

  public final NativeVideoPlayerView videoPlayerView;

  public FragmentSystemSetupWifiStep1Binding(LinearLayout rootView,
      NativeVideoPlayerView videoPlayerView) {
    this.rootView = rootView;
    this.videoPlayerView = videoPlayerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemSetupWifiStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemSetupWifiStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_system_setup_wifi_step1, parent, false);
    // The root is added before bind runs, so if the video player is missing, the parent already
    // holds the root when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemSetupWifiStep1Binding bind(@NonNull View rootView) {
    int id;
    // id holds the one required id, so the code after the block can name it in the message.
    missingId: {
      id = R.id.video_player_view;
      NativeVideoPlayerView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type raises
      // ClassCastException.
      return new FragmentSystemSetupWifiStep1Binding((LinearLayout) rootView, videoPlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
