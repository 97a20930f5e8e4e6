/*
 * Binds the views of the fragment_smart_home_hub_setup_ot2 layout, whose root is a
 * ConstraintLayout, into one object with a typed field for each required child. The two-argument
 * inflate inflates the layout and looks up the child views by id. Five of them must exist or it
 * throws, and it keeps only those five. The one- and three-argument inflate forms both go through
 * it and add the root to a parent afterwards only when asked. The binding holds references and
 * never changes the views.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVButton;
import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class FragmentSmartHomeHubSetupOt2Binding implements ViewBinding {
    /**
     * The same view that getRoot returns. The cast in inflate requires the layout's root to be a
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final DTVTextView headerDescription;

    @NonNull
    public final AppCompatImageView headerImage;

    @NonNull
    public final DTVTextView headerTitle;

    /**
     * Typed as DTVButton, so the cast in inflate throws ClassCastException if the layout holds
     * another view class under primary_action_button.
     */
    @NonNull
    public final DTVButton primaryActionButton;

    @NonNull
    public final DTVButton secondaryActionButton;

    /**
     * Takes views already found under rootView. inflate is the only shown caller, and it passes
     * only views that passed its null checks.
     */
    public FragmentSmartHomeHubSetupOt2Binding(@NonNull ConstraintLayout rootView,
                                               @NonNull DTVTextView headerDescription,
                                               @NonNull AppCompatImageView headerImage,
                                               @NonNull DTVTextView headerTitle,
                                               @NonNull DTVButton primaryActionButton,
                                               @NonNull DTVButton secondaryActionButton) {
        this.rootView = rootView;
        this.headerDescription = headerDescription;
        this.headerImage = headerImage;
        this.headerTitle = headerTitle;
        this.primaryActionButton = primaryActionButton;
        this.secondaryActionButton = secondaryActionButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Does the lookup work for every inflate overload and never attaches the root to parent.
     * Callers that want the root attached use the three-argument form.
     */
    @NonNull
    public static FragmentSmartHomeHubSetupOt2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Inflating with attach false lets the inflater build layout params from parent without
        // adding the root to it. A null parent is allowed.
        View rootView = inflater.inflate(R.layout.fragment_smart_home_hub_setup_ot2, parent, false);
        // Optional views are looked up without a check; a missing required view jumps to the error below.
        int id;
        // The labeled block gives one exit for every missing required view: break skips the return
        // and lands on the throw, with id still holding the id that was just looked up.
        missingId: {
            id = R.id.bottom_action_guideline;
            Guideline bottomActionGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.half_height_guideline;
            Guideline halfHeightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.half_width_guideline;
            Guideline halfWidthGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.header_height_guideline;
            Guideline headerHeightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.header_image_container;
            RelativeLayout headerImageContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);

            id = R.id.left_half_left_margin_guideline;
            Guideline leftHalfLeftMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.left_half_right_margin_guideline;
            Guideline leftHalfRightMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.onboard_fragment_header_description;
            DTVTextView headerDescription = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
            // headerDescription is the first required view checked. If it is absent, the later
            // lookups never run and the error names onboard_fragment_header_description.
            if (headerDescription == null) {
                break missingId;
            }

            id = R.id.onboard_fragment_header_image;
            AppCompatImageView headerImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.onboard_fragment_header_title;
            DTVTextView headerTitle = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.primary_action_button;
            DTVButton primaryActionButton = (DTVButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryActionButton == null) {
                break missingId;
            }

            id = R.id.right_half_left_margin_guideline;
            Guideline rightHalfLeftMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.right_half_right_margin_guideline;
            Guideline rightHalfRightMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.secondary_action_button;
            DTVButton secondaryActionButton = (DTVButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryActionButton == null) {
                break missingId;
            }

            // Reached only after all five required checks pass, so every field the constructor
            // sets is non-null.
            return new FragmentSmartHomeHubSetupOt2Binding((ConstraintLayout) rootView,
                    headerDescription, headerImage, headerTitle,
                    primaryActionButton, secondaryActionButton);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // shows the id's name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException here reports a missing view when inflate runs instead of on first
        // use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentSmartHomeHubSetupOt2Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root gets no parent layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSmartHomeHubSetupOt2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The lookup and the required-view checks run before any attach, so a layout that fails
        // them is never added to parent.
        FragmentSmartHomeHubSetupOt2Binding binding = inflate(inflater, parent);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true. The root was inflated with
            // attach false, so it is added here exactly once.
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
