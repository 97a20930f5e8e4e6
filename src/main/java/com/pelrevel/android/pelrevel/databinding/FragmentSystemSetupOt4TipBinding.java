package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

/**
 * Binding for fragment_system_setup_ot4_tip. Both actions are DTVButton here, and view_info is
 * exposed as a nested ViewInfoWhiteFillBinding rather than a plain view.
 */
public final class FragmentSystemSetupOt4TipBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final DTVTextView headerDescription;

  public final AppCompatImageView headerImage;

  public final DTVTextView headerTitle;

  public final DTVButton primaryActionButton;

  public final DTVButton secondaryActionButton;

  public final ViewInfoWhiteFillBinding viewInfo;

  public FragmentSystemSetupOt4TipBinding(ConstraintLayout rootView,
      DTVTextView headerDescription, AppCompatImageView headerImage,
      DTVTextView headerTitle, DTVButton primaryActionButton,
      DTVButton secondaryActionButton, ViewInfoWhiteFillBinding viewInfo) {
    this.rootView = rootView;
    this.headerDescription = headerDescription;
    this.headerImage = headerImage;
    this.headerTitle = headerTitle;
    this.primaryActionButton = primaryActionButton;
    this.secondaryActionButton = secondaryActionButton;
    this.viewInfo = viewInfo;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentSystemSetupOt4TipBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // With attachToRoot false the caller adds the returned root; parent only shapes its layout
    // params.
    View rootView = inflater.inflate(R.layout.fragment_system_setup_ot4_tip, parent, false);
    // Leaves the block with the id of the first required view that is missing
    int id;
    missingId: {
      Guideline bottomActionGuideline = ViewBindings.a(R.id.bottom_action_guideline, rootView);
      Guideline halfHeightGuideline = ViewBindings.a(R.id.half_height_guideline, rootView);
      Guideline halfWidthGuideline = ViewBindings.a(R.id.half_width_guideline, rootView);
      Guideline headerHeightGuideline = ViewBindings.a(R.id.header_height_guideline, rootView);
      RelativeLayout headerImageContainer = ViewBindings.a(R.id.header_image_container, rootView);
      Guideline leftHalfLeftMarginGuideline = ViewBindings.a(R.id.left_half_left_margin_guideline, rootView);
      Guideline leftHalfRightMarginGuideline = ViewBindings.a(R.id.left_half_right_margin_guideline, rootView);
      // Only the header views, both action buttons and view_info are required; a null result
      // breaks with the id set just above.
      id = R.id.onboard_fragment_header_description;
      DTVTextView headerDescription = ViewBindings.a(R.id.onboard_fragment_header_description, rootView);
      if (headerDescription == null) {
        break missingId;
      }

      id = R.id.onboard_fragment_header_image;
      AppCompatImageView headerImage = ViewBindings.a(R.id.onboard_fragment_header_image, rootView);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.onboard_fragment_header_title;
      DTVTextView headerTitle = ViewBindings.a(R.id.onboard_fragment_header_title, rootView);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.primary_action_button;
      DTVButton primaryActionButton = ViewBindings.a(R.id.primary_action_button, rootView);
      if (primaryActionButton == null) {
        break missingId;
      }

      Guideline rightHalfLeftMarginGuideline = ViewBindings.a(R.id.right_half_left_margin_guideline, rootView);
      Guideline rightHalfRightMarginGuideline = ViewBindings.a(R.id.right_half_right_margin_guideline, rootView);
      id = R.id.secondary_action_button;
      DTVButton secondaryActionButton = ViewBindings.a(R.id.secondary_action_button, rootView);
      if (secondaryActionButton == null) {
        break missingId;
      }

      View spacer = ViewBindings.a(R.id.spacer, rootView);
      id = R.id.view_info;
      View viewInfo = ViewBindings.a(R.id.view_info, rootView);
      if (viewInfo == null) {
        break missingId;
      }
      // The included view_info is wrapped in its own binding, so callers reach it through
      // viewInfo.
      ViewInfoWhiteFillBinding binding_viewInfo = ViewInfoWhiteFillBinding.bind(viewInfo);

      // The layout root must be a ConstraintLayout; any other type fails this cast with
      // ClassCastException.
      return new FragmentSystemSetupOt4TipBinding((ConstraintLayout) rootView, headerDescription,
          headerImage, headerTitle, primaryActionButton, secondaryActionButton,
          binding_viewInfo);
    }
    // The message names the first absent view in check order, as a full "package:id/name" string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
