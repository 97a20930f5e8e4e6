package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.AspectRatioFrameLayout;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.SBNavigationBar;
import com.pelrevel.android.pelrevel.views.SnapshotImageView;
import com.pelrevel.android.pelrevel.views.ZoneSelectorView;
import com.pelrevel.phone.R;

public final class ActivityCameraDetectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SBNavigationBar navigationBar;

  @NonNull
  public final AspectRatioFrameLayout videoContainer;

  @NonNull
  public final SnapshotImageView snapshotView;

  @NonNull
  public final ZoneSelectorView zoneSelectorView;

  @NonNull
  public final DTVTextView sensitivityTextView;

  @NonNull
  public final SeekBar sensitivitySeekBar;

  private ActivityCameraDetectionBinding(@NonNull LinearLayout rootView, @NonNull SBNavigationBar navigationBar, @NonNull AspectRatioFrameLayout videoContainer, @NonNull SnapshotImageView snapshotView, @NonNull ZoneSelectorView zoneSelectorView, @NonNull DTVTextView sensitivityTextView, @NonNull SeekBar sensitivitySeekBar) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.videoContainer = videoContainer;
    this.snapshotView = snapshotView;
    this.zoneSelectorView = zoneSelectorView;
    this.sensitivityTextView = sensitivityTextView;
    this.sensitivitySeekBar = sensitivitySeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraDetectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraDetectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navigation_bar;
      SBNavigationBar navigationBar = ViewBindings.findChildViewById(rootView, R.id.navigation_bar);
      if (navigationBar == null) {
        break missingId;
      }
      id = R.id.video_container;
      AspectRatioFrameLayout videoContainer = ViewBindings.findChildViewById(rootView, R.id.video_container);
      if (videoContainer == null) {
        break missingId;
      }
      id = R.id.snapshot_view;
      SnapshotImageView snapshotView = ViewBindings.findChildViewById(rootView, R.id.snapshot_view);
      if (snapshotView == null) {
        break missingId;
      }
      id = R.id.zone_selector_view;
      ZoneSelectorView zoneSelectorView = ViewBindings.findChildViewById(rootView, R.id.zone_selector_view);
      if (zoneSelectorView == null) {
        break missingId;
      }
      id = R.id.sensitivity_text_view;
      DTVTextView sensitivityTextView = ViewBindings.findChildViewById(rootView, R.id.sensitivity_text_view);
      if (sensitivityTextView == null) {
        break missingId;
      }
      id = R.id.sensitivity_seek_bar;
      SeekBar sensitivitySeekBar = ViewBindings.findChildViewById(rootView, R.id.sensitivity_seek_bar);
      if (sensitivitySeekBar == null) {
        break missingId;
      }
      return new ActivityCameraDetectionBinding((LinearLayout) rootView, navigationBar, videoContainer, snapshotView, zoneSelectorView, sensitivityTextView, sensitivitySeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
