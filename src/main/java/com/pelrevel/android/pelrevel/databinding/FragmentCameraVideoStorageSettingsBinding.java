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
import com.pelrevel.android.pelrevel.views.DTVButton;

public final class FragmentCameraVideoStorageSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton changeStoragePlanButton;

  @NonNull
  public final DTVButton deleteAllMediaButton;

  @NonNull
  public final DTVButton manageSavedMediaButton;

  @NonNull
  public final SwitchViewSettingsExpandedItemBinding sdCardSwitch;

  public FragmentCameraVideoStorageSettingsBinding(@NonNull LinearLayout rootView, @NonNull DTVButton changeStoragePlanButton, @NonNull DTVButton deleteAllMediaButton, @NonNull DTVButton manageSavedMediaButton, @NonNull SwitchViewSettingsExpandedItemBinding sdCardSwitch) {
    this.rootView = rootView;
    this.changeStoragePlanButton = changeStoragePlanButton;
    this.deleteAllMediaButton = deleteAllMediaButton;
    this.manageSavedMediaButton = manageSavedMediaButton;
    this.sdCardSwitch = sdCardSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraVideoStorageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraVideoStorageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_camera_video_storage_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraVideoStorageSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.change_storage_plan_button;
      DTVButton changeStoragePlanButton = ViewBindings.findChildViewById(rootView, id);
      if (changeStoragePlanButton == null) {
        break missingId;
      }

      id = R.id.delete_all_media_button;
      DTVButton deleteAllMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllMediaButton == null) {
        break missingId;
      }

      id = R.id.manage_saved_media_button;
      DTVButton manageSavedMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (manageSavedMediaButton == null) {
        break missingId;
      }

      id = R.id.sd_card_switch;
      View sdCardSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sdCardSwitch == null) {
        break missingId;
      }
      SwitchViewSettingsExpandedItemBinding binding_sdCardSwitch = SwitchViewSettingsExpandedItemBinding.bind(sdCardSwitch);

      return new FragmentCameraVideoStorageSettingsBinding((LinearLayout) rootView, changeStoragePlanButton, deleteAllMediaButton, manageSavedMediaButton, binding_sdCardSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
