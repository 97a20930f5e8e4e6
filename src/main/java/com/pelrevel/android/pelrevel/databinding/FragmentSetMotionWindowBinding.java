package com.pelrevel.android.pelrevel.databinding;

import com.pelrevel.android.pelrevel.views.SnapshotImageView;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import android.widget.LinearLayout;
import com.pelrevel.android.pelrevel.views.DTVButton;
import androidx.appcompat.widget.AppCompatImageView;
import android.widget.ProgressBar;
import com.pelrevel.android.pelrevel.views.LifeVideoView;
import com.pelrevel.android.pelrevel.views.ZoneSelectorView;

public final class FragmentSetMotionWindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton saveBtn;

  @NonNull
  public final SnapshotImageView snapshotView;

  @NonNull
  public final ProgressBar videoProgressBar;

  @NonNull
  public final LifeVideoView videoView;

  @NonNull
  public final ZoneSelectorView zoneSelectorView;

  public FragmentSetMotionWindowBinding(@NonNull LinearLayout rootView, @NonNull DTVButton saveBtn, @NonNull SnapshotImageView snapshotView, @NonNull ProgressBar videoProgressBar, @NonNull LifeVideoView videoView, @NonNull ZoneSelectorView zoneSelectorView) {
    this.rootView = rootView;
    this.saveBtn = saveBtn;
    this.snapshotView = snapshotView;
    this.videoProgressBar = videoProgressBar;
    this.videoView = videoView;
    this.zoneSelectorView = zoneSelectorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetMotionWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetMotionWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_set_motion_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetMotionWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.saveBtn;
      DTVButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.snapshot_view;
      SnapshotImageView snapshotView = ViewBindings.findChildViewById(rootView, id);
      if (snapshotView == null) {
        break missingId;
      }

      id = R.id.video_progress_bar;
      ProgressBar videoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressBar == null) {
        break missingId;
      }

      id = R.id.videoView;
      LifeVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.zone_selector_view;
      ZoneSelectorView zoneSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (zoneSelectorView == null) {
        break missingId;
      }

      return new FragmentSetMotionWindowBinding((LinearLayout) rootView, saveBtn, snapshotView, videoProgressBar, videoView, zoneSelectorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
