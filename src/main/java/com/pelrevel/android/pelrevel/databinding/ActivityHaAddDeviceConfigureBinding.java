package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class ActivityHaAddDeviceConfigureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final DTVTextView navTitle;

  @NonNull
  public final AppCompatImageView rightNavImage;

  @NonNull
  public final DTVTextView title2TextView;

  @NonNull
  public final DTVTextView title3TextView;

  @NonNull
  public final ImageView deviceIconImageView;

  @NonNull
  public final EditText deviceNameEditText;

  @NonNull
  public final GridView iconGalleryGridView;

  @NonNull
  public final DTVButton doneButton;

  @NonNull
  public final FrameLayout progressLayout;

  private ActivityHaAddDeviceConfigureBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull DTVTextView navTitle, @NonNull AppCompatImageView rightNavImage, @NonNull DTVTextView title2TextView, @NonNull DTVTextView title3TextView, @NonNull ImageView deviceIconImageView, @NonNull EditText deviceNameEditText, @NonNull GridView iconGalleryGridView, @NonNull DTVButton doneButton, @NonNull FrameLayout progressLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.navTitle = navTitle;
    this.rightNavImage = rightNavImage;
    this.title2TextView = title2TextView;
    this.title3TextView = title3TextView;
    this.deviceIconImageView = deviceIconImageView;
    this.deviceNameEditText = deviceNameEditText;
    this.iconGalleryGridView = iconGalleryGridView;
    this.doneButton = doneButton;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHaAddDeviceConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHaAddDeviceConfigureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ha_add_device_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHaAddDeviceConfigureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.back_button);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.nav_title;
      DTVTextView navTitle = ViewBindings.findChildViewById(rootView, R.id.nav_title);
      if (navTitle == null) {
        break missingId;
      }
      id = R.id.right_nav_image;
      AppCompatImageView rightNavImage = ViewBindings.findChildViewById(rootView, R.id.right_nav_image);
      if (rightNavImage == null) {
        break missingId;
      }
      id = R.id.title2_text_view;
      DTVTextView title2TextView = ViewBindings.findChildViewById(rootView, R.id.title2_text_view);
      if (title2TextView == null) {
        break missingId;
      }
      id = R.id.title3_text_view;
      DTVTextView title3TextView = ViewBindings.findChildViewById(rootView, R.id.title3_text_view);
      if (title3TextView == null) {
        break missingId;
      }
      id = R.id.device_icon_image_view;
      ImageView deviceIconImageView = ViewBindings.findChildViewById(rootView, R.id.device_icon_image_view);
      if (deviceIconImageView == null) {
        break missingId;
      }
      id = R.id.device_name_edit_text;
      EditText deviceNameEditText = ViewBindings.findChildViewById(rootView, R.id.device_name_edit_text);
      if (deviceNameEditText == null) {
        break missingId;
      }
      id = R.id.icon_gallery_grid_view;
      GridView iconGalleryGridView = ViewBindings.findChildViewById(rootView, R.id.icon_gallery_grid_view);
      if (iconGalleryGridView == null) {
        break missingId;
      }
      id = R.id.done_button;
      DTVButton doneButton = ViewBindings.findChildViewById(rootView, R.id.done_button);
      if (doneButton == null) {
        break missingId;
      }
      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, R.id.progress_layout);
      if (progressLayout == null) {
        break missingId;
      }
      return new ActivityHaAddDeviceConfigureBinding((LinearLayout) rootView, backButton, navTitle, rightNavImage, title2TextView, title3TextView, deviceIconImageView, deviceNameEditText, iconGalleryGridView, doneButton, progressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
