/*
 * Binds the top_panel_layout layout, whose root is a TopPanelLayout that must contain another
 * TopPanelLayout with id second_panel. Both inflate overloads pass the inflated view to bind. bind
 * finds that inner panel and stores it with the root.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import com.pelrevel.android.pelrevel.views.TopPanelLayout;

public final class TopPanelLayoutBinding implements ViewBinding {
  @NonNull
  public final com.pelrevel.android.pelrevel.views.TopPanelLayout rootView;

  @NonNull
  public final com.pelrevel.android.pelrevel.views.TopPanelLayout secondPanel;

  public TopPanelLayoutBinding(@NonNull com.pelrevel.android.pelrevel.views.TopPanelLayout rootView,
      @NonNull com.pelrevel.android.pelrevel.views.TopPanelLayout secondPanel) {
    this.rootView = rootView;
    this.secondPanel = secondPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TopPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated view, not the parent, is returned. The parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.top_panel_layout, parent, false);
    // A null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopPanelLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.second_panel;
      // The generic lookup infers TopPanelLayout from the assignment, so a child of another type
      // under this id throws ClassCastException here.
      TopPanelLayout secondPanel = ViewBindings.findChildViewById(rootView, id);
      if (secondPanel == null) {
        break missingId;
      }

      // The root is cast as well, so the layout root must itself be a TopPanelLayout.
      return new TopPanelLayoutBinding((TopPanelLayout) rootView, secondPanel);
    }
    // The only way to reach this line is a missing second_panel, so the message always names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
