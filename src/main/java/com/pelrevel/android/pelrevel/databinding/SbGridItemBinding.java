package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

/**
 * When built through bind, rootView and container are the same ConstraintLayout instance.
 */
public final class SbGridItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView gridImage;

  public final ConstraintLayout container;

  public final DTVTextView gridTitle;

  public SbGridItemBinding(ConstraintLayout rootView, AppCompatImageView gridImage,
      ConstraintLayout container, DTVTextView gridTitle) {
    this.rootView = rootView;
    this.gridImage = gridImage;
    this.container = container;
    this.gridTitle = gridTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static SbGridItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.grid_item_image;
      AppCompatImageView gridImage = (AppCompatImageView) ViewBindings.a(id, rootView);
      if (gridImage == null) {
        break missingId;
      }

      // The root itself serves as the container, so it is not looked up and can never be reported
      // missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.grid_item_title;
      DTVTextView gridTitle = (DTVTextView) ViewBindings.a(id, rootView);
      if (gridTitle == null) {
        break missingId;
      }

      // container is passed twice: once as the root and once as the container field.
      return new SbGridItemBinding(container, gridImage, container, gridTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
