/*
 * Binds the fragment_system_setup_multi_instructions layout to four required children: an image
 * view, a RecyclerView for instructions and two DTVTextViews. The only entry point, inflate,
 * inflates the layout with no parent and looks up each child id in turn. It builds the binding
 * once the four required lookups have all succeeded. Unlike the other setup bindings here, it
 * keeps the root as a plain View, so the layout's root can be of any type.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.phone.R;

public final class FragmentSystemSetupMultiInstructionsBinding implements ViewBinding {
    /**
     * Stored without a cast, so any root view type is accepted.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final RecyclerView instructionsRecyclerView;

    /**
     * Bound from the id nextBtn; the field name differs from the id name.
     */
    @NonNull
    public final DTVTextView nextButton;

    @NonNull
    public final DTVTextView titleTextView;

    /**
     * The four views are positional. nextButton and titleTextView are both DTVTextView, so
     * swapping them at the call site would still compile.
     */
    public FragmentSystemSetupMultiInstructionsBinding(@NonNull View rootView,
                                                       @NonNull AppCompatImageView imageView,
                                                       @NonNull RecyclerView instructionsRecyclerView,
                                                       @NonNull DTVTextView nextButton,
                                                       @NonNull DTVTextView titleTextView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.instructionsRecyclerView = instructionsRecyclerView;
        this.nextButton = nextButton;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Takes no parent or attach option, so callers that need the root in a container must add
     * getRoot to it themselves.
     */
    @NonNull
    public static FragmentSystemSetupMultiInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no container builds LayoutParams from the root's layout_ attributes,
        // and the view stays detached until a caller adds it.
        View rootView = inflater.inflate(R.layout.fragment_system_setup_multi_instructions, null, false);
        // Optional views are looked up without a check; a missing required view jumps to the error below.
        int id;
        // id is assigned just before each lookup, and each required check directly follows its own
        // lookup, so a break always leaves id on the view that was missing.
        missingId: {
            id = R.id.barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);

            id = R.id.bottom_action_guideline;
            Guideline bottomActionGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.bottomAnchor;
            Space bottomAnchor = (Space) ViewBindings.findChildViewById(rootView, id);

            id = R.id.half_height_guideline;
            Guideline halfHeightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.half_width_guideline;
            Guideline halfWidthGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.header_height_guideline;
            Guideline headerHeightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.header_image_container;
            RelativeLayout headerImageContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);

            // imageView is the first required check. A layout without it stops here, before
            // instructionsRecyclerView is looked up.
            id = R.id.imageView;
            AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.instructionAnchor;
            Space instructionAnchor = (Space) ViewBindings.findChildViewById(rootView, id);

            // The RecyclerView is only found and stored; this class sets no adapter or layout
            // manager on it.
            id = R.id.instructionsRecyclerView;
            RecyclerView instructionsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (instructionsRecyclerView == null) {
                break missingId;
            }

            id = R.id.left_half_left_margin_guideline;
            Guideline leftHalfLeftMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.left_half_right_margin_guideline;
            Guideline leftHalfRightMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.nextBtn;
            DTVTextView nextButton = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.right_half_left_margin_guideline;
            Guideline rightHalfLeftMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            id = R.id.right_half_right_margin_guideline;
            Guideline rightHalfRightMarginGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);

            // titleTextView is the last required check, so reaching the return means all four
            // required views were found.
            id = R.id.titleTextView;
            DTVTextView titleTextView = (DTVTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // rootView is passed uncast, and the four children are known to be non-null at this
            // point.
            return new FragmentSystemSetupMultiInstructionsBinding(rootView, imageView, instructionsRecyclerView,
                    nextButton, titleTextView);
        }
        // Turns the numeric id of the missing view into its resource name for the message, for
        // example one ending in nextBtn if that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
