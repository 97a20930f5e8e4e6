package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.phone.R;

public final class FragmentSecurityMasterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SbMasterSettingsListItemBinding advancedSettingsLayout;

  @NonNull
  public final SbMasterSettingsListItemBinding troubleSoundsLayout;

  public FragmentSecurityMasterBinding(@NonNull LinearLayout rootView, @NonNull SbMasterSettingsListItemBinding advancedSettingsLayout, @NonNull SbMasterSettingsListItemBinding troubleSoundsLayout) {
    this.rootView = rootView;
    this.advancedSettingsLayout = advancedSettingsLayout;
    this.troubleSoundsLayout = troubleSoundsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecurityMasterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecurityMasterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_security_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecurityMasterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.advanced_settings_layout;
      View advancedSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (advancedSettingsLayout == null) {
        break missingId;
      }
      SbMasterSettingsListItemBinding binding_advancedSettingsLayout = SbMasterSettingsListItemBinding.bind(advancedSettingsLayout);

      id = R.id.trouble_sounds_layout;
      View troubleSoundsLayout = ViewBindings.findChildViewById(rootView, id);
      if (troubleSoundsLayout == null) {
        break missingId;
      }
      SbMasterSettingsListItemBinding binding_troubleSoundsLayout = SbMasterSettingsListItemBinding.bind(troubleSoundsLayout);

      return new FragmentSecurityMasterBinding((LinearLayout) rootView, binding_advancedSettingsLayout, binding_troubleSoundsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
