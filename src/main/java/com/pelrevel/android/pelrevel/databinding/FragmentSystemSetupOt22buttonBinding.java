/*
 * Binds the fragment_system_setup_ot2_2button layout, rooted in a ConstraintLayout, to its header
 * views, two action DTVTextViews and an optional header container. Its single inflate inflates
 * with no parent and looks up every child id in order. The description, image, title and both
 * action views are required, while header_image_container may be missing. The binding keeps the
 * root and six child references, and only the container reference may be null.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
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

public final class FragmentSystemSetupOt22buttonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Named headerContainer although it is bound from the header_image_container id. It is null
     * when the layout lacks that view.
     */
    @Nullable
    public final RelativeLayout headerContainer;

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
     * Parameter order must match the call in inflate. Every required view except the image is a
     * DTVTextView, so a swap among them would still compile.
     */
    public FragmentSystemSetupOt22buttonBinding(@NonNull ConstraintLayout rootView,
                                                @Nullable RelativeLayout headerContainer,
                                                @NonNull DTVTextView headerDescription,
                                                @NonNull AppCompatImageView headerImage,
                                                @NonNull DTVTextView headerTitle,
                                                @NonNull DTVTextView primaryActionButton,
                                                @NonNull DTVTextView secondaryActionButton) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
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
     * This is the only factory and it takes no parent, so callers add getRoot to a container
     * themselves.
     */
    @NonNull
    public static FragmentSystemSetupOt22buttonBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into LayoutParams
        // during inflation.
        View rootView = inflater.inflate(R.layout.fragment_system_setup_ot2_2button, null, false);
        // Optional views are looked up without a check; a missing required view jumps to the error below.
        int id;
        // Each required view has its null check right after its lookup, so a break leaves id on
        // the missing view's id.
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
            // No null check follows: the container is optional and may reach the constructor as
            // null.
            RelativeLayout headerContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);

            id = R.id.left_half_left_margin_guideline;
            Guideline leftHalfLeftMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.left_half_right_margin_guideline;
            Guideline leftHalfRightMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.onboard_fragment_header_description;
            DTVTextView headerDescription = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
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

            // Example: with description, image and title present but primary_action_button absent,
            // three checks pass, this one breaks, and the message names primary_action_button.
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

            // The root cast requires the layout root to be a ConstraintLayout; otherwise
            // ClassCastException is thrown even though every child was found.
            return new FragmentSystemSetupOt22buttonBinding((ConstraintLayout) rootView, headerContainer,
                    headerDescription, headerImage, headerTitle,
                    primaryActionButton, secondaryActionButton);
        }
        // getResourceName returns a package:type/entry string, so the message carries the id's
        // name rather than its integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
