/*
 * Binds the existing-doorbell question screen: a ConstraintLayout with a header (title,
 * description and image) and yes, no and not-sure text buttons. Its only factory, inflate,
 * inflates with no parent and then runs nested null checks over the required views in a fixed
 * order, recording the ID being sought before each one. The first missing view makes control fall
 * through to the end, which throws a NullPointerException with that view's resource name. There is
 * no bind method, so an already inflated view can't be wrapped.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class FragmentAddDoorbellExistingV2Binding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final DTVTextView noButton;
   public final DTVTextView notSureButton;
   public final DTVTextView headerDescriptionText;
   public final AppCompatImageView headerImage;
   public final DTVTextView headerTitleText;
   public final DTVTextView yesButton;

   /**
    * Stores the views as given, without checks; only inflate guarantees they are non-null.
    */
   public FragmentAddDoorbellExistingV2Binding(ConstraintLayout rootView, DTVTextView noButton, DTVTextView notSureButton, DTVTextView headerDescriptionText, AppCompatImageView headerImage, DTVTextView headerTitleText, DTVTextView yesButton) {
      this.rootView = rootView;
      this.noButton = noButton;
      this.notSureButton = notSureButton;
      this.headerDescriptionText = headerDescriptionText;
      this.headerImage = headerImage;
      this.headerTitleText = headerTitleText;
      this.yesButton = yesButton;
   }

   public static FragmentAddDoorbellExistingV2Binding inflate(LayoutInflater inflater) {
      // Inflated with a null parent, so the root's layout params from the XML are dropped, and the
      // caller must attach the view itself.
      View view = inflater.inflate(R.layout.fragment_add_doorbell_existing_v2, null, false);
      // Optional views: looked up without a null check
      Guideline bottomActionGuideline = (Guideline)ViewBindings.findChildViewById(view, R.id.bottom_action_guideline);
      Guideline halfHeightGuideline = (Guideline)ViewBindings.findChildViewById(view, R.id.half_height_guideline);
      Guideline halfWidthGuideline = (Guideline)ViewBindings.findChildViewById(view, R.id.half_width_guideline);
      Guideline headerHeightGuideline = (Guideline)ViewBindings.findChildViewById(view, R.id.header_height_guideline);
      Guideline leftHalfLeftMarginGuideline = (Guideline)ViewBindings.findChildViewById(view, R.id.left_half_left_margin_guideline);
      Guideline leftHalfRightMarginGuideline = (Guideline)ViewBindings.findChildViewById(view, R.id.left_half_right_margin_guideline);
      // missingId starts at the first required ID and moves forward only after the previous view
      // was found, so the throw below names the view that failed. For example, if noBtn and
      // notSureBtn exist but onboard_fragment_header_description doesn't, the message names that
      // description ID.
      int missingId = R.id.noBtn;
      DTVTextView noButton = (DTVTextView)ViewBindings.findChildViewById(view, R.id.noBtn);
      if(noButton != null) {
         missingId = R.id.notSureBtn;
         DTVTextView notSureButton = (DTVTextView)ViewBindings.findChildViewById(view, R.id.notSureBtn);
         if(notSureButton != null) {
            missingId = R.id.onboard_fragment_header_description;
            DTVTextView headerDescriptionText = (DTVTextView)ViewBindings.findChildViewById(view, R.id.onboard_fragment_header_description);
            if(headerDescriptionText != null) {
               missingId = R.id.onboard_fragment_header_image;
               AppCompatImageView headerImage = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.onboard_fragment_header_image);
               if(headerImage != null) {
                  missingId = R.id.onboard_fragment_header_title;
                  DTVTextView headerTitleText = (DTVTextView)ViewBindings.findChildViewById(view, R.id.onboard_fragment_header_title);
                  if(headerTitleText != null) {
                     Guideline rightHalfLeftMarginGuideline = (Guideline)ViewBindings.findChildViewById(view, R.id.right_half_left_margin_guideline);
                     Guideline rightHalfRightMarginGuideline = (Guideline)ViewBindings.findChildViewById(view, R.id.right_half_right_margin_guideline);
                     missingId = R.id.yesBtn;
                     DTVTextView yesButton = (DTVTextView)ViewBindings.findChildViewById(view, R.id.yesBtn);
                     if(yesButton != null) {
                        // Reached only when all six required views were found. The root must be a
                        // ConstraintLayout, or the cast throws ClassCastException.
                        return new FragmentAddDoorbellExistingV2Binding((ConstraintLayout)view, noButton, notSureButton, headerDescriptionText, headerImage, headerTitleText, yesButton);
                     }
                  }
               }
            }
         }
      }

      // Reached when any required lookup returned null, because every successful path returns
      // inside the nested ifs.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final View getRoot() {
      return rootView;
   }
}
