/*
 * Binds the view_checkbox layout, whose root must be a LinearLayout containing a DTVCheckBox and a
 * DTVTextView. Both inflate overloads hand the inflated root to bind. bind finds the two children
 * and stores them with the root, or throws naming the first one missing.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVCheckBox;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class ViewCheckboxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVCheckBox checkBox;

  @NonNull
  public final DTVTextView textView;

  public ViewCheckboxBinding(@NonNull LinearLayout rootView, @NonNull DTVCheckBox checkBox,
      @NonNull DTVTextView textView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckboxBinding bind(@NonNull View rootView) {
    // Each required child is checked in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.checkBox;
      // checkBox is checked before textView, so if both are missing, checkBox is the one reported.
      DTVCheckBox checkBox = (DTVCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.textView;
      DTVTextView textView = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ViewCheckboxBinding((LinearLayout) rootView, checkBox, textView);
    }
    // id holds the failing child. For example, with checkBox found and textView absent, the
    // message names R.id.textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false gives proper layout params and returns the
    // inflated view.
    View root = inflater.inflate(R.layout.view_checkbox, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
