/*
 * Binds a list row with a LinearLayout root and one required text view with id text1. inflate
 * creates the tree unattached, optionally adds it to the parent, and calls bind. bind looks up
 * text1 and casts the root, or throws a NullPointerException naming the missing id.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class ListItemButtonBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final DTVTextView text1;

  public ListItemButtonBinding(LinearLayout rootView, DTVTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_button, parent, false);
    // The root is attached before bind validates it, so on failure the parent already holds it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text1;
      // id is set before the lookup, so a null result reports text1 in the message.
      DTVTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type raises ClassCastException.
      return new ListItemButtonBinding((LinearLayout) rootView, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
