/*
 * Binds the onboarding screen: a ConstraintLayout root with a forward navigation text, a secondary
 * action text, an onboarding header and a status bar. inflate inflates with no parent and checks
 * the required children in order: fragment_container, nav_forward, onboard_header, then
 * secondary_action_button. A missing one makes inflate throw, with i naming its ID. The remaining
 * lookups are not checked and may return null.
 */
package com.pelrevel.android.pelrevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrevel.android.pelrevel.views.DTVTextView;
import com.pelrevel.android.pelrevel.views.SBOnboardingHeader;
import com.pelrevel.android.pelrevel.views.StatusBarView;
import com.pelrevel.phone.R;

public final class ActivityOnboardingBinding implements ViewBinding {
    public final DTVTextView navForwardButton;
    public final SBOnboardingHeader onboardHeader;
    /**
     * Refers to the same object as rootView, because inflate passes the cast root for both
     * constructor arguments.
     */
    public final ConstraintLayout onboardingLayout;
    public final ConstraintLayout rootView;
    public final DTVTextView secondaryActionButton;
    /**
     * May be null, because inflate stores the statusBarPanel lookup without checking it.
     */
    public final StatusBarView statusBar;

    public ActivityOnboardingBinding(ConstraintLayout constraintLayout, DTVTextView dTVTextView, SBOnboardingHeader sBOnboardingHeader, ConstraintLayout constraintLayout2, DTVTextView dTVTextView2, StatusBarView statusBarView) {
        this.rootView = constraintLayout;
        this.navForwardButton = dTVTextView;
        this.onboardHeader = sBOnboardingHeader;
        this.onboardingLayout = constraintLayout2;
        this.secondaryActionButton = dTVTextView2;
        this.statusBar = statusBarView;
    }

    public static ActivityOnboardingBinding inflate(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.activity_onboarding, null, false);
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.bottom_action_guideline);
        // fragment_container must exist for inflate to succeed, but the FrameLayout itself is not
        // kept in any field.
        int i = R.id.fragment_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fragment_container);
        if (frameLayout != null) {
            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.half_height_guideline);
            Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, R.id.half_width_guideline);
            Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view, R.id.header_height_guideline);
            Guideline guideline5 = (Guideline) ViewBindings.findChildViewById(view, R.id.left_half_left_margin_guideline);
            Guideline guideline6 = (Guideline) ViewBindings.findChildViewById(view, R.id.left_half_right_margin_guideline);
            // Each required lookup first sets i. For example, if nav_forward is found but
            // onboard_header is not, i is R.id.onboard_header when control reaches the throw.
            i = R.id.nav_forward;
            DTVTextView dTVTextView = (DTVTextView) ViewBindings.findChildViewById(view, R.id.nav_forward);
            if (dTVTextView != null) {
                i = R.id.onboard_header;
                SBOnboardingHeader sBOnboardingHeader = (SBOnboardingHeader) ViewBindings.findChildViewById(view, R.id.onboard_header);
                if (sBOnboardingHeader != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    Guideline guideline7 = (Guideline) ViewBindings.findChildViewById(view, R.id.right_half_left_margin_guideline);
                    Guideline guideline8 = (Guideline) ViewBindings.findChildViewById(view, R.id.right_half_right_margin_guideline);
                    i = R.id.secondary_action_button;
                    DTVTextView dTVTextView2 = (DTVTextView) ViewBindings.findChildViewById(view, R.id.secondary_action_button);
                    if (dTVTextView2 != null) {
                        StatusBarView statusBarView = (StatusBarView) ViewBindings.findChildViewById(view, R.id.statusBarPanel);
                        return new ActivityOnboardingBinding(constraintLayout, dTVTextView, sBOnboardingHeader, constraintLayout, dTVTextView2, statusBarView);
                    }
                }
            }
        }
        // getResourceName turns i into the full resource name for the message, so the exception
        // states which required view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
