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

/**
 * Binding for fragment_system_setup_ot2_2. It also keeps headerImageContainer, which the ot2
 * binding does not.
 */
public final class FragmentSystemSetupOt22Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Null when the inflated layout has no header_image_container. Check it before use.
     */
    @Nullable
    public final RelativeLayout headerImageContainer;

    @NonNull
    public final DTVTextView onboardFragmentHeaderDescription;

    @NonNull
    public final AppCompatImageView onboardFragmentHeaderImage;

    @NonNull
    public final DTVTextView onboardFragmentHeaderTitle;

    @NonNull
    public final DTVTextView primaryActionButton;

    @NonNull
    public final DTVTextView secondaryActionButton;

    /**
     * headerImageContainer is the only argument allowed to be null. The rest come from checked
     * lookups in inflate.
     */
    public FragmentSystemSetupOt22Binding(@NonNull ConstraintLayout rootView,
                                          @Nullable RelativeLayout headerImageContainer,
                                          @NonNull DTVTextView onboardFragmentHeaderDescription,
                                          @NonNull AppCompatImageView onboardFragmentHeaderImage,
                                          @NonNull DTVTextView onboardFragmentHeaderTitle,
                                          @NonNull DTVTextView primaryActionButton,
                                          @NonNull DTVTextView secondaryActionButton) {
        this.rootView = rootView;
        this.headerImageContainer = headerImageContainer;
        this.onboardFragmentHeaderDescription = onboardFragmentHeaderDescription;
        this.onboardFragmentHeaderImage = onboardFragmentHeaderImage;
        this.onboardFragmentHeaderTitle = onboardFragmentHeaderTitle;
        this.primaryActionButton = primaryActionButton;
        this.secondaryActionButton = secondaryActionButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching. A non-null parent only provides layout params for the root, and
     * with null the root's layout_ attributes are not applied.
     */
    @NonNull
    public static FragmentSystemSetupOt22Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.fragment_system_setup_ot2_2, parent, false);
        // Optional views are looked up without a check; a missing required view jumps to the error below.
        int id;
        // Each lookup sets id first, so a break leaves id naming the required view that was
        // missing.
        missingId: {
            id = R.id.bottom_action_guideline;
            Guideline bottomActionGuideline = (Guideline) ViewBindings.a(id, rootView);

            id = R.id.half_height_guideline;
            Guideline halfHeightGuideline = (Guideline) ViewBindings.a(id, rootView);

            id = R.id.half_width_guideline;
            Guideline halfWidthGuideline = (Guideline) ViewBindings.a(id, rootView);

            id = R.id.header_height_guideline;
            Guideline headerHeightGuideline = (Guideline) ViewBindings.a(id, rootView);

            id = R.id.header_image_container;
            // No null check here: a missing container reaches the binding as null instead of
            // failing inflate.
            RelativeLayout headerImageContainer = (RelativeLayout) ViewBindings.a(id, rootView);

            id = R.id.left_half_left_margin_guideline;
            Guideline leftHalfLeftMarginGuideline = (Guideline) ViewBindings.a(id, rootView);

            id = R.id.left_half_right_margin_guideline;
            Guideline leftHalfRightMarginGuideline = (Guideline) ViewBindings.a(id, rootView);

            id = R.id.onboard_fragment_header_description;
            DTVTextView onboardFragmentHeaderDescription = (DTVTextView) ViewBindings.a(id, rootView);
            // A null result skips the return and reports this id. The first missing required view,
            // in this order, is the one named.
            if (onboardFragmentHeaderDescription == null) {
                break missingId;
            }

            id = R.id.onboard_fragment_header_image;
            AppCompatImageView onboardFragmentHeaderImage = (AppCompatImageView) ViewBindings.a(id, rootView);
            if (onboardFragmentHeaderImage == null) {
                break missingId;
            }

            id = R.id.onboard_fragment_header_title;
            DTVTextView onboardFragmentHeaderTitle = (DTVTextView) ViewBindings.a(id, rootView);
            if (onboardFragmentHeaderTitle == null) {
                break missingId;
            }

            id = R.id.primary_action_button;
            // Both action buttons are typed DTVTextView. The layout element must be that class or
            // the cast throws ClassCastException.
            DTVTextView primaryActionButton = (DTVTextView) ViewBindings.a(id, rootView);
            if (primaryActionButton == null) {
                break missingId;
            }

            id = R.id.right_half_left_margin_guideline;
            Guideline rightHalfLeftMarginGuideline = (Guideline) ViewBindings.a(id, rootView);

            id = R.id.right_half_right_margin_guideline;
            Guideline rightHalfRightMarginGuideline = (Guideline) ViewBindings.a(id, rootView);

            id = R.id.secondary_action_button;
            DTVTextView secondaryActionButton = (DTVTextView) ViewBindings.a(id, rootView);
            if (secondaryActionButton == null) {
                break missingId;
            }

            // The cast assumes the root element is a ConstraintLayout, and a different root throws
            // here.
            return new FragmentSystemSetupOt22Binding((ConstraintLayout) rootView, headerImageContainer,
                    onboardFragmentHeaderDescription, onboardFragmentHeaderImage, onboardFragmentHeaderTitle,
                    primaryActionButton, secondaryActionButton);
        }
        // A missing required view becomes a NullPointerException whose message carries its
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
