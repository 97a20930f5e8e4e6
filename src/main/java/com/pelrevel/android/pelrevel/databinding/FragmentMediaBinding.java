package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import android.widget.LinearLayout;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.DTVButton;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;

public final class FragmentMediaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView cameraName;

  @NonNull
  public final DTVTextView cameraSavedMediaDate;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final DTVButton deleteBtn;

  @NonNull
  public final DTVTextView failedToLoadMediaTextView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final ProgressBar mediaProgressBar;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final AppCompatImageView playStopBtn;

  @NonNull
  public final DTVButton saveBtn;

  @NonNull
  public final ViewSavingProgressLayoutBinding savingLayout;

  @NonNull
  public final DTVButton xCloseButton;

  @NonNull
  public final ImageViewTouch zoomableImageViewTouch;

  public FragmentMediaBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView cameraName, @NonNull DTVTextView cameraSavedMediaDate, @NonNull LinearLayout controlLayout, @NonNull DTVButton deleteBtn, @NonNull DTVTextView failedToLoadMediaTextView, @NonNull LinearLayout loadingView, @NonNull ProgressBar mediaProgressBar, @NonNull AppCompatImageView playButton, @NonNull AppCompatImageView playStopBtn, @NonNull DTVButton saveBtn, @NonNull ViewSavingProgressLayoutBinding savingLayout, @NonNull DTVButton xCloseButton, @NonNull ImageViewTouch zoomableImageViewTouch) {
    this.rootView = rootView;
    this.cameraName = cameraName;
    this.cameraSavedMediaDate = cameraSavedMediaDate;
    this.controlLayout = controlLayout;
    this.deleteBtn = deleteBtn;
    this.failedToLoadMediaTextView = failedToLoadMediaTextView;
    this.loadingView = loadingView;
    this.mediaProgressBar = mediaProgressBar;
    this.playButton = playButton;
    this.playStopBtn = playStopBtn;
    this.saveBtn = saveBtn;
    this.savingLayout = savingLayout;
    this.xCloseButton = xCloseButton;
    this.zoomableImageViewTouch = zoomableImageViewTouch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cameraName;
      DTVTextView cameraName = ViewBindings.findChildViewById(rootView, id);
      if (cameraName == null) {
        break missingId;
      }

      id = R.id.camera_saved_media_date;
      DTVTextView cameraSavedMediaDate = ViewBindings.findChildViewById(rootView, id);
      if (cameraSavedMediaDate == null) {
        break missingId;
      }

      id = R.id.controlLayout;
      LinearLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      DTVButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.failed_to_load_media_text_view;
      DTVTextView failedToLoadMediaTextView = ViewBindings.findChildViewById(rootView, id);
      if (failedToLoadMediaTextView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.media_progress_bar;
      ProgressBar mediaProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mediaProgressBar == null) {
        break missingId;
      }

      id = R.id.play_button;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.playStopBtn;
      AppCompatImageView playStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (playStopBtn == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      DTVButton saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.saving_layout;
      View savingLayout = ViewBindings.findChildViewById(rootView, id);
      if (savingLayout == null) {
        break missingId;
      }
      ViewSavingProgressLayoutBinding binding_savingLayout = ViewSavingProgressLayoutBinding.bind(savingLayout);

      id = R.id.x_close_button;
      DTVButton xCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (xCloseButton == null) {
        break missingId;
      }

      id = R.id.zoomable_image_view_touch;
      ImageViewTouch zoomableImageViewTouch = ViewBindings.findChildViewById(rootView, id);
      if (zoomableImageViewTouch == null) {
        break missingId;
      }

      return new FragmentMediaBinding((LinearLayout) rootView, cameraName, cameraSavedMediaDate, controlLayout, deleteBtn, failedToLoadMediaTextView, loadingView, mediaProgressBar, playButton, playStopBtn, saveBtn, binding_savingLayout, xCloseButton, zoomableImageViewTouch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
