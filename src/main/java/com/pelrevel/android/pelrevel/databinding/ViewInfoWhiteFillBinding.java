/*
 * Binds the description, icon and title child views of the view_info_white_fill layout to typed
 * fields. Both inflate overloads inflate that layout and pass its root to bind. bind looks up each
 * child by id and builds the binding only when all three are found; otherwise it throws an error
 * naming the first id it could not find. The root ConstraintLayout is stored twice, as rootView
 * and rootLayout, and getRoot returns it.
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

public final class ViewInfoWhiteFillBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final DTVTextView descriptionView;

  public final AppCompatImageView iconView;

  public final DTVTextView titleView;

  // the root view, which has the id rootLayout
  public final ConstraintLayout rootLayout;

  /**
   * Stores views that were already found and does no lookup or null check itself, so any caller
   * other than bind must pass views from a matching layout.
   */
  public ViewInfoWhiteFillBinding(ConstraintLayout rootView, DTVTextView descriptionView,
      AppCompatImageView iconView, DTVTextView titleView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.iconView = iconView;
    this.titleView = titleView;
    // rootLayout refers to the same object as rootView, so either field reaches the
    // ConstraintLayout root.
    this.rootLayout = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  // Throws with the resource name of the first required child view that is missing.
  public static ViewInfoWhiteFillBinding bind(View rootView) {
    // id always holds the last id tried, so once control leaves the labeled block it names the
    // view that was not found.
    int id;
    // Breaking out of this block skips the successful return and falls through to the error path
    // below; the lookups run in the order description, icon, title.
    missingId: {
      id = R.id.info_description;
      DTVTextView descriptionView = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.info_icon;
      AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.info_title;
      DTVTextView titleView = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      // If the title is absent, control leaves the block with id still set to info_title; the
      // ConstraintLayout cast throws ClassCastException when the root is some other type.
      if (titleView != null) {
        return new ViewInfoWhiteFillBinding((ConstraintLayout) rootView, descriptionView, iconView,
            titleView);
      }
    }
    // Example: if info_icon is absent, id equals R.id.info_icon here, and the message ends with
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewInfoWhiteFillBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInfoWhiteFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout params and return the
    // inflated root itself, which is what bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.view_info_white_fill, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
