package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class FragmentAddQuarizoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DTVTextView title;

  @NonNull
  public final AppCompatImageView pairedIcon;

  @NonNull
  public final DTVTextView instructionsTextView;

  @NonNull
  public final ProgressBar pairingProgress;

  @NonNull
  public final DTVTextView status;

  @NonNull
  public final LinearLayout pairingOptions;

  @NonNull
  public final LinearLayout searchingLayout;

  @Nullable
  public final ViewTipForYouBinding viewInfo;

  @NonNull
  public final LinearLayout failedLayout;

  @NonNull
  public final DTVButton manualButton;

  @NonNull
  public final DTVButton okButton;

  @NonNull
  public final DTVButton cancelButton;

  @Nullable
  public final ViewTipForYouLargeBinding viewInfoLarge;

  @Nullable
  public final ViewInfoTextBinding info;

  public FragmentAddQuarizoBinding(@NonNull LinearLayout rootView, @NonNull DTVTextView title, @NonNull AppCompatImageView pairedIcon, @NonNull DTVTextView instructionsTextView, @NonNull ProgressBar pairingProgress, @NonNull DTVTextView status, @NonNull LinearLayout pairingOptions, @NonNull LinearLayout searchingLayout, @Nullable ViewTipForYouBinding viewInfo, @NonNull LinearLayout failedLayout, @NonNull DTVButton manualButton, @NonNull DTVButton okButton, @NonNull DTVButton cancelButton, @Nullable ViewTipForYouLargeBinding viewInfoLarge, @Nullable ViewInfoTextBinding info) {
    this.rootView = rootView;
    this.title = title;
    this.pairedIcon = pairedIcon;
    this.instructionsTextView = instructionsTextView;
    this.pairingProgress = pairingProgress;
    this.status = status;
    this.pairingOptions = pairingOptions;
    this.searchingLayout = searchingLayout;
    this.viewInfo = viewInfo;
    this.failedLayout = failedLayout;
    this.manualButton = manualButton;
    this.okButton = okButton;
    this.cancelButton = cancelButton;
    this.viewInfoLarge = viewInfoLarge;
    this.info = info;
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
  public static FragmentAddQuarizoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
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
      id = R.id.title;
      DTVTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.paired_icon;
      AppCompatImageView pairedIcon = ViewBindings.findChildViewById(rootView, id);
      if (pairedIcon == null) {
        break missingId;
      }

      id = R.id.instructions_text_view;
      DTVTextView instructionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructionsTextView == null) {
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

      id = R.id.pairing_options;
      LinearLayout pairingOptions = ViewBindings.findChildViewById(rootView, id);
      if (pairingOptions == null) {
        break missingId;
      }

      id = R.id.searching_layout;
      LinearLayout searchingLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchingLayout == null) {
        break missingId;
      }

      View viewInfo = ViewBindings.findChildViewById(rootView, R.id.view_info);
      ViewTipForYouBinding binding_viewInfo = viewInfo == null ? null : ViewTipForYouBinding.bind(viewInfo);

      id = R.id.failed_layout;
      LinearLayout failedLayout = ViewBindings.findChildViewById(rootView, id);
      if (failedLayout == null) {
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

      id = R.id.cancel_button;
      DTVButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      View viewInfoLarge = ViewBindings.findChildViewById(rootView, R.id.view_info_large);
      ViewTipForYouLargeBinding binding_viewInfoLarge = viewInfoLarge == null ? null : ViewTipForYouLargeBinding.bind(viewInfoLarge);

      View info = ViewBindings.findChildViewById(rootView, R.id.info);
      ViewInfoTextBinding binding_info = info == null ? null : ViewInfoTextBinding.bind(info);

      return new FragmentAddQuarizoBinding((LinearLayout) rootView, title, pairedIcon, instructionsTextView, pairingProgress, status, pairingOptions, searchingLayout, binding_viewInfo, failedLayout, manualButton, okButton, cancelButton, binding_viewInfoLarge, binding_info);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
