package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class ActivityLocationListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final DTVTextView navTitle;

  @NonNull
  public final AppCompatImageView rightNavImage;

  private ActivityLocationListBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull DTVTextView navTitle, @NonNull AppCompatImageView rightNavImage) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.navTitle = navTitle;
    this.rightNavImage = rightNavImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_location_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationListBinding bind(@NonNull View rootView) {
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
      return new ActivityLocationListBinding((LinearLayout) rootView, backButton, navTitle, rightNavImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
