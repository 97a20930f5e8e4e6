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

public final class FragmentSystemSetupPairDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DTVButton cancelButton;

  @NonNull
  public final DTVButton closeButton;

  @NonNull
  public final DTVTextView headerTextView;

  @NonNull
  public final ViewInfoWhiteFillHorizontalBinding infoView;

  @NonNull
  public final ViewInfoWhiteFillHorizontalBinding infoViewHorizontal;

  @NonNull
  public final View linkTextItem;

  @NonNull
  public final DTVButton manualButton;

  @NonNull
  public final DTVButton okButton;

  @NonNull
  public final DTVTextView pairTitleText;

  @NonNull
  public final DTVTextView titleTextView;

  @Nullable
  public final ViewInfoWhiteFillHorizontalBinding viewInfo;

  @Nullable
  public final ViewInfoWhiteFillHorizontalBinding viewInfoLarge;

  public FragmentSystemSetupPairDialogBinding(@NonNull LinearLayout rootView, @NonNull DTVButton cancelButton, @NonNull DTVButton closeButton, @NonNull DTVTextView headerTextView, @NonNull ViewInfoWhiteFillHorizontalBinding infoView, @NonNull ViewInfoWhiteFillHorizontalBinding infoViewHorizontal, @NonNull View linkTextItem, @NonNull DTVButton manualButton, @NonNull DTVButton okButton, @NonNull DTVTextView pairTitleText, @NonNull DTVTextView titleTextView, @Nullable ViewInfoWhiteFillHorizontalBinding viewInfo, @Nullable ViewInfoWhiteFillHorizontalBinding viewInfoLarge) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.headerTextView = headerTextView;
    this.infoView = infoView;
    this.infoViewHorizontal = infoViewHorizontal;
    this.linkTextItem = linkTextItem;
    this.manualButton = manualButton;
    this.okButton = okButton;
    this.pairTitleText = pairTitleText;
    this.titleTextView = titleTextView;
    this.viewInfo = viewInfo;
    this.viewInfoLarge = viewInfoLarge;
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
  public static FragmentSystemSetupPairDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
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
      id = R.id.cancel_button;
      DTVButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      DTVButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      DTVTextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.info_view;
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
      ViewInfoWhiteFillHorizontalBinding binding_infoView = ViewInfoWhiteFillHorizontalBinding.bind(infoView);

      id = R.id.info_view_horizontal;
      View infoViewHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (infoViewHorizontal == null) {
        break missingId;
      }
      ViewInfoWhiteFillHorizontalBinding binding_infoViewHorizontal = ViewInfoWhiteFillHorizontalBinding.bind(infoViewHorizontal);

      id = R.id.link_text_item;
      View linkTextItem = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.pair_title_text;
      DTVTextView pairTitleText = ViewBindings.findChildViewById(rootView, id);
      if (pairTitleText == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      DTVTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      View viewInfo = ViewBindings.findChildViewById(rootView, R.id.view_info);
      ViewInfoWhiteFillHorizontalBinding binding_viewInfo = viewInfo == null ? null : ViewInfoWhiteFillHorizontalBinding.bind(viewInfo);

      View viewInfoLarge = ViewBindings.findChildViewById(rootView, R.id.view_info_large);
      ViewInfoWhiteFillHorizontalBinding binding_viewInfoLarge = viewInfoLarge == null ? null : ViewInfoWhiteFillHorizontalBinding.bind(viewInfoLarge);

      return new FragmentSystemSetupPairDialogBinding((LinearLayout) rootView, cancelButton, closeButton, headerTextView, binding_infoView, binding_infoViewHorizontal, linkTextItem, manualButton, okButton, pairTitleText, titleTextView, binding_viewInfo, binding_viewInfoLarge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
