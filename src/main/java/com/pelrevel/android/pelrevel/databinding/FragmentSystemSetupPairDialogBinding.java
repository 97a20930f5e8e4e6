package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.TipItemView;
import com.pelrevel.phone.R;

public final class FragmentSystemSetupPairDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DTVButton closeButton;

  @NonNull
  public final DTVTextView titleTextView;

  @NonNull
  public final DTVTextView pairTitleText;

  @NonNull
  public final DTVTextView headerTextView;

  @NonNull
  public final LinearLayout searchingLayout;

  @NonNull
  public final AppCompatImageView spinnerImageView;

  @NonNull
  public final AppCompatImageView pairedIcon;

  @NonNull
  public final DTVTextView instructionsTextView;

  @Nullable
  public final ViewInfoWhiteFillHorizontalBinding viewInfo;

  @NonNull
  public final LinearLayout failedLayout;

  @NonNull
  public final DTVTextView deviceNotFoundTextView;

  @NonNull
  public final DTVTextView pairingFailedTextView;

  @NonNull
  public final TipItemView tipView;

  @NonNull
  public final TipItemView linkTextItem;

  @NonNull
  public final DTVButton manualButton;

  @NonNull
  public final DTVButton okButton;

  @NonNull
  public final DTVButton cancelButton;

  @Nullable
  public final ViewInfoWhiteFillHorizontalBinding viewInfoLarge;

  @Nullable
  public final ViewInfoWhiteFillHorizontalBinding infoView;

  @Nullable
  public final ViewInfoWhiteFillHorizontalBinding infoViewHorizontal;

  public FragmentSystemSetupPairDialogBinding(@NonNull LinearLayout rootView, @NonNull DTVButton closeButton, @NonNull DTVTextView titleTextView, @NonNull DTVTextView pairTitleText, @NonNull DTVTextView headerTextView, @NonNull LinearLayout searchingLayout, @NonNull AppCompatImageView spinnerImageView, @NonNull AppCompatImageView pairedIcon, @NonNull DTVTextView instructionsTextView, @Nullable ViewInfoWhiteFillHorizontalBinding viewInfo, @NonNull LinearLayout failedLayout, @NonNull DTVTextView deviceNotFoundTextView, @NonNull DTVTextView pairingFailedTextView, @NonNull TipItemView tipView, @NonNull TipItemView linkTextItem, @NonNull DTVButton manualButton, @NonNull DTVButton okButton, @NonNull DTVButton cancelButton, @Nullable ViewInfoWhiteFillHorizontalBinding viewInfoLarge, @Nullable ViewInfoWhiteFillHorizontalBinding infoView, @Nullable ViewInfoWhiteFillHorizontalBinding infoViewHorizontal) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.titleTextView = titleTextView;
    this.pairTitleText = pairTitleText;
    this.headerTextView = headerTextView;
    this.searchingLayout = searchingLayout;
    this.spinnerImageView = spinnerImageView;
    this.pairedIcon = pairedIcon;
    this.instructionsTextView = instructionsTextView;
    this.viewInfo = viewInfo;
    this.failedLayout = failedLayout;
    this.deviceNotFoundTextView = deviceNotFoundTextView;
    this.pairingFailedTextView = pairingFailedTextView;
    this.tipView = tipView;
    this.linkTextItem = linkTextItem;
    this.manualButton = manualButton;
    this.okButton = okButton;
    this.cancelButton = cancelButton;
    this.viewInfoLarge = viewInfoLarge;
    this.infoView = infoView;
    this.infoViewHorizontal = infoViewHorizontal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemSetupPairDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemSetupPairDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_system_setup_pair_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemSetupPairDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      DTVButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      DTVTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.pair_title_text;
      DTVTextView pairTitleText = ViewBindings.findChildViewById(rootView, id);
      if (pairTitleText == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      DTVTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.searching_layout;
      LinearLayout searchingLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchingLayout == null) {
        break missingId;
      }

      id = R.id.spinner_image_view;
      AppCompatImageView spinnerImageView = ViewBindings.findChildViewById(rootView, id);
      if (spinnerImageView == null) {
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

      View viewInfo = ViewBindings.findChildViewById(rootView, R.id.view_info);
      ViewInfoWhiteFillHorizontalBinding binding_viewInfo = viewInfo == null ? null : ViewInfoWhiteFillHorizontalBinding.bind(viewInfo);

      id = R.id.failed_layout;
      LinearLayout failedLayout = ViewBindings.findChildViewById(rootView, id);
      if (failedLayout == null) {
        break missingId;
      }

      id = R.id.device_not_found_text_view;
      DTVTextView deviceNotFoundTextView = ViewBindings.findChildViewById(rootView, id);
      if (deviceNotFoundTextView == null) {
        break missingId;
      }

      id = R.id.pairing_failed_text_view;
      DTVTextView pairingFailedTextView = ViewBindings.findChildViewById(rootView, id);
      if (pairingFailedTextView == null) {
        break missingId;
      }

      id = R.id.tip_view;
      TipItemView tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      id = R.id.link_text_item;
      TipItemView linkTextItem = ViewBindings.findChildViewById(rootView, id);
      if (linkTextItem == null) {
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
      ViewInfoWhiteFillHorizontalBinding binding_viewInfoLarge = viewInfoLarge == null ? null : ViewInfoWhiteFillHorizontalBinding.bind(viewInfoLarge);

      View infoView = ViewBindings.findChildViewById(rootView, R.id.info_view);
      ViewInfoWhiteFillHorizontalBinding binding_infoView = infoView == null ? null : ViewInfoWhiteFillHorizontalBinding.bind(infoView);

      View infoViewHorizontal = ViewBindings.findChildViewById(rootView, R.id.info_view_horizontal);
      ViewInfoWhiteFillHorizontalBinding binding_infoViewHorizontal = infoViewHorizontal == null ? null : ViewInfoWhiteFillHorizontalBinding.bind(infoViewHorizontal);

      return new FragmentSystemSetupPairDialogBinding((LinearLayout) rootView, closeButton, titleTextView, pairTitleText, headerTextView, searchingLayout, spinnerImageView, pairedIcon, instructionsTextView, binding_viewInfo, failedLayout, deviceNotFoundTextView, pairingFailedTextView, tipView, linkTextItem, manualButton, okButton, cancelButton, binding_viewInfoLarge, binding_infoView, binding_infoViewHorizontal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
