package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class ActivityAddEquipmentSelectGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final DTVTextView navTitle;

  @NonNull
  public final AppCompatImageView rightNavImage;

  @NonNull
  public final DTVTextView headerTitle;

  @NonNull
  public final DTVTextView headerDescription;

  @NonNull
  public final GridView gridview;

  private ActivityAddEquipmentSelectGridBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull DTVTextView navTitle, @NonNull AppCompatImageView rightNavImage, @NonNull DTVTextView headerTitle, @NonNull DTVTextView headerDescription, @NonNull GridView gridview) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.navTitle = navTitle;
    this.rightNavImage = rightNavImage;
    this.headerTitle = headerTitle;
    this.headerDescription = headerDescription;
    this.gridview = gridview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddEquipmentSelectGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddEquipmentSelectGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_equipment_select_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddEquipmentSelectGridBinding bind(@NonNull View rootView) {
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
      id = R.id.header_title;
      DTVTextView headerTitle = ViewBindings.findChildViewById(rootView, R.id.header_title);
      if (headerTitle == null) {
        break missingId;
      }
      id = R.id.header_description;
      DTVTextView headerDescription = ViewBindings.findChildViewById(rootView, R.id.header_description);
      if (headerDescription == null) {
        break missingId;
      }
      id = R.id.gridview;
      GridView gridview = ViewBindings.findChildViewById(rootView, R.id.gridview);
      if (gridview == null) {
        break missingId;
      }
      return new ActivityAddEquipmentSelectGridBinding((LinearLayout) rootView, backButton, navTitle, rightNavImage, headerTitle, headerDescription, gridview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
