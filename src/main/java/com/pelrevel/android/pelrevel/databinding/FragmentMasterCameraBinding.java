/*
 * Binds the fragment_master_camera layout, whose only tracked child is an optional settings header
 * include. Both inflate overloads funnel into bind. bind never throws for a missing id because the
 * include may be absent.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;
import android.widget.LinearLayout;

public final class FragmentMasterCameraBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Null when settings_include is not in the inflated tree.
   */
  @Nullable
  public final ViewSettingsHeaderBarBinding settingsInclude;

  public FragmentMasterCameraBinding(@NonNull LinearLayout rootView, @Nullable ViewSettingsHeaderBarBinding settingsInclude) {
    this.rootView = rootView;
    this.settingsInclude = settingsInclude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMasterCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMasterCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here by addView rather than by the inflater, so the parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_master_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMasterCameraBinding bind(@NonNull View rootView) {
    View settingsInclude = ViewBindings.findChildViewById(rootView, R.id.settings_include);
    ViewSettingsHeaderBarBinding binding_settingsInclude = settingsInclude == null ? null : ViewSettingsHeaderBarBinding.bind(settingsInclude);

    // The cast requires the layout root to be a LinearLayout.
    return new FragmentMasterCameraBinding((LinearLayout) rootView, binding_settingsInclude);
  }
}
