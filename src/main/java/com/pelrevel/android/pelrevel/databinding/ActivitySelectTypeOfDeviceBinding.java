package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class ActivitySelectTypeOfDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @Nullable
  public final ImageButton backButton;

  @Nullable
  public final DTVTextView navTitle;

  @NonNull
  public final DTVTextView headerTitle;

  @NonNull
  public final DTVTextView headerDescription;

  @NonNull
  public final ListView listView;

  private ActivitySelectTypeOfDeviceBinding(@NonNull LinearLayout rootView, @Nullable ImageButton backButton, @Nullable DTVTextView navTitle, @NonNull DTVTextView headerTitle, @NonNull DTVTextView headerDescription, @NonNull ListView listView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.navTitle = navTitle;
    this.headerTitle = headerTitle;
    this.headerDescription = headerDescription;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectTypeOfDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectTypeOfDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_type_of_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectTypeOfDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.back_button);
      DTVTextView navTitle = ViewBindings.findChildViewById(rootView, R.id.nav_title);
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
      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, R.id.list_view);
      if (listView == null) {
        break missingId;
      }
      return new ActivitySelectTypeOfDeviceBinding((LinearLayout) rootView, backButton, navTitle, headerTitle, headerDescription, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
