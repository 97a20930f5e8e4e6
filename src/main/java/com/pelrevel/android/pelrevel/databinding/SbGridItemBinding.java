/*
 * Binds the sb_grid_item layout: the ConstraintLayout root, its image and its title text. bind
 * looks up the image and title by ID and throws with the missing resource name if either is
 * absent, while the root needs no lookup at all.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SbGridItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView itemImage;

  /**
   * Refers to the same object as rootView; bind passes the root for both.
   */
  public final ConstraintLayout itemLayout;

  public final DTVTextView itemText;

  public SbGridItemBinding(ConstraintLayout rootView, AppCompatImageView itemImage,
      ConstraintLayout itemLayout, DTVTextView itemText) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemLayout = itemLayout;
    this.itemText = itemText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static SbGridItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.grid_item_image;
      AppCompatImageView itemImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // The root itself serves as the item layout, so this cast needs no ID check. It throws
      // ClassCastException if the root is another view type, before the title is looked up.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.grid_item_title;
      DTVTextView itemText = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      return new SbGridItemBinding(itemLayout, itemImage, itemLayout, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SbGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // With attachToParent true the parent must be non-null, because addView is called on it before
    // bind runs.
    return bind(root);
  }
}
