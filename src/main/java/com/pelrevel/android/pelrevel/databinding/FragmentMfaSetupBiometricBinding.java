/*
 * Binds the fragment_mfa_setup_biometric layout to its root only; no child ids are looked up, so
 * bind never throws for a missing view.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.pelrevel.phone.R;

public final class FragmentMfaSetupBiometricBinding implements ViewBinding {
  public final LinearLayout rootView;

  public FragmentMfaSetupBiometricBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMfaSetupBiometricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfaSetupBiometricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is a separate addView call that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mfa_setup_biometric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfaSetupBiometricBinding bind(@NonNull View rootView) {
    // The cast fails with ClassCastException if the root element is not a LinearLayout.
    return new FragmentMfaSetupBiometricBinding((LinearLayout) rootView);
  }
}
