/*
 * Binds a layout whose root is itself a DTVTextView, so there are no child lookups and no
 * missing-view error. inflate builds the view, optionally attaches it, and bind only casts the
 * root.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.pelrevel.phone.R;

public final class ListItemAccessibleTextBinding implements ViewBinding {
  public final DTVTextView rootView;

  public ListItemAccessibleTextBinding(DTVTextView rootView) {
    this.rootView = rootView;
  }

  /**
   * Overrides with the narrower return type DTVTextView, so callers get the text view without
   * casting.
   */
  @Override
  public DTVTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAccessibleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAccessibleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_accessible_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAccessibleTextBinding bind(@NonNull View rootView) {
    // The cast is the only check: a root of any other type raises ClassCastException.
    return new ListItemAccessibleTextBinding((DTVTextView) rootView);
  }
}
