/*
 * Binds a layout whose root element is itself the message text view. No child lookups happen, so
 * bind never throws for a missing id.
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

public final class FragmentSimpleAdtDialogBinding implements ViewBinding {
  /**
   * Same object as message; both fields refer to the root view.
   */
  public final DTVTextView rootView;

  public final DTVTextView message;

  public FragmentSimpleAdtDialogBinding(DTVTextView rootView,
      DTVTextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimpleAdtDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimpleAdtDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind casts to
    // DTVTextView.
    View root = inflater.inflate(R.layout.fragment_simple_adt_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimpleAdtDialogBinding bind(@NonNull View rootView) {
    // Fails with ClassCastException if the root element is not a DTVTextView.
    DTVTextView message = (DTVTextView) rootView;

    return new FragmentSimpleAdtDialogBinding((DTVTextView) rootView, message);
  }
}
