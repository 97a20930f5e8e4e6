/*
 * Inflates a layout whose root is a ConstraintLayout and binds its header texts and image, two
 * buttons, and a nested binding for the view_info child. The two-argument inflate looks up views
 * in a fixed order. Guidelines, the header image container and the spacer are optional and
 * discarded. A missing required view ends the lookups with a NullPointerException naming its
 * resource. The one-argument inflate uses no parent, and the three-argument one attaches the root
 * to the parent only after binding succeeds.
 */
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentSystemSetupOt4TipBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout; the two-argument inflate casts the inflated root to it, so a layout
   * with another root type raises ClassCastException.
   */
  public final ConstraintLayout rootView;

  public final DTVTextView headerDescription;

  public final AppCompatImageView headerImage;

  public final DTVTextView headerTitle;

  public final DTVButton primaryActionButton;

  public final DTVButton secondaryActionButton;

  /**
   * The nested binding is built by ViewInfoWhiteFillBinding.bind from the view_info child.
   */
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
    // The root is inflated without being attached; the parent, if any, only supplies layout
    // params.
    View rootView = inflater.inflate(R.layout.fragment_system_setup_ot4_tip, parent, false);
    // Leaves the block with the id of the first required view that is missing
    int id;
    missingId: {
      // These lookups are optional: there is no id assignment and no null check, and the results
      // are discarded.
      Guideline bottomActionGuideline = ViewBindings.findChildViewById(rootView, R.id.bottom_action_guideline);
      Guideline halfHeightGuideline = ViewBindings.findChildViewById(rootView, R.id.half_height_guideline);
      Guideline halfWidthGuideline = ViewBindings.findChildViewById(rootView, R.id.half_width_guideline);
      Guideline headerHeightGuideline = ViewBindings.findChildViewById(rootView, R.id.header_height_guideline);
      RelativeLayout headerImageContainer = ViewBindings.findChildViewById(rootView, R.id.header_image_container);
      Guideline leftHalfLeftMarginGuideline = ViewBindings.findChildViewById(rootView, R.id.left_half_left_margin_guideline);
      Guideline leftHalfRightMarginGuideline = ViewBindings.findChildViewById(rootView, R.id.left_half_right_margin_guideline);
      // id is set before each required lookup so that a break reports the right view. For example,
      // with the description and image present but the title missing, the exception names
      // onboard_fragment_header_title.
      id = R.id.onboard_fragment_header_description;
      DTVTextView headerDescription = ViewBindings.findChildViewById(rootView, R.id.onboard_fragment_header_description);
      if (headerDescription == null) {
        break missingId;
      }

      id = R.id.onboard_fragment_header_image;
      AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, R.id.onboard_fragment_header_image);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.onboard_fragment_header_title;
      DTVTextView headerTitle = ViewBindings.findChildViewById(rootView, R.id.onboard_fragment_header_title);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.primary_action_button;
      DTVButton primaryActionButton = ViewBindings.findChildViewById(rootView, R.id.primary_action_button);
      if (primaryActionButton == null) {
        break missingId;
      }

      Guideline rightHalfLeftMarginGuideline = ViewBindings.findChildViewById(rootView, R.id.right_half_left_margin_guideline);
      Guideline rightHalfRightMarginGuideline = ViewBindings.findChildViewById(rootView, R.id.right_half_right_margin_guideline);
      // The secondary button is required and kept; it is a DTVButton, like the primary button.
      id = R.id.secondary_action_button;
      DTVButton secondaryActionButton = ViewBindings.findChildViewById(rootView, R.id.secondary_action_button);
      if (secondaryActionButton == null) {
        break missingId;
      }

      // Optional, and not kept.
      View spacer = ViewBindings.findChildViewById(rootView, R.id.spacer);
      id = R.id.view_info;
      // Held only as a plain View here; its own children are resolved by the nested binding's
      // bind.
      View viewInfo = ViewBindings.findChildViewById(rootView, R.id.view_info);
      if (viewInfo == null) {
        break missingId;
      }
      // Runs only after the null check above, so bind never receives null.
      ViewInfoWhiteFillBinding binding_viewInfo = ViewInfoWhiteFillBinding.bind(viewInfo);

      return new FragmentSystemSetupOt4TipBinding((ConstraintLayout) rootView, headerDescription,
          headerImage, headerTitle, primaryActionButton, secondaryActionButton,
          binding_viewInfo);
    }
    // getResourceName turns the recorded id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSystemSetupOt4TipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemSetupOt4TipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    FragmentSystemSetupOt4TipBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      // A null parent here with attachToParent true throws from addView. Because binding has
      // already succeeded, the parent is changed only on success.
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
