package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.SBNavigationBar;
import com.pelrevel.android.pelrevel.views.SBTwoColumnRadioGroup;
import com.pelrevel.phone.R;

public final class ActivityVideoMonitoringBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SBNavigationBar navigationBar;

  @NonNull
  public final RadioGroup modeRadioGroup;

  @NonNull
  public final RadioButton mediaModeRadioButton;

  @NonNull
  public final RadioButton signalStrengthRadioButton;

  @NonNull
  public final LinearLayout mediaLayout;

  @NonNull
  public final SBTwoColumnRadioGroup mediaTypeRadio;

  @NonNull
  public final DTVTextView dateFromText;

  @NonNull
  public final DTVTextView dateToText;

  @NonNull
  public final LinearLayout videoFilterView;

  @NonNull
  public final ImageView videoFilterImageView;

  @NonNull
  public final LinearLayout snapshotFilterView;

  @NonNull
  public final ImageView snapshotFilterImageView;

  @NonNull
  public final FrameLayout filtersAndActionsFrameLayout;

  @NonNull
  public final FrameLayout marqueeFrameLayout;

  @NonNull
  public final LinearLayout marqueeControlsLayout;

  @NonNull
  public final ImageView marqueePlayImageView;

  @NonNull
  public final LinearLayout liveVideoViewGroup;

  @NonNull
  public final ImageView liveVideoButtonImageView;

  @NonNull
  public final DTVTextView liveVideoButtonTextView;

  @NonNull
  public final LinearLayout takeSnapshotViewGroup;

  @NonNull
  public final LinearLayout takeVideoViewGroup;

  @NonNull
  public final LinearLayout saveMediaViewGroup;

  @NonNull
  public final LinearLayout deleteMediaViewGroup;

  @NonNull
  public final FrameLayout thumbnailsFrameLayout;

  @NonNull
  public final FrameLayout signalStrengthLayout;

  @NonNull
  public final LinearLayout signalStrengthLayoutContainer;

  private ActivityVideoMonitoringBinding(@NonNull LinearLayout rootView, @NonNull SBNavigationBar navigationBar, @NonNull RadioGroup modeRadioGroup, @NonNull RadioButton mediaModeRadioButton, @NonNull RadioButton signalStrengthRadioButton, @NonNull LinearLayout mediaLayout, @NonNull SBTwoColumnRadioGroup mediaTypeRadio, @NonNull DTVTextView dateFromText, @NonNull DTVTextView dateToText, @NonNull LinearLayout videoFilterView, @NonNull ImageView videoFilterImageView, @NonNull LinearLayout snapshotFilterView, @NonNull ImageView snapshotFilterImageView, @NonNull FrameLayout filtersAndActionsFrameLayout, @NonNull FrameLayout marqueeFrameLayout, @NonNull LinearLayout marqueeControlsLayout, @NonNull ImageView marqueePlayImageView, @NonNull LinearLayout liveVideoViewGroup, @NonNull ImageView liveVideoButtonImageView, @NonNull DTVTextView liveVideoButtonTextView, @NonNull LinearLayout takeSnapshotViewGroup, @NonNull LinearLayout takeVideoViewGroup, @NonNull LinearLayout saveMediaViewGroup, @NonNull LinearLayout deleteMediaViewGroup, @NonNull FrameLayout thumbnailsFrameLayout, @NonNull FrameLayout signalStrengthLayout, @NonNull LinearLayout signalStrengthLayoutContainer) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.modeRadioGroup = modeRadioGroup;
    this.mediaModeRadioButton = mediaModeRadioButton;
    this.signalStrengthRadioButton = signalStrengthRadioButton;
    this.mediaLayout = mediaLayout;
    this.mediaTypeRadio = mediaTypeRadio;
    this.dateFromText = dateFromText;
    this.dateToText = dateToText;
    this.videoFilterView = videoFilterView;
    this.videoFilterImageView = videoFilterImageView;
    this.snapshotFilterView = snapshotFilterView;
    this.snapshotFilterImageView = snapshotFilterImageView;
    this.filtersAndActionsFrameLayout = filtersAndActionsFrameLayout;
    this.marqueeFrameLayout = marqueeFrameLayout;
    this.marqueeControlsLayout = marqueeControlsLayout;
    this.marqueePlayImageView = marqueePlayImageView;
    this.liveVideoViewGroup = liveVideoViewGroup;
    this.liveVideoButtonImageView = liveVideoButtonImageView;
    this.liveVideoButtonTextView = liveVideoButtonTextView;
    this.takeSnapshotViewGroup = takeSnapshotViewGroup;
    this.takeVideoViewGroup = takeVideoViewGroup;
    this.saveMediaViewGroup = saveMediaViewGroup;
    this.deleteMediaViewGroup = deleteMediaViewGroup;
    this.thumbnailsFrameLayout = thumbnailsFrameLayout;
    this.signalStrengthLayout = signalStrengthLayout;
    this.signalStrengthLayoutContainer = signalStrengthLayoutContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoMonitoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoMonitoringBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_monitoring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoMonitoringBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navigationBar;
      SBNavigationBar navigationBar = ViewBindings.findChildViewById(rootView, R.id.navigationBar);
      if (navigationBar == null) {
        break missingId;
      }
      id = R.id.modeRadioGroup;
      RadioGroup modeRadioGroup = ViewBindings.findChildViewById(rootView, R.id.modeRadioGroup);
      if (modeRadioGroup == null) {
        break missingId;
      }
      id = R.id.mediaModeRadioButton;
      RadioButton mediaModeRadioButton = ViewBindings.findChildViewById(rootView, R.id.mediaModeRadioButton);
      if (mediaModeRadioButton == null) {
        break missingId;
      }
      id = R.id.signalStrengthRadioButton;
      RadioButton signalStrengthRadioButton = ViewBindings.findChildViewById(rootView, R.id.signalStrengthRadioButton);
      if (signalStrengthRadioButton == null) {
        break missingId;
      }
      id = R.id.mediaLayout;
      LinearLayout mediaLayout = ViewBindings.findChildViewById(rootView, R.id.mediaLayout);
      if (mediaLayout == null) {
        break missingId;
      }
      id = R.id.mediaTypeRadio;
      SBTwoColumnRadioGroup mediaTypeRadio = ViewBindings.findChildViewById(rootView, R.id.mediaTypeRadio);
      if (mediaTypeRadio == null) {
        break missingId;
      }
      id = R.id.dateFromText;
      DTVTextView dateFromText = ViewBindings.findChildViewById(rootView, R.id.dateFromText);
      if (dateFromText == null) {
        break missingId;
      }
      id = R.id.dateToText;
      DTVTextView dateToText = ViewBindings.findChildViewById(rootView, R.id.dateToText);
      if (dateToText == null) {
        break missingId;
      }
      id = R.id.videoFilterView;
      LinearLayout videoFilterView = ViewBindings.findChildViewById(rootView, R.id.videoFilterView);
      if (videoFilterView == null) {
        break missingId;
      }
      id = R.id.videoFilterImageView;
      ImageView videoFilterImageView = ViewBindings.findChildViewById(rootView, R.id.videoFilterImageView);
      if (videoFilterImageView == null) {
        break missingId;
      }
      id = R.id.snapshotFilterView;
      LinearLayout snapshotFilterView = ViewBindings.findChildViewById(rootView, R.id.snapshotFilterView);
      if (snapshotFilterView == null) {
        break missingId;
      }
      id = R.id.snapshotFilterImageView;
      ImageView snapshotFilterImageView = ViewBindings.findChildViewById(rootView, R.id.snapshotFilterImageView);
      if (snapshotFilterImageView == null) {
        break missingId;
      }
      id = R.id.filtersAndActionsFrameLayout;
      FrameLayout filtersAndActionsFrameLayout = ViewBindings.findChildViewById(rootView, R.id.filtersAndActionsFrameLayout);
      if (filtersAndActionsFrameLayout == null) {
        break missingId;
      }
      id = R.id.marqueeFrameLayout;
      FrameLayout marqueeFrameLayout = ViewBindings.findChildViewById(rootView, R.id.marqueeFrameLayout);
      if (marqueeFrameLayout == null) {
        break missingId;
      }
      id = R.id.marqueeControlsLayout;
      LinearLayout marqueeControlsLayout = ViewBindings.findChildViewById(rootView, R.id.marqueeControlsLayout);
      if (marqueeControlsLayout == null) {
        break missingId;
      }
      id = R.id.marqueePlayImageView;
      ImageView marqueePlayImageView = ViewBindings.findChildViewById(rootView, R.id.marqueePlayImageView);
      if (marqueePlayImageView == null) {
        break missingId;
      }
      id = R.id.liveVideoViewGroup;
      LinearLayout liveVideoViewGroup = ViewBindings.findChildViewById(rootView, R.id.liveVideoViewGroup);
      if (liveVideoViewGroup == null) {
        break missingId;
      }
      id = R.id.liveVideoButtonImageView;
      ImageView liveVideoButtonImageView = ViewBindings.findChildViewById(rootView, R.id.liveVideoButtonImageView);
      if (liveVideoButtonImageView == null) {
        break missingId;
      }
      id = R.id.liveVideoButtonTextView;
      DTVTextView liveVideoButtonTextView = ViewBindings.findChildViewById(rootView, R.id.liveVideoButtonTextView);
      if (liveVideoButtonTextView == null) {
        break missingId;
      }
      id = R.id.takeSnapshotViewGroup;
      LinearLayout takeSnapshotViewGroup = ViewBindings.findChildViewById(rootView, R.id.takeSnapshotViewGroup);
      if (takeSnapshotViewGroup == null) {
        break missingId;
      }
      id = R.id.takeVideoViewGroup;
      LinearLayout takeVideoViewGroup = ViewBindings.findChildViewById(rootView, R.id.takeVideoViewGroup);
      if (takeVideoViewGroup == null) {
        break missingId;
      }
      id = R.id.saveMediaViewGroup;
      LinearLayout saveMediaViewGroup = ViewBindings.findChildViewById(rootView, R.id.saveMediaViewGroup);
      if (saveMediaViewGroup == null) {
        break missingId;
      }
      id = R.id.deleteMediaViewGroup;
      LinearLayout deleteMediaViewGroup = ViewBindings.findChildViewById(rootView, R.id.deleteMediaViewGroup);
      if (deleteMediaViewGroup == null) {
        break missingId;
      }
      id = R.id.thumbnailsFrameLayout;
      FrameLayout thumbnailsFrameLayout = ViewBindings.findChildViewById(rootView, R.id.thumbnailsFrameLayout);
      if (thumbnailsFrameLayout == null) {
        break missingId;
      }
      id = R.id.signalStrengthLayout;
      FrameLayout signalStrengthLayout = ViewBindings.findChildViewById(rootView, R.id.signalStrengthLayout);
      if (signalStrengthLayout == null) {
        break missingId;
      }
      id = R.id.signalStrengthLayoutContainer;
      LinearLayout signalStrengthLayoutContainer = ViewBindings.findChildViewById(rootView, R.id.signalStrengthLayoutContainer);
      if (signalStrengthLayoutContainer == null) {
        break missingId;
      }
      return new ActivityVideoMonitoringBinding((LinearLayout) rootView, navigationBar, modeRadioGroup, mediaModeRadioButton, signalStrengthRadioButton, mediaLayout, mediaTypeRadio, dateFromText, dateToText, videoFilterView, videoFilterImageView, snapshotFilterView, snapshotFilterImageView, filtersAndActionsFrameLayout, marqueeFrameLayout, marqueeControlsLayout, marqueePlayImageView, liveVideoViewGroup, liveVideoButtonImageView, liveVideoButtonTextView, takeSnapshotViewGroup, takeVideoViewGroup, saveMediaViewGroup, deleteMediaViewGroup, thumbnailsFrameLayout, signalStrengthLayout, signalStrengthLayoutContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
