package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class ViewCameraDisconnectedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVTextView disconnectedTitleTextView;

  @NonNull
  public final DTVTextView disconnectedMacAddressTextView;

  @NonNull
  public final DTVTextView disconnectedInstructionOneTxtView;

  @NonNull
  public final DTVTextView disconnectedInstructionTwoTxtView;

  @NonNull
  public final DTVTextView disconnectedInstructionThreeTxtView;

  @NonNull
  public final DTVTextView disconnectedInstructionFourTxtView;

  public ViewCameraDisconnectedBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView disconnectedTitleTextView, @NonNull DTVTextView disconnectedMacAddressTextView, @NonNull DTVTextView disconnectedInstructionOneTxtView, @NonNull DTVTextView disconnectedInstructionTwoTxtView, @NonNull DTVTextView disconnectedInstructionThreeTxtView, @NonNull DTVTextView disconnectedInstructionFourTxtView) {
    this.rootView = rootView;
    this.disconnectedTitleTextView = disconnectedTitleTextView;
    this.disconnectedMacAddressTextView = disconnectedMacAddressTextView;
    this.disconnectedInstructionOneTxtView = disconnectedInstructionOneTxtView;
    this.disconnectedInstructionTwoTxtView = disconnectedInstructionTwoTxtView;
    this.disconnectedInstructionThreeTxtView = disconnectedInstructionThreeTxtView;
    this.disconnectedInstructionFourTxtView = disconnectedInstructionFourTxtView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraDisconnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraDisconnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_camera_disconnected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraDisconnectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.disconnected_title_text_view;
      DTVTextView disconnectedTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedTitleTextView == null) {
        break missingId;
      }

      id = R.id.disconnected_mac_address_text_view;
      DTVTextView disconnectedMacAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedMacAddressTextView == null) {
        break missingId;
      }

      id = R.id.disconnected_instruction_one_txt_view;
      DTVTextView disconnectedInstructionOneTxtView = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedInstructionOneTxtView == null) {
        break missingId;
      }

      id = R.id.disconnected_instruction_two_txt_view;
      DTVTextView disconnectedInstructionTwoTxtView = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedInstructionTwoTxtView == null) {
        break missingId;
      }

      id = R.id.disconnected_instruction_three_txt_view;
      DTVTextView disconnectedInstructionThreeTxtView = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedInstructionThreeTxtView == null) {
        break missingId;
      }

      id = R.id.disconnected_instruction_four_txt_view;
      DTVTextView disconnectedInstructionFourTxtView = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedInstructionFourTxtView == null) {
        break missingId;
      }

      return new ViewCameraDisconnectedBinding((LinearLayout) rootView, disconnectedTitleTextView, disconnectedMacAddressTextView, disconnectedInstructionOneTxtView, disconnectedInstructionTwoTxtView, disconnectedInstructionThreeTxtView, disconnectedInstructionFourTxtView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
