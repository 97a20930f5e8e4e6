/*
 * Binds the view_device_header_rule layout: a LinearLayout root that must contain a DTVTextView
 * with id headerTextView. Both inflate overloads pass the inflated view to bind. bind stores that
 * text view with the root, or throws naming the missing id.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public final class ViewDeviceHeaderRuleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView headerTextView;

  public ViewDeviceHeaderRuleBinding(@NonNull LinearLayout rootView,
      @NonNull DTVTextView headerTextView) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceHeaderRuleBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.headerTextView;
      // A child of another type under this id throws ClassCastException, not the missing-view
      // exception.
      DTVTextView headerTextView = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout. Any other root type throws ClassCastException.
      return new ViewDeviceHeaderRuleBinding((LinearLayout) rootView, headerTextView);
    }
    // Only headerTextView is checked, so the message always carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewDeviceHeaderRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeviceHeaderRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params while attach stays false, so root is the inflated view, not
    // the parent.
    View root = inflater.inflate(R.layout.view_device_header_rule, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
