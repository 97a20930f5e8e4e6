/*
 * Inflates the device loading layout and wraps only its root. No child views are looked up, so
 * binding cannot fail on a missing id. bind only casts the root, and both inflate overloads route
 * through it.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.pelrevel.phone.R;

public final class FragmentDeviceLoadingBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public FragmentDeviceLoadingBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached. addView is called only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceLoadingBinding bind(@NonNull View rootView) {
    // The only check is this cast. A root that is not a ConstraintLayout throws
    // ClassCastException.
    return new FragmentDeviceLoadingBinding((ConstraintLayout) rootView);
  }
}
