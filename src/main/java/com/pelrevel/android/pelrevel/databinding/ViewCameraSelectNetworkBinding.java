package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.phone.R;

public final class ViewCameraSelectNetworkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView networkListView;

  @NonNull
  public final DTVButton refreshButton;

  @NonNull
  public final DTVButton addAnotherNetworkButton;

  @NonNull
  public final DTVButton selectBackButton;

  @NonNull
  public final ViewSaveProgressBinding progressLayout;

  public ViewCameraSelectNetworkBinding(@NonNull LinearLayout rootView, @NonNull ListView networkListView, @NonNull DTVButton refreshButton, @NonNull DTVButton addAnotherNetworkButton, @NonNull DTVButton selectBackButton, @NonNull ViewSaveProgressBinding progressLayout) {
    this.rootView = rootView;
    this.networkListView = networkListView;
    this.refreshButton = refreshButton;
    this.addAnotherNetworkButton = addAnotherNetworkButton;
    this.selectBackButton = selectBackButton;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraSelectNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraSelectNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_camera_select_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraSelectNetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.networkListView;
      ListView networkListView = ViewBindings.findChildViewById(rootView, id);
      if (networkListView == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      DTVButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.addAnotherNetworkButton;
      DTVButton addAnotherNetworkButton = ViewBindings.findChildViewById(rootView, id);
      if (addAnotherNetworkButton == null) {
        break missingId;
      }

      id = R.id.selectBackButton;
      DTVButton selectBackButton = ViewBindings.findChildViewById(rootView, id);
      if (selectBackButton == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      ViewSaveProgressBinding binding_progressLayout = ViewSaveProgressBinding.bind(progressLayout);

      return new ViewCameraSelectNetworkBinding((LinearLayout) rootView, networkListView, refreshButton, addAnotherNetworkButton, selectBackButton, binding_progressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
