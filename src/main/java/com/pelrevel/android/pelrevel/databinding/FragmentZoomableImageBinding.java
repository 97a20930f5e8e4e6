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
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;

public final class FragmentZoomableImageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView failedTextView;

  @NonNull
  public final ProgressBar mediaProgressBar;

  @NonNull
  public final ImageViewTouch zoomableImageViewTouch;

  public FragmentZoomableImageBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView failedTextView, @NonNull ProgressBar mediaProgressBar, @NonNull ImageViewTouch zoomableImageViewTouch) {
    this.rootView = rootView;
    this.failedTextView = failedTextView;
    this.mediaProgressBar = mediaProgressBar;
    this.zoomableImageViewTouch = zoomableImageViewTouch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZoomableImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZoomableImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_zoomable_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZoomableImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.failed_text_view;
      DTVTextView failedTextView = ViewBindings.findChildViewById(rootView, id);
      if (failedTextView == null) {
        break missingId;
      }

      id = R.id.media_progress_bar;
      ProgressBar mediaProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (mediaProgressBar == null) {
        break missingId;
      }

      id = R.id.zoomable_image_view_touch;
      ImageViewTouch zoomableImageViewTouch = ViewBindings.findChildViewById(rootView, id);
      if (zoomableImageViewTouch == null) {
        break missingId;
      }

      return new FragmentZoomableImageBinding((LinearLayout) rootView, failedTextView, mediaProgressBar, zoomableImageViewTouch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
