/*
 * Binds the fragment_system_setup_ot2 layout, rooted in a ConstraintLayout, to five required
 * children: the header title, description and image, and two action DTVTextViews. The two-argument
 * inflate inflates the root detached and looks up every child id, including guidelines and a
 * header container. It stores only the five required views and throws with the name of the first
 * required id that is missing. The three-argument inflate builds the binding through it and then
 * adds the root to parent when asked.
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

public final class FragmentSystemSetupOt2Binding implements ViewBinding {
    /**
     * Returned by getRoot and filled by the cast in inflate, which requires the layout root to be
     * a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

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
     * Every argument must be non-null; inflate passes only views that passed its null checks.
     */
    public FragmentSystemSetupOt2Binding(@NonNull ConstraintLayout rootView,
                                         @NonNull DTVTextView headerDescription,
                                         @NonNull AppCompatImageView headerImage,
                                         @NonNull DTVTextView headerTitle,
                                         @NonNull DTVTextView primaryActionButton,
                                         @NonNull DTVTextView secondaryActionButton) {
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
     * Inflates against parent without attaching, so parent supplies layout params only. parent may
     * be null.
     */
    @NonNull
    public static FragmentSystemSetupOt2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.fragment_system_setup_ot2, parent, false);
        // Optional views are looked up without a check; a missing required view jumps to the error below.
        int id;
        // Optional lookups reuse id too, but each required null check directly follows its own
        // lookup, so id at a break is always the missing required id.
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
            // First required check: a layout missing onboard_fragment_header_description fails
            // here, before any other required view is examined.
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

            // Last required check, so reaching the return below means all five required children
            // exist.
            id = R.id.secondary_action_button;
            DTVTextView secondaryActionButton = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryActionButton == null) {
                break missingId;
            }

            return new FragmentSystemSetupOt2Binding((ConstraintLayout) rootView,
                    headerDescription, headerImage, headerTitle,
                    primaryActionButton, secondaryActionButton);
        }
        // Runs only after a break, so the resource looked up is always one of the five required
        // ids.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * attachToParent true requires a non-null parent.
     */
    @NonNull
    public static FragmentSystemSetupOt2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The binding is built before any attach, so a missing view throws and parent is left
        // unchanged.
        FragmentSystemSetupOt2Binding binding = inflate(inflater, parent);
        if (attachToParent) {
            // The root was inflated detached, so it is added to parent here exactly once.
            parent.addView(binding.getRoot());
        }
        return binding;
    }
}
