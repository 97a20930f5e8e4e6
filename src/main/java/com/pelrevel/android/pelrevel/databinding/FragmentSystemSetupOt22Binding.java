/*
 * Binds the fragment_system_setup_ot2_2 layout, rooted in a ConstraintLayout, to a header image, a
 * title, a description and two action DTVTextViews, plus an optional header image container. The
 * two-argument inflate does all the work: it inflates the root detached and looks up each child.
 * It lets the container be absent and throws if any of the five other children is missing. The
 * one- and three-argument forms delegate to it and attach the root to a parent only after the
 * binding is built.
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

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class FragmentSystemSetupOt22Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The only field that may be null: inflate stores the header_image_container lookup result
     * even when the layout has no such view.
     */
    @Nullable
    public final RelativeLayout headerImageContainer;

    @NonNull
    public final DTVTextView headerDescription;

    @NonNull
    public final AppCompatImageView headerImage;

    @NonNull
    public final DTVTextView headerTitle;

    @NonNull
    public final DTVTextView primaryActionButton;

    @NonNull
    public final DTVTextView secondaryActionButton;

    /**
     * headerImageContainer is the one parameter that may be null; the others come from inflate's
     * required checks.
     */
    public FragmentSystemSetupOt22Binding(@NonNull ConstraintLayout rootView,
                                          @Nullable RelativeLayout headerImageContainer,
                                          @NonNull DTVTextView headerDescription,
                                          @NonNull AppCompatImageView headerImage,
                                          @NonNull DTVTextView headerTitle,
                                          @NonNull DTVTextView primaryActionButton,
                                          @NonNull DTVTextView secondaryActionButton) {
        this.rootView = rootView;
        this.headerImageContainer = headerImageContainer;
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
     * Never attaches the root to parent. When a parent is given, it only supplies layout params
     * for the inflated root.
     */
    @NonNull
    public static FragmentSystemSetupOt22Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.fragment_system_setup_ot2_2, parent, false);
        // Optional views are looked up without a check; a missing required view jumps to the error below.
        int id;
        // id is overwritten before every lookup, including the optional ones, but each required
        // check sits right after its own lookup, so at a break id still names the missing view.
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
            // No null check follows, so a layout without header_image_container still binds and
            // the field is null. Code that uses the field must check it first.
            RelativeLayout headerImageContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);

            id = R.id.left_half_left_margin_guideline;
            Guideline leftHalfLeftMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.left_half_right_margin_guideline;
            Guideline leftHalfRightMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.onboard_fragment_header_description;
            DTVTextView headerDescription = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
            // Example: a layout lacking onboard_fragment_header_description stops here, skipping
            // the image, title and button lookups, and the message names that id.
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
            DTVTextView primaryActionButton = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (primaryActionButton == null) {
                break missingId;
            }

            id = R.id.right_half_left_margin_guideline;
            Guideline rightHalfLeftMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.right_half_right_margin_guideline;
            Guideline rightHalfRightMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.secondary_action_button;
            DTVTextView secondaryActionButton = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryActionButton == null) {
                break missingId;
            }

            // The container is passed as found, possibly null, while the five required views are
            // known to be non-null at this point.
            return new FragmentSystemSetupOt22Binding((ConstraintLayout) rootView, headerImageContainer,
                    headerDescription, headerImage, headerTitle,
                    primaryActionButton, secondaryActionButton);
        }
        // id was always taken from R.id above, so getResourceName can resolve it to a name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentSystemSetupOt22Binding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the three-argument form with no parent and attach false, so the root is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSystemSetupOt22Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The binding is built first, so a missing view throws before anything is added to parent.
        FragmentSystemSetupOt22Binding binding = inflate(inflater, parent);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
