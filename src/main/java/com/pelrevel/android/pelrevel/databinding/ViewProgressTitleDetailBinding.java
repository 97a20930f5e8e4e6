/*
 * Binds the view_progress_title_detail layout, whose LinearLayout root must hold a progress bar, a
 * detail text and a title text. The inflate overloads inflate the layout and pass its root to
 * bind. bind checks the children in that order and throws an error naming the first id it fails
 * on. The binding keeps the detail and title views and stores the root twice, as rootView and as
 * containerLayout.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ViewProgressTitleDetailBinding implements ViewBinding {

  public final LinearLayout rootView;

  public final DTVTextView detailView;

  /**
   * containerLayout is the same object as rootView whenever the binding is built by bind.
   */
  public final LinearLayout containerLayout;

  public final DTVTextView titleView;

  /**
   * Takes its arguments as given; bind passes the same LinearLayout as both rootView and
   * containerLayout.
   */
  public ViewProgressTitleDetailBinding(LinearLayout rootView, DTVTextView detailView,
      LinearLayout containerLayout, DTVTextView titleView) {
    this.rootView = rootView;
    this.detailView = detailView;
    this.containerLayout = containerLayout;
    this.titleView = titleView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  // Throws with the resource name of the first required child view that is missing.
  public static ViewProgressTitleDetailBinding bind(View rootView) {
    int id;
    missingId: {
      // The progress bar must exist for bind to succeed, but it is not passed to the constructor
      // and so has no field.
      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_detail;
      DTVTextView detailView = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      // The root layout also serves as the container.
      LinearLayout containerLayout = (LinearLayout) rootView;

      // Checked last, so a layout that lacks only the title reaches the error path with id set to
      // progress_title.
      id = R.id.progress_title;
      DTVTextView titleView = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      // Both casts of rootView to LinearLayout need the root to be a LinearLayout, or
      // ClassCastException is thrown.
      if (titleView != null) {
        return new ViewProgressTitleDetailBinding((LinearLayout) rootView, detailView,
            containerLayout, titleView);
      }
    }
    // Example: a layout without progress_detail leaves id at R.id.progress_detail, and that
    // resource name is placed in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewProgressTitleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressTitleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself for bind; attaching, when requested, is done
    // separately with addView.
    View root = inflater.inflate(R.layout.view_progress_title_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
