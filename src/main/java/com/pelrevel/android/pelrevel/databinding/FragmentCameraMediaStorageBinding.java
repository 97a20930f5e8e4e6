/*
 * Inflates the camera media storage screen and binds its header, usage labels, progress bar,
 * delete label and list. The inflate overloads inflate the layout without attaching it, optionally
 * add it to the parent, then hand the root to bind. bind is also usable on its own for an already
 * inflated root. bind looks up six children in a fixed order, wraps the header child in its own
 * nested binding, and throws a NullPointerException naming the first one that is missing.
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
import com.pelrevel.android.pelrevel.views.DTVTextView;
import android.widget.ProgressBar;
import android.widget.ListView;

public final class FragmentCameraMediaStorageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SettingsDetailHeaderBinding cameraMediaStorageHeaderLayout;

  @NonNull
  public final DTVTextView cameraMediaStoragePercentageLabel;

  @NonNull
  public final DTVTextView cameraMediaStorageUsedLabel;

  @NonNull
  public final ProgressBar cameraMediaStorageProgressBar;

  @NonNull
  public final DTVTextView cameraMediaStorageDeleteStorageLabel;

  @NonNull
  public final ListView cameraMediaStorageList;

  /**
   * All six children are passed positionally. Three share the DTVTextView type, so their order
   * must match the field order.
   */
  public FragmentCameraMediaStorageBinding(@NonNull LinearLayout rootView, @NonNull SettingsDetailHeaderBinding cameraMediaStorageHeaderLayout, @NonNull DTVTextView cameraMediaStoragePercentageLabel, @NonNull DTVTextView cameraMediaStorageUsedLabel, @NonNull ProgressBar cameraMediaStorageProgressBar, @NonNull DTVTextView cameraMediaStorageDeleteStorageLabel, @NonNull ListView cameraMediaStorageList) {
    this.rootView = rootView;
    this.cameraMediaStorageHeaderLayout = cameraMediaStorageHeaderLayout;
    this.cameraMediaStoragePercentageLabel = cameraMediaStoragePercentageLabel;
    this.cameraMediaStorageUsedLabel = cameraMediaStorageUsedLabel;
    this.cameraMediaStorageProgressBar = cameraMediaStorageProgressBar;
    this.cameraMediaStorageDeleteStorageLabel = cameraMediaStorageDeleteStorageLabel;
    this.cameraMediaStorageList = cameraMediaStorageList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraMediaStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraMediaStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and calling addView afterwards means a parent is only
    // required when attachToParent is true. In that case a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_camera_media_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The child lookups happen after any attaching, so on a missing view the root may already be
    // in the parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentCameraMediaStorageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the first view that was not found.
    missingId: {
      id = R.id.camera_media_storage_header_layout;
      // This lookup is typed as a plain View because the child is only handed on to the nested
      // binding.
      View cameraMediaStorageHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraMediaStorageHeaderLayout == null) {
        break missingId;
      }
      // The header binding is created only after its root child has been confirmed present.
      SettingsDetailHeaderBinding binding_cameraMediaStorageHeaderLayout = SettingsDetailHeaderBinding.bind(cameraMediaStorageHeaderLayout);

      id = R.id.camera_media_storage_percentage_label;
      // The generic findChildViewById infers the target type from the assignment. A child of a
      // different class fails with ClassCastException rather than the missing-view error.
      DTVTextView cameraMediaStoragePercentageLabel = ViewBindings.findChildViewById(rootView, id);
      if (cameraMediaStoragePercentageLabel == null) {
        break missingId;
      }

      id = R.id.camera_media_storage_used_label;
      DTVTextView cameraMediaStorageUsedLabel = ViewBindings.findChildViewById(rootView, id);
      if (cameraMediaStorageUsedLabel == null) {
        break missingId;
      }

      id = R.id.camera_media_storage_progress_bar;
      ProgressBar cameraMediaStorageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraMediaStorageProgressBar == null) {
        break missingId;
      }

      id = R.id.camera_media_storage_delete_storage_label;
      DTVTextView cameraMediaStorageDeleteStorageLabel = ViewBindings.findChildViewById(rootView, id);
      if (cameraMediaStorageDeleteStorageLabel == null) {
        break missingId;
      }

      id = R.id.camera_media_storage_list;
      ListView cameraMediaStorageList = ViewBindings.findChildViewById(rootView, id);
      if (cameraMediaStorageList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all children have
      // been found.
      return new FragmentCameraMediaStorageBinding((LinearLayout) rootView, binding_cameraMediaStorageHeaderLayout, cameraMediaStoragePercentageLabel, cameraMediaStorageUsedLabel, cameraMediaStorageProgressBar, cameraMediaStorageDeleteStorageLabel, cameraMediaStorageList);
    }
    // For example, if camera_media_storage_list is absent, the message ends with a name of the
    // form package:id/camera_media_storage_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
