/*
 * Binds the view_saving_progress_layout layout, whose LinearLayout root must contain a cancel
 * button and a progress bar. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks up the button first, then the progress bar, and throws an error naming the first id
 * that is absent. The root is stored as both rootView and containerLayout, and getRoot returns it.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ViewSavingProgressLayoutBinding implements ViewBinding {

  public final LinearLayout rootView;

  public final Button cancelButton;

  public final ProgressBar progressBar;

  /**
   * Refers to the same LinearLayout as rootView when the binding comes from bind.
   */
  public final LinearLayout containerLayout;

  /**
   * Stores the views as given, with no lookups and no null checks.
   */
  public ViewSavingProgressLayoutBinding(LinearLayout rootView, Button cancelButton,
      ProgressBar progressBar, LinearLayout containerLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.progressBar = progressBar;
    this.containerLayout = containerLayout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  // Throws with the resource name of the first required child view that is missing.
  public static ViewSavingProgressLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      // Looked up first; if the cancel button is absent, the error names cancelBtn and the
      // progress bar is never searched for.
      id = R.id.cancelBtn;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root layout also serves as the container.
      LinearLayout containerLayout = (LinearLayout) rootView;

      // Both root arguments are the same cast object; a root that is not a LinearLayout throws
      // ClassCastException at the earlier cast.
      return new ViewSavingProgressLayoutBinding((LinearLayout) rootView, cancelButton, progressBar,
          containerLayout);
    }
    // Reached only by a break, with id holding either R.id.cancelBtn or R.id.progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewSavingProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSavingProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.view_saving_progress_layout, parent, false);
    // Needs a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
