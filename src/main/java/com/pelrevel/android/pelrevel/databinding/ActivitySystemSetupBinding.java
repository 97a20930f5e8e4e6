package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.SBOnboardingHeader;
import com.pelrevel.android.pelrevel.views.StatusBarView;
import com.pelrevel.phone.R;

/**
 * When built by inflate, onboardHeader and progressLayout are never null. statusBarPanel may be
 * null.
 */
public final class ActivitySystemSetupBinding implements ViewBinding {
    public final SBOnboardingHeader onboardHeader;
    public final FrameLayout progressLayout;
    public final ConstraintLayout rootView;
    public final StatusBarView statusBarPanel;

    public ActivitySystemSetupBinding(ConstraintLayout constraintLayout, SBOnboardingHeader sBOnboardingHeader, FrameLayout frameLayout2, StatusBarView statusBarView) {
        this.rootView = constraintLayout;
        this.onboardHeader = sBOnboardingHeader;
        this.progressLayout = frameLayout2;
        this.statusBarPanel = statusBarView;
    }

    /**
     * Required IDs, in check order: content_page_container, onboard_header, progressLayout. i
     * tracks the current one, so the exception names it. For example, if only progressLayout is
     * absent, the message names progressLayout.
     */
    public static ActivitySystemSetupBinding inflate(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.activity_system_setup, null, false);
        Guideline guideline = (Guideline) ViewBindings.a(R.id.bottom_action_guideline, view);
        int i = R.id.content_page_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.a(R.id.content_page_container, view);
        if (frameLayout != null) {
            Guideline guideline2 = (Guideline) ViewBindings.a(R.id.half_height_guideline, view);
            Guideline guideline3 = (Guideline) ViewBindings.a(R.id.half_width_guideline, view);
            Guideline guideline4 = (Guideline) ViewBindings.a(R.id.header_height_guideline, view);
            Guideline guideline5 = (Guideline) ViewBindings.a(R.id.left_half_left_margin_guideline, view);
            Guideline guideline6 = (Guideline) ViewBindings.a(R.id.left_half_right_margin_guideline, view);
            i = R.id.onboard_header;
            SBOnboardingHeader sBOnboardingHeader = (SBOnboardingHeader) ViewBindings.a(R.id.onboard_header, view);
            if (sBOnboardingHeader != null) {
                i = R.id.progressLayout;
                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.a(R.id.progressLayout, view);
                if (frameLayout2 != null) {
                    Guideline guideline7 = (Guideline) ViewBindings.a(R.id.right_half_left_margin_guideline, view);
                    Guideline guideline8 = (Guideline) ViewBindings.a(R.id.right_half_right_margin_guideline, view);
                    // This result is taken without a null check, so statusBarPanel can be null in
                    // the binding.
                    StatusBarView statusBarView = (StatusBarView) ViewBindings.a(R.id.statusBarPanel, view);
                    // The root is cast to ConstraintLayout. Any other root type throws
                    // ClassCastException.
                    return new ActivitySystemSetupBinding((ConstraintLayout) view, sBOnboardingHeader, frameLayout2, statusBarView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
