/*
 * Binds a grid item layout: a FrameLayout root holding one required ImageView. inflate builds the
 * tree unattached, adds it to the parent when asked, and hands it to bind. bind finds the image by
 * id and casts the root, or throws a NullPointerException naming the missing id.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class GridViewItemIconGalleryBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ImageView iconImageView;

  public GridViewItemIconGalleryBinding(FrameLayout rootView, ImageView iconImageView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GridViewItemIconGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridViewItemIconGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_view_item_icon_gallery, parent, false);
    // The root is added before bind validates it, so on failure the parent already contains the
    // root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridViewItemIconGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconImageView;
      // id already holds iconImageView's id, so a null here reports that resource.
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type raises ClassCastException.
      return new GridViewItemIconGalleryBinding((FrameLayout) rootView, iconImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
