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
import com.pelrevel.android.pelrevel.views.DTVTextView;
import androidx.appcompat.widget.AppCompatImageView;
import android.widget.ProgressBar;

public final class FragmentAddQuarizoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton cancelButton;

  @NonNull
  public final LinearLayout failedLayout;

  @NonNull
  public final View info;

  @NonNull
  public final DTVTextView instructionsTextView;

  @NonNull
  public final DTVButton manualButton;

  @NonNull
  public final DTVButton okButton;

  @NonNull
  public final AppCompatImageView pairedIcon;

  @NonNull
  public final View pairingOptions;

  @NonNull
  public final ProgressBar pairingProgress;

  @NonNull
  public final DTVTextView status;

  @NonNull
  public final DTVTextView title;

  @Nullable
  public final View viewInfo;

  @Nullable
  public final View viewInfoLarge;

  public FragmentAddQuarizoBinding(@NonNull LinearLayout rootView, @NonNull DTVButton cancelButton, @NonNull LinearLayout failedLayout, @NonNull View info, @NonNull DTVTextView instructionsTextView, @NonNull DTVButton manualButton, @NonNull DTVButton okButton, @NonNull AppCompatImageView pairedIcon, @NonNull View pairingOptions, @NonNull ProgressBar pairingProgress, @NonNull DTVTextView status, @NonNull DTVTextView title, @Nullable View viewInfo, @Nullable View viewInfoLarge) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.failedLayout = failedLayout;
    this.info = info;
    this.instructionsTextView = instructionsTextView;
    this.manualButton = manualButton;
    this.okButton = okButton;
    this.pairedIcon = pairedIcon;
    this.pairingOptions = pairingOptions;
    this.pairingProgress = pairingProgress;
    this.status = status;
    this.title = title;
    this.viewInfo = viewInfo;
    this.viewInfoLarge = viewInfoLarge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddQuarizoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddQuarizoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_quarizo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddQuarizoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_button;
      DTVButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.failed_layout;
      LinearLayout failedLayout = ViewBindings.findChildViewById(rootView, id);
      if (failedLayout == null) {
        break missingId;
      }

      id = R.id.info;
      View info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.instructionsTextView;
      DTVTextView instructionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructionsTextView == null) {
        break missingId;
      }

      id = R.id.manual_button;
      DTVButton manualButton = ViewBindings.findChildViewById(rootView, id);
      if (manualButton == null) {
        break missingId;
      }

      id = R.id.ok_button;
      DTVButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.paired_icon;
      AppCompatImageView pairedIcon = ViewBindings.findChildViewById(rootView, id);
      if (pairedIcon == null) {
        break missingId;
      }

      id = R.id.pairing_options;
      View pairingOptions = ViewBindings.findChildViewById(rootView, id);
      if (pairingOptions == null) {
        break missingId;
      }

      id = R.id.pairing_progress;
      ProgressBar pairingProgress = ViewBindings.findChildViewById(rootView, id);
      if (pairingProgress == null) {
        break missingId;
      }

      id = R.id.status;
      DTVTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      DTVTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      View viewInfo = ViewBindings.findChildViewById(rootView, R.id.view_info);

      View viewInfoLarge = ViewBindings.findChildViewById(rootView, R.id.view_info_large);

      return new FragmentAddQuarizoBinding((LinearLayout) rootView, cancelButton, failedLayout, info, instructionsTextView, manualButton, okButton, pairedIcon, pairingOptions, pairingProgress, status, title, viewInfo, viewInfoLarge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
