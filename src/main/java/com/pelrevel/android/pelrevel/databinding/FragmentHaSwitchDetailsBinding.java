/*
 * Inflates the HA switch details layout and exposes one nested binding built from its
 * ha_device_settings child. The inflate overloads inflate the layout unattached, optionally add it
 * to the parent, and call bind. bind finds the child, wraps it with
 * HaDeviceSettingsTopBinding.bind, and stores the root as a plain View, so any root class is
 * accepted.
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

public final class FragmentHaSwitchDetailsBinding implements ViewBinding {
  /**
   * Stored without a cast, so this binding does not depend on the layout's root type.
   */
  public final View rootView;

  public final HaDeviceSettingsTopBinding haDeviceSettings;

  public FragmentHaSwitchDetailsBinding(View rootView,
      HaDeviceSettingsTopBinding haDeviceSettings) {
    this.rootView = rootView;
    this.haDeviceSettings = haDeviceSettings;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHaSwitchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHaSwitchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately after inflation, and needs a non-null parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ha_switch_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHaSwitchDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ha_device_settings;
      // The child is taken as a plain View because it is only passed on to the nested binding.
      View haDeviceSettings = ViewBindings.findChildViewById(rootView, id);
      if (haDeviceSettings == null) {
        break missingId;
      }
      // The nested binding is built only after the child is known to exist.
      HaDeviceSettingsTopBinding binding_haDeviceSettings = HaDeviceSettingsTopBinding.bind(haDeviceSettings);

      return new FragmentHaSwitchDetailsBinding(rootView, binding_haDeviceSettings);
    }
    // ha_device_settings is the only id checked here, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
