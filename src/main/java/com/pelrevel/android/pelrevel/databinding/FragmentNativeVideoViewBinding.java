package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import android.widget.LinearLayout;
import com.pelrevel.android.pelrevel.views.IconImageView;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.DTVButton;
import androidx.appcompat.widget.AppCompatImageView;
import com.pelrevel.android.pelrevel.views.DTVSeekBar;
import com.pelrevel.android.pelrevel.views.LifeVideoView;

public final class FragmentNativeVideoViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconImageView adtIconImageView;

  @NonNull
  public final View binding;

  @NonNull
  public final DTVTextView cameraNameTextView;

  @NonNull
  public final DTVButton closeButton;

  @NonNull
  public final DTVButton deleteButton;

  @NonNull
  public final DTVButton forwardBtn;

  @NonNull
  public final AppCompatImageView muteBtn;

  @NonNull
  public final AppCompatImageView playStopBtn;

  @NonNull
  public final DTVButton rewindBtn;

  @NonNull
  public final DTVButton saveButton;

  @NonNull
  public final DTVSeekBar seekBar;

  @NonNull
  public final LinearLayout seekBarLayout;

  @NonNull
  public final AppCompatImageView snapshotView;

  @NonNull
  public final DTVTextView timestampTextView;

  @NonNull
  public final LinearLayout topbarLayout;

  @NonNull
  public final DTVTextView videoDurationTimeTextView;

  @NonNull
  public final DTVTextView videoProgressTimeTextView;

  @NonNull
  public final LifeVideoView videoView;

  @NonNull
  public final LinearLayout videoViewProgressLinearLayout;

  @NonNull
  public final AppCompatImageView playOverlay;

  public FragmentNativeVideoViewBinding(@NonNull LinearLayout rootView, @NonNull IconImageView adtIconImageView, @NonNull View binding, @NonNull DTVTextView cameraNameTextView, @NonNull DTVButton closeButton, @NonNull DTVButton deleteButton, @NonNull DTVButton forwardBtn, @NonNull AppCompatImageView muteBtn, @NonNull AppCompatImageView playStopBtn, @NonNull DTVButton rewindBtn, @NonNull DTVButton saveButton, @NonNull DTVSeekBar seekBar, @NonNull LinearLayout seekBarLayout, @NonNull AppCompatImageView snapshotView, @NonNull DTVTextView timestampTextView, @NonNull LinearLayout topbarLayout, @NonNull DTVTextView videoDurationTimeTextView, @NonNull DTVTextView videoProgressTimeTextView, @NonNull LifeVideoView videoView, @NonNull LinearLayout videoViewProgressLinearLayout, @NonNull AppCompatImageView playOverlay) {
    this.rootView = rootView;
    this.adtIconImageView = adtIconImageView;
    this.binding = binding;
    this.cameraNameTextView = cameraNameTextView;
    this.closeButton = closeButton;
    this.deleteButton = deleteButton;
    this.forwardBtn = forwardBtn;
    this.muteBtn = muteBtn;
    this.playStopBtn = playStopBtn;
    this.rewindBtn = rewindBtn;
    this.saveButton = saveButton;
    this.seekBar = seekBar;
    this.seekBarLayout = seekBarLayout;
    this.snapshotView = snapshotView;
    this.timestampTextView = timestampTextView;
    this.topbarLayout = topbarLayout;
    this.videoDurationTimeTextView = videoDurationTimeTextView;
    this.videoProgressTimeTextView = videoProgressTimeTextView;
    this.videoView = videoView;
    this.videoViewProgressLinearLayout = videoViewProgressLinearLayout;
    this.playOverlay = playOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNativeVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNativeVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_native_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNativeVideoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adt_icon_image_view;
      IconImageView adtIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (adtIconImageView == null) {
        break missingId;
      }

      id = R.id.binding;
      View binding = ViewBindings.findChildViewById(rootView, id);
      if (binding == null) {
        break missingId;
      }

      id = R.id.cameraNameTextView;
      DTVTextView cameraNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameTextView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      DTVButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      DTVButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.forward_btn;
      DTVButton forwardBtn = ViewBindings.findChildViewById(rootView, id);
      if (forwardBtn == null) {
        break missingId;
      }

      id = R.id.mute_btn;
      AppCompatImageView muteBtn = ViewBindings.findChildViewById(rootView, id);
      if (muteBtn == null) {
        break missingId;
      }

      id = R.id.playStopBtn;
      AppCompatImageView playStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (playStopBtn == null) {
        break missingId;
      }

      id = R.id.rewind_btn;
      DTVButton rewindBtn = ViewBindings.findChildViewById(rootView, id);
      if (rewindBtn == null) {
        break missingId;
      }

      id = R.id.save_button;
      DTVButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.seekBar;
      DTVSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekBarLayout;
      LinearLayout seekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLayout == null) {
        break missingId;
      }

      id = R.id.snapshot_view;
      AppCompatImageView snapshotView = ViewBindings.findChildViewById(rootView, id);
      if (snapshotView == null) {
        break missingId;
      }

      id = R.id.timestamp_text_view;
      DTVTextView timestampTextView = ViewBindings.findChildViewById(rootView, id);
      if (timestampTextView == null) {
        break missingId;
      }

      id = R.id.topbar_layout;
      LinearLayout topbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topbarLayout == null) {
        break missingId;
      }

      id = R.id.video_duration_time_text_view;
      DTVTextView videoDurationTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationTimeTextView == null) {
        break missingId;
      }

      id = R.id.video_progress_time_text_view;
      DTVTextView videoProgressTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressTimeTextView == null) {
        break missingId;
      }

      id = R.id.videoView;
      LifeVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.video_view_progress_linear_layout;
      LinearLayout videoViewProgressLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoViewProgressLinearLayout == null) {
        break missingId;
      }

      id = R.id.play_overlay;
      AppCompatImageView playOverlay = ViewBindings.findChildViewById(rootView, id);
      if (playOverlay == null) {
        break missingId;
      }

      return new FragmentNativeVideoViewBinding((LinearLayout) rootView, adtIconImageView, binding, cameraNameTextView, closeButton, deleteButton, forwardBtn, muteBtn, playStopBtn, rewindBtn, saveButton, seekBar, seekBarLayout, snapshotView, timestampTextView, topbarLayout, videoDurationTimeTextView, videoProgressTimeTextView, videoView, videoViewProgressLinearLayout, playOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
