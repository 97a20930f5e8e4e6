/*
 * Binds the system setup screen: a ConstraintLayout root with an onboarding header, a progress
 * FrameLayout and a status bar. inflate inflates with no parent, then requires
 * content_page_container, onboard_header and progressLayout in that order. It throws with the ID
 * of the first one missing. The other lookups are not checked and may return null.
 */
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

public final class ActivitySystemSetupBinding implements ViewBinding {
    public final SBOnboardingHeader onboardHeader;
    /**
     * Holds the progressLayout view, not content_page_container, even though inflate checks both
     * FrameLayouts.
     */
    public final FrameLayout progressLayout;
    public final ConstraintLayout rootView;
    /**
     * May be null, because inflate stores the statusBarPanel lookup without a check.
     */
    public final StatusBarView statusBar;

    public ActivitySystemSetupBinding(ConstraintLayout constraintLayout, SBOnboardingHeader sBOnboardingHeader, FrameLayout frameLayout2, StatusBarView statusBarView) {
        this.rootView = constraintLayout;
        this.onboardHeader = sBOnboardingHeader;
        this.progressLayout = frameLayout2;
        this.statusBar = statusBarView;
    }

    /**
     * Offers only the no-parent inflate; the root is returned unattached for the caller to place.
     */
    public static ActivitySystemSetupBinding inflate(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.activity_system_setup, null, false);
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.bottom_action_guideline);
        // content_page_container is required for the binding to be built but is not kept in a
        // field.
        int i = R.id.content_page_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.content_page_container);
        if (frameLayout != null) {
            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.half_height_guideline);
            Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, R.id.half_width_guideline);
            Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view, R.id.header_height_guideline);
            Guideline guideline5 = (Guideline) ViewBindings.findChildViewById(view, R.id.left_half_left_margin_guideline);
            Guideline guideline6 = (Guideline) ViewBindings.findChildViewById(view, R.id.left_half_right_margin_guideline);
            // i is updated before each required lookup. For example, if onboard_header is found
            // but progressLayout is not, the exception names R.id.progressLayout.
            i = R.id.onboard_header;
            SBOnboardingHeader sBOnboardingHeader = (SBOnboardingHeader) ViewBindings.findChildViewById(view, R.id.onboard_header);
            if (sBOnboardingHeader != null) {
                i = R.id.progressLayout;
                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.progressLayout);
                if (frameLayout2 != null) {
                    Guideline guideline7 = (Guideline) ViewBindings.findChildViewById(view, R.id.right_half_left_margin_guideline);
                    Guideline guideline8 = (Guideline) ViewBindings.findChildViewById(view, R.id.right_half_right_margin_guideline);
                    StatusBarView statusBarView = (StatusBarView) ViewBindings.findChildViewById(view, R.id.statusBarPanel);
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
