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
import com.pelrevel.android.pelrevel.views.AspectRatioFrameLayout;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.SnapshotImageView;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;

public final class FragmentMediaMarqueeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AspectRatioFrameLayout aspectLayout;

  @NonNull
  public final DTVTextView cameraTitle;

  @NonNull
  public final DTVTextView mediaHistoryTime;

  @NonNull
  public final LinearLayout mediaHistoryTimeLinearLayout;

  @NonNull
  public final SnapshotImageView mediaMarqueeImageView;

  @NonNull
  public final ProgressBar mediaMarqueeProgressBar;

  @NonNull
  public final AppCompatImageView noMediaImage;

  @NonNull
  public final AppCompatImageView notificationIcon;

  @NonNull
  public final ViewSavingProgressLayoutBinding savingProgressLayout;

  public FragmentMediaMarqueeBinding(@NonNull LinearLayout rootView, @NonNull AspectRatioFrameLayout aspectLayout, @NonNull DTVTextView cameraTitle, @NonNull DTVTextView mediaHistoryTime, @NonNull LinearLayout mediaHistoryTimeLinearLayout, @NonNull SnapshotImageView mediaMarqueeImageView, @NonNull ProgressBar mediaMarqueeProgressBar, @NonNull AppCompatImageView noMediaImage, @NonNull AppCompatImageView notificationIcon, @NonNull ViewSavingProgressLayoutBinding savingProgressLayout) {
    this.rootView = rootView;
    this.aspectLayout = aspectLayout;
    this.cameraTitle = cameraTitle;
    this.mediaHistoryTime = mediaHistoryTime;
    this.mediaHistoryTimeLinearLayout = mediaHistoryTimeLinearLayout;
    this.mediaMarqueeImageView = mediaMarqueeImageView;
    this.mediaMarqueeProgressBar = mediaMarqueeProgressBar;
    this.noMediaImage = noMediaImage;
    this.notificationIcon = notificationIcon;
    this.savingProgressLayout = savingProgressLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaMarqueeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaMarqueeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_media_marquee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaMarqueeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aspect_layout;
      AspectRatioFrameLayout aspectLayout = ViewBindings.findChildViewById(rootView, id);
      if (aspectLayout == null) {
        break missingId;
      }

      id = R.id.camera_title;
      DTVTextView cameraTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraTitle == null) {
        break missingId;
      }

      id = R.id.media_history_time;
      DTVTextView mediaHistoryTime = ViewBindings.findChildViewById(rootView, id);
      if (mediaHistoryTime == null) {
        break missingId;
      }

      id = R.id.media_history_time_linear_layout;
      LinearLayout mediaHistoryTimeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaHistoryTimeLinearLayout == null) {
        break missingId;
      }

      id = R.id.media_marquee_image_view;
      SnapshotImageView mediaMarqueeImageView = ViewBindings.findChildViewById(rootView, id);
      if (mediaMarqueeImageView == null) {
        break missingId;
      }

      id = R.id.media_marquee_progress_bar;
      ProgressBar mediaMarqueeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mediaMarqueeProgressBar == null) {
        break missingId;
      }

      id = R.id.no_media_image;
      AppCompatImageView noMediaImage = ViewBindings.findChildViewById(rootView, id);
      if (noMediaImage == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      AppCompatImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.saving_progress_layout;
      View savingProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (savingProgressLayout == null) {
        break missingId;
      }
      ViewSavingProgressLayoutBinding binding_savingProgressLayout = ViewSavingProgressLayoutBinding.bind(savingProgressLayout);

      return new FragmentMediaMarqueeBinding((LinearLayout) rootView, aspectLayout, cameraTitle, mediaHistoryTime, mediaHistoryTimeLinearLayout, mediaMarqueeImageView, mediaMarqueeProgressBar, noMediaImage, notificationIcon, binding_savingProgressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
