/*
 * Inflates a layout and resolves its child views into an immutable binding that holds the
 * estimated-time icon and text, the list, the header views and the primary action button. The
 * two-argument inflate looks up views by id in a fixed order. Optional guidelines and the header
 * image container are looked up but neither checked nor kept. Each required view that is missing
 * stops the lookups and becomes a NullPointerException naming that resource. The three-argument
 * inflate builds the binding first and only then, if asked, adds its root to the parent.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentSystemSetupOt4ListBinding implements ViewBinding {
  /**
   * Typed as plain View, so the two-argument inflate can build the binding without casting the
   * inflated root.
   */
  public final View rootView;

  public final AppCompatImageView estimatedTimeIcon;

  public final DTVTextView estimatedTimeText;

  public final ListView listView;

  public final DTVTextView headerDescription;

  public final AppCompatImageView headerImage;

  public final DTVTextView headerTitle;

  public final DTVTextView primaryActionButton;

  /**
   * Stores the references as given, with no null checks; inflate calls it only after every
   * required view has been found.
   */
  public FragmentSystemSetupOt4ListBinding(View rootView,
      AppCompatImageView estimatedTimeIcon, DTVTextView estimatedTimeText,
      ListView listView, DTVTextView headerDescription,
      AppCompatImageView headerImage, DTVTextView headerTitle,
      DTVTextView primaryActionButton) {
    this.rootView = rootView;
    this.estimatedTimeIcon = estimatedTimeIcon;
    this.estimatedTimeText = estimatedTimeText;
    this.listView = listView;
    this.headerDescription = headerDescription;
    this.headerImage = headerImage;
    this.headerTitle = headerTitle;
    this.primaryActionButton = primaryActionButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentSystemSetupOt4ListBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Passing false means the parent, which may be null, only supplies layout params for the root
    // and nothing is attached here. Attaching is left to the three-argument overload, after
    // binding has succeeded.
    View rootView = inflater.inflate(R.layout.fragment_system_setup_ot4_list, parent, false);
    // Leaves the block with the id of the first required view that is missing
    int id;
    missingId: {
      // Optional lookup: there is no id assignment and no null check, so a missing guideline never
      // fails the binding, and the result is not stored.
      Guideline bottomActionGuideline = ViewBindings.findChildViewById(rootView, R.id.bottom_action_guideline);
      // id is set before each required lookup, so after a break it holds the id that was missing.
      // For example, if the icon is found but estimatedTimeLayout is not, id is
      // R.id.estimatedTimeLayout when the block is left.
      id = R.id.estimatedTimeIcon;
      AppCompatImageView estimatedTimeIcon = ViewBindings.findChildViewById(rootView, R.id.estimatedTimeIcon);
      if (estimatedTimeIcon == null) {
        break missingId;
      }

      id = R.id.estimatedTimeLayout;
      // estimatedTimeLayout must be present for inflate to succeed, yet it is not passed to the
      // constructor.
      LinearLayout estimatedTimeLayout = ViewBindings.findChildViewById(rootView, R.id.estimatedTimeLayout);
      if (estimatedTimeLayout == null) {
        break missingId;
      }

      id = R.id.estimatedTimeTextView;
      // The field estimatedTimeText is filled from the layout id estimatedTimeTextView; the field
      // name and the id differ.
      DTVTextView estimatedTimeText = ViewBindings.findChildViewById(rootView, R.id.estimatedTimeTextView);
      if (estimatedTimeText == null) {
        break missingId;
      }

      // These guidelines and the container are optional lookups whose results are discarded.
      Guideline halfHeightGuideline = ViewBindings.findChildViewById(rootView, R.id.half_height_guideline);
      Guideline halfWidthGuideline = ViewBindings.findChildViewById(rootView, R.id.half_width_guideline);
      Guideline headerHeightGuideline = ViewBindings.findChildViewById(rootView, R.id.header_height_guideline);
      RelativeLayout headerImageContainer = ViewBindings.findChildViewById(rootView, R.id.header_image_container);
      Guideline leftHalfLeftMarginGuideline = ViewBindings.findChildViewById(rootView, R.id.left_half_left_margin_guideline);
      Guideline leftHalfRightMarginGuideline = ViewBindings.findChildViewById(rootView, R.id.left_half_right_margin_guideline);
      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, R.id.list_view);
      if (listView == null) {
        break missingId;
      }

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
      DTVTextView primaryActionButton = ViewBindings.findChildViewById(rootView, R.id.primary_action_button);
      if (primaryActionButton == null) {
        break missingId;
      }

      Guideline rightHalfLeftMarginGuideline = ViewBindings.findChildViewById(rootView, R.id.right_half_left_margin_guideline);
      Guideline rightHalfRightMarginGuideline = ViewBindings.findChildViewById(rootView, R.id.right_half_right_margin_guideline);
      id = R.id.secondary_action_button;
      // The secondary action button is required for inflate to succeed but is not kept in the
      // binding.
      DTVTextView secondaryActionButton = ViewBindings.findChildViewById(rootView, R.id.secondary_action_button);
      if (secondaryActionButton == null) {
        break missingId;
      }

      // Reached only when every required lookup returned non-null.
      return new FragmentSystemSetupOt4ListBinding(rootView, estimatedTimeIcon, estimatedTimeText,
          listView, headerDescription, headerImage, headerTitle, primaryActionButton);
    }
    // getResourceName turns the int id into its full package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView is called on
   * it.
   */
  @NonNull
  public static FragmentSystemSetupOt4ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    FragmentSystemSetupOt4ListBinding binding = inflate(inflater, parent);
    // Attaching comes after binding, so a missing-view exception leaves the parent unchanged.
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
