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
import android.widget.FrameLayout;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import android.widget.ImageView;
import androidx.appcompat.widget.SwitchCompat;

public final class ViewCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final DTVTextView titleTextView;

  @NonNull
  public final ImageView gridToggle;

  @NonNull
  public final SwitchCompat headerSwitch;

  @NonNull
  public final DTVTextView descriptionTextView;

  @NonNull
  public final LinearLayout innerCardContainer;

  public ViewCardBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentLayout, @NonNull DTVTextView titleTextView, @NonNull ImageView gridToggle, @NonNull SwitchCompat headerSwitch, @NonNull DTVTextView descriptionTextView, @NonNull LinearLayout innerCardContainer) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleTextView = titleTextView;
    this.gridToggle = gridToggle;
    this.headerSwitch = headerSwitch;
    this.descriptionTextView = descriptionTextView;
    this.innerCardContainer = innerCardContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      DTVTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.grid_toggle;
      ImageView gridToggle = ViewBindings.findChildViewById(rootView, id);
      if (gridToggle == null) {
        break missingId;
      }

      id = R.id.header_switch;
      SwitchCompat headerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (headerSwitch == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      DTVTextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.inner_card_container;
      LinearLayout innerCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerCardContainer == null) {
        break missingId;
      }

      return new ViewCardBinding((LinearLayout) rootView, contentLayout, titleTextView, gridToggle, headerSwitch, descriptionTextView, innerCardContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
