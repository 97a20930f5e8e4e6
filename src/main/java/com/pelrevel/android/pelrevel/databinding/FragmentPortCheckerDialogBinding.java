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

public final class FragmentPortCheckerDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View All;

  @NonNull
  public final View applicationPorts;

  @NonNull
  public final View basePorts;

  @NonNull
  public final View cameraPorts;

  @NonNull
  public final DTVButton okPortCheckButton;

  public FragmentPortCheckerDialogBinding(@NonNull LinearLayout rootView, @NonNull View All, @NonNull View applicationPorts, @NonNull View basePorts, @NonNull View cameraPorts, @NonNull DTVButton okPortCheckButton) {
    this.rootView = rootView;
    this.All = All;
    this.applicationPorts = applicationPorts;
    this.basePorts = basePorts;
    this.cameraPorts = cameraPorts;
    this.okPortCheckButton = okPortCheckButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPortCheckerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPortCheckerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_port_checker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPortCheckerDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.All;
      View All = ViewBindings.findChildViewById(rootView, id);
      if (All == null) {
        break missingId;
      }

      id = R.id.application_ports;
      View applicationPorts = ViewBindings.findChildViewById(rootView, id);
      if (applicationPorts == null) {
        break missingId;
      }

      id = R.id.base_ports;
      View basePorts = ViewBindings.findChildViewById(rootView, id);
      if (basePorts == null) {
        break missingId;
      }

      id = R.id.camera_ports;
      View cameraPorts = ViewBindings.findChildViewById(rootView, id);
      if (cameraPorts == null) {
        break missingId;
      }

      id = R.id.ok_port_check_button;
      DTVButton okPortCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (okPortCheckButton == null) {
        break missingId;
      }

      return new FragmentPortCheckerDialogBinding((LinearLayout) rootView, All, applicationPorts, basePorts, cameraPorts, okPortCheckButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
