/*
 * Binds the description and title views of the view_info_white_fill_horizontal layout, which has a
 * LinearLayout root. The inflate overloads inflate the layout and pass the root to bind. bind
 * checks the description, icon and title in that order and throws an error naming the first
 * missing id. Only the description, the title and the root are kept as fields, and getRoot returns
 * the root.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ViewInfoWhiteFillHorizontalBinding implements ViewBinding {

  public final LinearLayout rootView;

  public final DTVTextView descriptionView;

  public final DTVTextView titleView;

  /**
   * Takes views that were already found; no null checks are made here.
   */
  public ViewInfoWhiteFillHorizontalBinding(LinearLayout rootView, DTVTextView descriptionView,
      DTVTextView titleView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.titleView = titleView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  // Throws with the resource name of the first required child view that is missing.
  public static ViewInfoWhiteFillHorizontalBinding bind(View rootView) {
    // Keeps the most recently tried id so that the error path after the block can report which
    // lookup failed.
    int id;
    missingId: {
      id = R.id.info_description;
      DTVTextView descriptionView = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.info_icon;
      // The icon must be present for bind to succeed, even though the binding stores only the
      // description and the title.
      AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.info_title;
      DTVTextView titleView = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView != null) {
        // The cast requires the root to be a LinearLayout; any other type throws
        // ClassCastException.
        return new ViewInfoWhiteFillHorizontalBinding((LinearLayout) rootView, descriptionView,
            titleView);
      }
    }
    // Example: if info_title alone is absent, id is still R.id.info_title here, so that id's
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewInfoWhiteFillHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInfoWhiteFillHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, comes back and reaches
    // bind.
    View root = inflater.inflate(R.layout.view_info_white_fill_horizontal, parent, false);
    // parent has to be non-null when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
