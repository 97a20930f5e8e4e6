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
import com.pelrevel.android.pelrevel.cards.absviews.CameraGridLayout;
import android.widget.GridView;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.LifeVideoView;

public final class CardCameraBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CameraGridLayout cameraGridLayout;

  @NonNull
  public final GridView cameraGridView;

  @NonNull
  public final DTVButton savedMediaButton;

  @NonNull
  public final LifeVideoView videoView;

  public CardCameraBinding(@NonNull LinearLayout rootView, @NonNull CameraGridLayout cameraGridLayout, @NonNull GridView cameraGridView, @NonNull DTVButton savedMediaButton, @NonNull LifeVideoView videoView) {
    this.rootView = rootView;
    this.cameraGridLayout = cameraGridLayout;
    this.cameraGridView = cameraGridView;
    this.savedMediaButton = savedMediaButton;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.camera_grid_layout;
      CameraGridLayout cameraGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraGridLayout == null) {
        break missingId;
      }

      id = R.id.camera_grid_view;
      GridView cameraGridView = ViewBindings.findChildViewById(rootView, id);
      if (cameraGridView == null) {
        break missingId;
      }

      id = R.id.saved_media_button;
      DTVButton savedMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (savedMediaButton == null) {
        break missingId;
      }

      id = R.id.videoView;
      LifeVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new CardCameraBinding((LinearLayout) rootView, cameraGridLayout, cameraGridView, savedMediaButton, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
