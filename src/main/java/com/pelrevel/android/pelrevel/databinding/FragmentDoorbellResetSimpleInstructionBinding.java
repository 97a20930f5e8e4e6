/*
 * Inflates the simple doorbell reset instruction layout and binds its title, description, image
 * and next button. There is a single inflate, which takes no parent, so the root is never attached
 * and its XML layout parameters are not applied. The lookups run in a fixed order, and a failing
 * required lookup breaks out with id set to that view. Optional lookups never set id, so the
 * NullPointerException always names one of the four required views.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class FragmentDoorbellResetSimpleInstructionBinding implements ViewBinding {
  /**
   * The inflated root, cast to ConstraintLayout when the binding is built. getRoot returns it.
   */
  public final ConstraintLayout rootView;

  public final DTVTextView descriptionTextView;

  public final AppCompatImageView imageView;

  /**
   * Bound from the layout id nextBtn, so the field name and the id differ.
   */
  public final DTVTextView nextButton;

  public final DTVTextView titleTextView;

  /**
   * The three DTVTextView arguments are positional, so their order must match the field order.
   */
  public FragmentDoorbellResetSimpleInstructionBinding(ConstraintLayout rootView,
      DTVTextView descriptionTextView, AppCompatImageView imageView,
      DTVTextView nextButton, DTVTextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.imageView = imageView;
    this.nextButton = nextButton;
    this.titleTextView = titleTextView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings, this has no parent or attach parameters. Callers that need the root
   * attached must add it themselves.
   */
  public static FragmentDoorbellResetSimpleInstructionBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.fragment_doorbell_reset_simple_instruction, null, false);
    // Guidelines and containers are optional; only the text and image views are required.
    int id;
    missingId: {
      // These lookups are not followed by a null check and do not touch id, so their absence never
      // stops binding.
      Guideline bottomActionGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.bottom_action_guideline);
      View bottomActionSpace = (View) ViewBindings.findChildViewById(rootView, R.id.bottom_action_space);
      // id is set only right before a required lookup, so after a break it holds that view's id.
      id = R.id.descriptionTextView;
      DTVTextView descriptionTextView = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      Guideline halfHeightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.half_height_guideline);
      Guideline halfWidthGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.half_width_guideline);
      Guideline headerHeightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.header_height_guideline);
      RelativeLayout headerImageContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.header_image_container);
      id = R.id.imageView;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      Guideline leftHalfLeftMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.left_half_left_margin_guideline);
      Guideline leftHalfRightMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.left_half_right_margin_guideline);
      // The layout id is nextBtn while the field is nextButton. A rename must keep both in step.
      id = R.id.nextBtn;
      DTVTextView nextButton = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      Guideline rightHalfLeftMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.right_half_left_margin_guideline);
      Guideline rightHalfRightMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.right_half_right_margin_guideline);
      id = R.id.titleTextView;
      DTVTextView titleTextView = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all four
      // required views were found.
      return new FragmentDoorbellResetSimpleInstructionBinding((ConstraintLayout) rootView,
          descriptionTextView, imageView, nextButton, titleTextView);
    }
    // For example, if titleTextView is missing, id still holds R.id.titleTextView and the message
    // ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
