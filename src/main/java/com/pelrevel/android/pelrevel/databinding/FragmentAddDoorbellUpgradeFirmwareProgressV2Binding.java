/*
 * Binds the firmware-upgrade progress screen: a ConstraintLayout with a header, a progress bar, a
 * solid circle image and an included info panel. bind does all the lookups. It checks the required
 * views in nested order, updating missingId before each one, so the first one missing is named in
 * the NullPointerException. Every inflate overload ends in bind. The two-argument overload never
 * attaches, while the three-argument one adds the root to the parent when asked.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentAddDoorbellUpgradeFirmwareProgressV2Binding implements ViewBinding {
   public final ConstraintLayout rootView;
   /**
    * May be null, since it is filled from a lookup that isn't checked; the same holds for
    * progressView and successView, so callers must test them before use.
    */
   public final FrameLayout headerImageContainer;
   public final DTVTextView headerDescriptionText;
   public final AppCompatImageView headerImage;
   public final DTVTextView headerTitleText;
   public final ProgressBar progressBar;
   public final AppCompatImageView solidCircleImage;
   /**
    * The binding for the included view_info layout, built by ViewInfoWhiteFillBinding.bind from
    * the included root.
    */
   public final ViewInfoWhiteFillBinding viewInfo;
   public final LinearLayout progressView;
   public final LinearLayout successView;

   public FragmentAddDoorbellUpgradeFirmwareProgressV2Binding(ConstraintLayout rootView, FrameLayout headerImageContainer, DTVTextView headerDescriptionText, AppCompatImageView headerImage, DTVTextView headerTitleText, ProgressBar progressBar, AppCompatImageView solidCircleImage, ViewInfoWhiteFillBinding viewInfo, LinearLayout progressView, LinearLayout successView) {
      this.rootView = rootView;
      this.headerImageContainer = headerImageContainer;
      this.headerDescriptionText = headerDescriptionText;
      this.headerImage = headerImage;
      this.headerTitleText = headerTitleText;
      this.progressBar = progressBar;
      this.solidCircleImage = solidCircleImage;
      this.viewInfo = viewInfo;
      this.progressView = progressView;
      this.successView = successView;
   }

   /**
    * All lookups happen here rather than in inflate, so wrapping an already inflated view behaves
    * the same as inflating one.
    */
   public static FragmentAddDoorbellUpgradeFirmwareProgressV2Binding bind(View rootView) {
      // Optional views: looked up without a null check
      Guideline bottomActionGuideline = (Guideline)ViewBindings.findChildViewById(rootView, R.id.bottom_action_guideline);
      Guideline halfHeightGuideline = (Guideline)ViewBindings.findChildViewById(rootView, R.id.half_height_guideline);
      Guideline halfWidthGuideline = (Guideline)ViewBindings.findChildViewById(rootView, R.id.half_width_guideline);
      Guideline headerHeightGuideline = (Guideline)ViewBindings.findChildViewById(rootView, R.id.header_height_guideline);
      FrameLayout headerImageContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, R.id.header_image_container);
      // the progress and success panels are optional like the header image container
      LinearLayout progressView = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.progress_view);
      LinearLayout successView = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.success_view);
      Guideline leftHalfLeftMarginGuideline = (Guideline)ViewBindings.findChildViewById(rootView, R.id.left_half_left_margin_guideline);
      Guideline leftHalfRightMarginGuideline = (Guideline)ViewBindings.findChildViewById(rootView, R.id.left_half_right_margin_guideline);
      // The required checks run in this order: description, image, title, progress bar, solid
      // circle, info panel. For example, if the title and progressBar are both missing, the
      // message names onboard_fragment_header_title.
      int missingId = R.id.onboard_fragment_header_description;
      DTVTextView headerDescriptionText = (DTVTextView)ViewBindings.findChildViewById(rootView, R.id.onboard_fragment_header_description);
      if(headerDescriptionText != null) {
         missingId = R.id.onboard_fragment_header_image;
         AppCompatImageView headerImage = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.onboard_fragment_header_image);
         if(headerImage != null) {
            missingId = R.id.onboard_fragment_header_title;
            DTVTextView headerTitleText = (DTVTextView)ViewBindings.findChildViewById(rootView, R.id.onboard_fragment_header_title);
            if(headerTitleText != null) {
               missingId = R.id.progressBar;
               ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(rootView, R.id.progressBar);
               if(progressBar != null) {
                  Guideline rightHalfLeftMarginGuideline = (Guideline)ViewBindings.findChildViewById(rootView, R.id.right_half_left_margin_guideline);
                  Guideline rightHalfRightMarginGuideline = (Guideline)ViewBindings.findChildViewById(rootView, R.id.right_half_right_margin_guideline);
                  missingId = R.id.solidCircleImageView;
                  AppCompatImageView solidCircleImage = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.solidCircleImageView);
                  if(solidCircleImage != null) {
                     missingId = R.id.view_info;
                     // Fetched as a plain View because it is the root of an included layout. It is
                     // then wrapped in its own binding before construction.
                     View viewInfoView = ViewBindings.findChildViewById(rootView, R.id.view_info);
                     if(viewInfoView != null) {
                        ViewInfoWhiteFillBinding viewInfo = ViewInfoWhiteFillBinding.bind(viewInfoView);
                        return new FragmentAddDoorbellUpgradeFirmwareProgressV2Binding((ConstraintLayout)rootView, headerImageContainer, headerDescriptionText, headerImage, headerTitleText, progressBar, solidCircleImage, viewInfo, progressView, successView);
                     }
                  }
               }
            }
         }
      }

      // Reached only after some required lookup returned null. getResourceName gives that ID in
      // package:type/entry form.
      String resourceName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Never attaches, even with a non-null parent; the parent only supplies layout params for the
    * root.
    */
   public static FragmentAddDoorbellUpgradeFirmwareProgressV2Binding inflate(LayoutInflater inflater, ViewGroup parent) {
      return bind(inflater.inflate(R.layout.fragment_add_doorbell_upgrade_firmware_progress_v2, parent, false));
   }

   @Override
   public final ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static FragmentAddDoorbellUpgradeFirmwareProgressV2Binding inflate(@NonNull LayoutInflater inflater) {
      // Delegates to the three-argument overload, not the two-argument one. With a null parent and
      // no attaching, the outcome is the same.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentAddDoorbellUpgradeFirmwareProgressV2Binding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent supplies layout params only. addView below attaches the root when
      // attachToParent is true, which requires a non-null parent.
      View root = inflater.inflate(R.layout.fragment_add_doorbell_upgrade_firmware_progress_v2, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
