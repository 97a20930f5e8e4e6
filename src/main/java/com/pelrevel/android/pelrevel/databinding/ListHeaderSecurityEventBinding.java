/*
 * Binds a list header layout: a RelativeLayout root with one required text view. inflate builds
 * the tree unattached, adds it to the parent when asked, and calls bind. bind finds the text view
 * by id and casts the root, or throws a NullPointerException naming the missing id.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class ListHeaderSecurityEventBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final DTVTextView text;

  public ListHeaderSecurityEventBinding(RelativeLayout rootView,
      DTVTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderSecurityEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHeaderSecurityEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_header_security_event, parent, false);
    // The root is attached before bind runs, so a missing text view still leaves it in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderSecurityEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text;
      // The id is stored before the lookup, so a null result is reported under R.id.text.
      DTVTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; any other root type raises ClassCastException.
      return new ListHeaderSecurityEventBinding((RelativeLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
