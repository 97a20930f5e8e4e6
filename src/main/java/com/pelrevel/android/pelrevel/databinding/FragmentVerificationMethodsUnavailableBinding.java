/*
 * Binds a LinearLayout-rooted layout with one required text view for a phone value. inflate
 * creates the tree unattached, optionally adds it to the parent, and calls bind. bind looks up
 * phone_view, casts the root, or throws a NullPointerException naming the id.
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

public final class FragmentVerificationMethodsUnavailableBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final DTVTextView phoneView;

  public FragmentVerificationMethodsUnavailableBinding(LinearLayout rootView,
      DTVTextView phoneView) {
    this.rootView = rootView;
    this.phoneView = phoneView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerificationMethodsUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationMethodsUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_verification_methods_unavailable, parent, false);
    // Attaching happens before bind checks the layout, so a missing phone_view still leaves the
    // root in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationMethodsUnavailableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.phone_view;
      // The id was stored before the lookup, so the message after the block names phone_view on
      // failure.
      DTVTextView phoneView = ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type raises ClassCastException.
      return new FragmentVerificationMethodsUnavailableBinding((LinearLayout) rootView, phoneView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
