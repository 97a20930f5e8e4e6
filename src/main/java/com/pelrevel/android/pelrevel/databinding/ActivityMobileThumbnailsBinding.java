package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.SBNavigationBar;
import com.pelrevel.phone.R;

public final class ActivityMobileThumbnailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SBNavigationBar navigationBar;

  @NonNull
  public final DTVTextView pagerTitle;

  @NonNull
  public final LinearLayout cameraStatusLayout;

  @NonNull
  public final ImageView statusIconImageView;

  @NonNull
  public final DTVTextView cameraStatusTextView;

  @NonNull
  public final ViewPager thumbnailsViewPager;

  @NonNull
  public final LinearLayout viewPagerCountDots;

  @NonNull
  public final LinearLayout captureButtons;

  @NonNull
  public final ImageButton takeSnapshotButton;

  @NonNull
  public final ImageButton takeVideoButton;

  private ActivityMobileThumbnailsBinding(@NonNull LinearLayout rootView, @NonNull SBNavigationBar navigationBar, @NonNull DTVTextView pagerTitle, @NonNull LinearLayout cameraStatusLayout, @NonNull ImageView statusIconImageView, @NonNull DTVTextView cameraStatusTextView, @NonNull ViewPager thumbnailsViewPager, @NonNull LinearLayout viewPagerCountDots, @NonNull LinearLayout captureButtons, @NonNull ImageButton takeSnapshotButton, @NonNull ImageButton takeVideoButton) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.pagerTitle = pagerTitle;
    this.cameraStatusLayout = cameraStatusLayout;
    this.statusIconImageView = statusIconImageView;
    this.cameraStatusTextView = cameraStatusTextView;
    this.thumbnailsViewPager = thumbnailsViewPager;
    this.viewPagerCountDots = viewPagerCountDots;
    this.captureButtons = captureButtons;
    this.takeSnapshotButton = takeSnapshotButton;
    this.takeVideoButton = takeVideoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileThumbnailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileThumbnailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mobile_thumbnails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileThumbnailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navigation_bar;
      SBNavigationBar navigationBar = ViewBindings.findChildViewById(rootView, R.id.navigation_bar);
      if (navigationBar == null) {
        break missingId;
      }
      id = R.id.pager_title;
      DTVTextView pagerTitle = ViewBindings.findChildViewById(rootView, R.id.pager_title);
      if (pagerTitle == null) {
        break missingId;
      }
      id = R.id.camera_status_layout;
      LinearLayout cameraStatusLayout = ViewBindings.findChildViewById(rootView, R.id.camera_status_layout);
      if (cameraStatusLayout == null) {
        break missingId;
      }
      id = R.id.status_icon_image_view;
      ImageView statusIconImageView = ViewBindings.findChildViewById(rootView, R.id.status_icon_image_view);
      if (statusIconImageView == null) {
        break missingId;
      }
      id = R.id.camera_status_text_view;
      DTVTextView cameraStatusTextView = ViewBindings.findChildViewById(rootView, R.id.camera_status_text_view);
      if (cameraStatusTextView == null) {
        break missingId;
      }
      id = R.id.thumbnails_view_pager;
      ViewPager thumbnailsViewPager = ViewBindings.findChildViewById(rootView, R.id.thumbnails_view_pager);
      if (thumbnailsViewPager == null) {
        break missingId;
      }
      id = R.id.view_pager_count_dots;
      LinearLayout viewPagerCountDots = ViewBindings.findChildViewById(rootView, R.id.view_pager_count_dots);
      if (viewPagerCountDots == null) {
        break missingId;
      }
      id = R.id.capture_buttons;
      LinearLayout captureButtons = ViewBindings.findChildViewById(rootView, R.id.capture_buttons);
      if (captureButtons == null) {
        break missingId;
      }
      id = R.id.take_snapshot_button;
      ImageButton takeSnapshotButton = ViewBindings.findChildViewById(rootView, R.id.take_snapshot_button);
      if (takeSnapshotButton == null) {
        break missingId;
      }
      id = R.id.take_video_button;
      ImageButton takeVideoButton = ViewBindings.findChildViewById(rootView, R.id.take_video_button);
      if (takeVideoButton == null) {
        break missingId;
      }
      return new ActivityMobileThumbnailsBinding((LinearLayout) rootView, navigationBar, pagerTitle, cameraStatusLayout, statusIconImageView, cameraStatusTextView, thumbnailsViewPager, viewPagerCountDots, captureButtons, takeSnapshotButton, takeVideoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
