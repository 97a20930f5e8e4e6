package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

/**
 * Binding for the firmware upgrade progress screen. headerImageContainer may be null, and every
 * other view field is always non-null.
 */
public final class FragmentAddDoorbellUpgradeFirmwareProgressV2Binding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final FrameLayout headerImageContainer;
   public final DTVTextView headerDescriptionText;
   public final AppCompatImageView headerImage;
   public final DTVTextView headerTitleText;
   public final ProgressBar progressBar;
   public final AppCompatImageView solidCircleImage;
   public final ViewInfoWhiteFillBinding viewInfo;

   public FragmentAddDoorbellUpgradeFirmwareProgressV2Binding(ConstraintLayout rootView, FrameLayout headerImageContainer, DTVTextView headerDescriptionText, AppCompatImageView headerImage, DTVTextView headerTitleText, ProgressBar progressBar, AppCompatImageView solidCircleImage, ViewInfoWhiteFillBinding viewInfo) {
      this.rootView = rootView;
      this.headerImageContainer = headerImageContainer;
      this.headerDescriptionText = headerDescriptionText;
      this.headerImage = headerImage;
      this.headerTitleText = headerTitleText;
      this.progressBar = progressBar;
      this.solidCircleImage = solidCircleImage;
      this.viewInfo = viewInfo;
   }

   /**
    * Binds an already inflated view. rootView must be a ConstraintLayout that contains every
    * required id, or this throws.
    */
   public static FragmentAddDoorbellUpgradeFirmwareProgressV2Binding bind(View rootView) {
      // Optional views: looked up without a null check
      Guideline bottomActionGuideline = (Guideline)ViewBindings.a(R.id.bottom_action_guideline, rootView);
      Guideline halfHeightGuideline = (Guideline)ViewBindings.a(R.id.half_height_guideline, rootView);
      Guideline halfWidthGuideline = (Guideline)ViewBindings.a(R.id.half_width_guideline, rootView);
      Guideline headerHeightGuideline = (Guideline)ViewBindings.a(R.id.header_height_guideline, rootView);
      // There is no null check here, so headerImageContainer may be null in the returned binding.
      // Callers must check it before use.
      FrameLayout headerImageContainer = (FrameLayout)ViewBindings.a(R.id.header_image_container, rootView);
      Guideline leftHalfLeftMarginGuideline = (Guideline)ViewBindings.a(R.id.left_half_left_margin_guideline, rootView);
      Guideline leftHalfRightMarginGuideline = (Guideline)ViewBindings.a(R.id.left_half_right_margin_guideline, rootView);
      // Required views are checked in this order: header description, header image, header title,
      // progressBar, solidCircleImageView, view_info.
      int missingId = R.id.onboard_fragment_header_description;
      DTVTextView headerDescriptionText = (DTVTextView)ViewBindings.a(R.id.onboard_fragment_header_description, rootView);
      if(headerDescriptionText != null) {
         missingId = R.id.onboard_fragment_header_image;
         AppCompatImageView headerImage = (AppCompatImageView)ViewBindings.a(R.id.onboard_fragment_header_image, rootView);
         if(headerImage != null) {
            missingId = R.id.onboard_fragment_header_title;
            DTVTextView headerTitleText = (DTVTextView)ViewBindings.a(R.id.onboard_fragment_header_title, rootView);
            if(headerTitleText != null) {
               missingId = R.id.progressBar;
               ProgressBar progressBar = (ProgressBar)ViewBindings.a(R.id.progressBar, rootView);
               if(progressBar != null) {
                  Guideline rightHalfLeftMarginGuideline = (Guideline)ViewBindings.a(R.id.right_half_left_margin_guideline, rootView);
                  Guideline rightHalfRightMarginGuideline = (Guideline)ViewBindings.a(R.id.right_half_right_margin_guideline, rootView);
                  missingId = R.id.solidCircleImageView;
                  AppCompatImageView solidCircleImage = (AppCompatImageView)ViewBindings.a(R.id.solidCircleImageView, rootView);
                  if(solidCircleImage != null) {
                     // view_info is required because the nested ViewInfoWhiteFillBinding is built
                     // from it.
                     missingId = R.id.view_info;
                     View viewInfoView = ViewBindings.a(R.id.view_info, rootView);
                     if(viewInfoView != null) {
                        // The nested binding is built from the included view itself, not from
                        // rootView.
                        ViewInfoWhiteFillBinding viewInfo = ViewInfoWhiteFillBinding.bind(viewInfoView);
                        return new FragmentAddDoorbellUpgradeFirmwareProgressV2Binding((ConstraintLayout)rootView, headerImageContainer, headerDescriptionText, headerImage, headerTitleText, progressBar, solidCircleImage, viewInfo);
                     }
                  }
               }
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * The parent is used with attachToRoot false. The caller must add the returned root to a parent
    * itself.
    */
   public static FragmentAddDoorbellUpgradeFirmwareProgressV2Binding inflate(LayoutInflater inflater, ViewGroup parent) {
      return bind(inflater.inflate(R.layout.fragment_add_doorbell_upgrade_firmware_progress_v2, parent, false));
   }

   @Override
   public final View getRoot() {
      return rootView;
   }
}
