package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import com.pelrevel.android.pelrevel.activities.ZWaveLearnModeActivity;
import com.pelrevel.phone.R;

/**
 * Shared click listener for the base details screen. The action code fixed at construction picks
 * the behaviour: 0 toggles the expandable section, 1 starts learn mode, 2 asks to reset the
 * controller, 3 asks for general exclusion, and any other value asks for general inclusion.
 */
public final class BaseDetailsClickListener implements View.OnClickListener {
    public final int action;
    public final BaseDetailsFragment fragment;

    public BaseDetailsClickListener(final BaseDetailsFragment fragment, final int action) {
        super();
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        BaseDetailsFragment fragment = this.fragment;
        switch (this.action) {
            case 0: {
                // Collapse or expand the section and turn its arrow to match
                if (fragment.expandableLayout.getVisibility() == View.VISIBLE) {
                    fragment.expandableLayout.setVisibility(View.GONE);
                    fragment.expandableLayout.startAnimation(AnimationUtils.loadAnimation(fragment.d(), R.anim.slide_up_out_of_screen));
                    // Rotation 0 marks the collapsed state and 180 the expanded one, so the arrow
                    // must change in step with the visibility in both branches.
                    fragment.expandArrow.setRotation(0.0F);
                } else {
                    fragment.expandableLayout.setVisibility(View.VISIBLE);
                    fragment.expandableLayout.startAnimation(AnimationUtils.loadAnimation(fragment.d(), R.anim.slide_down_from_top));
                    fragment.expandArrow.setRotation(180.0F);
                    // The scroll is posted to the scroll view's queue, so it runs after this click
                    // returns and the newly visible section can be laid out.
                    fragment.scrollView.post(new BaseDetailsFragment$2(fragment));
                }
                return;
            }
            case 1: {
                // Learn-mode permission is read from the system status on every click. When it is
                // refused, a warning is shown instead of learn mode.
                if (fragment.systemStatusProvider.find().isLearnModeAllowed()) {
                    // An armed system has to be disarmed before learn mode can start
                    if (fragment.armStateInfoProvider.armState.isArmed()) {
                        // Any disarm dialog still tracked is dismissed and cleared first, so
                        // repeated taps leave at most one open and the field always refers to the
                        // newest.
                        AppCompatDialog dialog = fragment.disarmDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                            fragment.disarmDialog = null;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.d());
                        builder.g(R.string.disarm_system_question_mark);
                        builder.b(R.string.disarm_to_change_settings);
                        builder.a.m = false;
                        builder.e(R.string.disarm, new BaseDetailsFragment$4(fragment));
                        builder.c(R.string.cancel, new BaseDetailsFragment$3(fragment));
                        fragment.disarmDialog = builder.h();
                    } else {
                        FragmentActivity activity = fragment.d();
                        ZWaveLearnModeActivity.Companion.start(activity);
                    }
                } else {
                    // The earlier alert is dismissed before alertDialog is overwritten, and the
                    // other dialog branches below keep the same order.
                    fragment.dismissAlertDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.d());
                    String title = fragment.k(R.string.warning);
                    AlertController.AlertParams params = builder.a;
                    params.d = title;
                    params.f = fragment.k(R.string.learn_mode_not_allowed_desc);
                    builder.f(fragment.k(R.string.ok), new BaseDetailsFragment$5(fragment));
                    (fragment.alertDialog = builder.a()).show();
                }
                return;
            }
            case 2: {
                // Confirm resetting the controller
                fragment.dismissAlertDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.d());
                String title = fragment.k(R.string.warning);
                AlertController.AlertParams params = builder.a;
                params.d = title;
                params.f = fragment.k(R.string.reset_controller_warning_desc);
                builder.f(fragment.k(R.string.yes_cap), new BaseDetailsFragment$7(fragment));
                builder.d(fragment.k(R.string.no_cap), new BaseDetailsFragment$6(fragment));
                (fragment.alertDialog = builder.a()).show();
                return;
            }
            case 3: {
                // Confirm general exclusion
                fragment.dismissAlertDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.d());
                String title = fragment.k(R.string.general_exclusion);
                AlertController.AlertParams params = builder.a;
                params.d = title;
                params.f = fragment.k(R.string.are_you_sure_proceed);
                builder.f(fragment.k(R.string.yes_cap), new BaseDetailsFragment$9(fragment));
                builder.d(fragment.k(R.string.no_cap), new BaseDetailsFragment$8(fragment));
                (fragment.alertDialog = builder.a()).show();
                return;
            }
            default: {
                // Confirm general inclusion
                fragment.dismissAlertDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.d());
                String title = fragment.k(R.string.general_inclusion);
                AlertController.AlertParams params = builder.a;
                params.d = title;
                params.f = fragment.k(R.string.are_you_sure_proceed);
                builder.f(fragment.k(R.string.yes_cap), new BaseDetailsFragment$11(fragment));
                builder.d(fragment.k(R.string.no_cap), new BaseDetailsFragment$10(fragment));
                (fragment.alertDialog = builder.a()).show();
                return;
            }
        }
    }
}
