/*
 * Binds the view_settings_header_bar layout, whose LinearLayout root must contain an ImageView
 * with the id add_button and a DTVTextView with the id header1. The inflate overloads inflate the
 * layout and pass its root to bind. bind looks up add_button and then header1, builds the binding
 * if both are found, and otherwise throws an error naming the id that failed. getRoot returns the
 * stored root.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ViewSettingsHeaderBarBinding implements ViewBinding {

  public final LinearLayout rootView;

  public final ImageView addButton;

  public final DTVTextView headerView;

  /**
   * Stores the found views without any checks; bind is the path that guarantees they are non-null.
   */
  public ViewSettingsHeaderBarBinding(LinearLayout rootView, ImageView addButton,
      DTVTextView headerView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.headerView = headerView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  // Throws with the resource name of the first required child view that is missing.
  public static ViewSettingsHeaderBarBinding bind(View rootView) {
    int id;
    missingId: {
      // Checked first, so when both views are absent the error reports add_button.
      id = R.id.add_button;
      ImageView addButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.header1;
      DTVTextView headerView = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      // A missing header1 falls out of the block with id still set to R.id.header1; the
      // LinearLayout cast throws if the root has another type.
      if (headerView != null) {
        return new ViewSettingsHeaderBarBinding((LinearLayout) rootView, addButton, headerView);
      }
    }
    // Converts the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewSettingsHeaderBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsHeaderBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root passed to bind.
    View root = inflater.inflate(R.layout.view_settings_header_bar, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
