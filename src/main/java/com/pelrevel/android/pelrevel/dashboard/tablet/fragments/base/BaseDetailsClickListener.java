/*
 * Dispatches clicks on a BaseDetailsFragment's controls by an integer action code fixed at
 * construction, reading and changing the fragment's fields directly. Action 0 collapses or expands
 * the advanced Z-Wave settings section. Action 1 starts Z-Wave learn mode, asks to disarm first,
 * or warns that learn mode is not allowed. Actions 2 and 3, and any other value, ask for
 * confirmation of a controller reset, general exclusion or general inclusion. Each prompt passes
 * its buttons to listener types nested in BaseDetailsFragment, and the open dialog is stored in
 * the fragment's dialog or alertDialog field.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import com.pelrevel.android.pelrevel.activities.ZWaveLearnModeActivity;
import com.pelrevel.phone.R;

/**
 * One instance is bound to each control. The action code picks the branch, and 4 or any other
 * unlisted value, including a negative one, gets the general inclusion prompt.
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
                if (fragment.advancedZwaveSettingsLayout.getVisibility() == View.VISIBLE) {
                    // Hiding sets GONE, starts the slide-up animation and turns the arrow to 0.
                    // Showing does the reverse with 180, so after any tap the arrow reads 0 when
                    // collapsed and 180 when expanded.
                    fragment.advancedZwaveSettingsLayout.setVisibility(View.GONE);
                    fragment.advancedZwaveSettingsLayout.startAnimation(AnimationUtils.loadAnimation(fragment.requireActivity(), R.anim.slide_up_out_of_screen));
                    fragment.advancedZwaveSettingsIndicator.setRotation(0.0F);
                } else {
                    fragment.advancedZwaveSettingsLayout.setVisibility(View.VISIBLE);
                    fragment.advancedZwaveSettingsLayout.startAnimation(AnimationUtils.loadAnimation(fragment.requireActivity(), R.anim.slide_down_from_top));
                    fragment.advancedZwaveSettingsIndicator.setRotation(180.0F);
                    // Only the expanding branch scrolls. post queues ScrollToBottomRunnable to run
                    // after this handler returns rather than during the click.
                    fragment.scrollView.post(new BaseDetailsFragment.ScrollToBottomRunnable(fragment));
                }
                return;
            }
            case 1: {
                // When learn mode is not allowed, the arm state is not read, and the only prompt
                // is a warning with an OK button.
                if (fragment.systemStatusProvider.find().isLearnModeAllowed()) {
                    // An armed system has to be disarmed before learn mode can start
                    if (fragment.armStateInfoProvider.getArmState().isArmed()) {
                        // A prior dialog in the fragment's dialog field is dismissed and cleared
                        // first, so this field tracks at most one prompt.
                        AppCompatDialog dialog = fragment.dialog;
                        if (dialog != null) {
                            dialog.dismiss();
                            fragment.dialog = null;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
                        builder.setTitle(R.string.disarm_system_question_mark);
                        builder.setMessage(R.string.disarm_to_change_settings);
                        // The dialog is not cancelable, so back or an outside touch cannot close
                        // it. The user must pick Disarm or Cancel.
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.disarm, new BaseDetailsFragment.LearnModeDisarmListener(fragment));
                        builder.setNegativeButton(R.string.cancel, new BaseDetailsFragment.ResetControllerClickListener2(fragment));
                        // show() returns the opened dialog, which is kept so a later tap on this
                        // control can dismiss it.
                        fragment.dialog = builder.show();
                    } else {
                        // Learn mode is allowed and the system is not armed, so the learn mode
                        // screen starts at once. requireActivity throws IllegalStateException if
                        // the fragment is detached.
                        FragmentActivity activity = fragment.requireActivity();
                        ZWaveLearnModeActivity.Companion.start(activity);
                    }
                } else {
                    // This warning is tracked in alertDialog, a different field from the disarm
                    // prompt's dialog field.
                    fragment.dismissAlertDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
                    String title = fragment.getString(R.string.warning);
                    AlertDialog.Builder params = builder;
                    params.setTitle(title);
                    params.setMessage(fragment.getString(R.string.learn_mode_not_allowed_desc));
                    builder.setPositiveButton(fragment.getString(R.string.ok), new BaseDetailsFragment.ClearAlertDialogListener(fragment));
                    (fragment.alertDialog = builder.create()).show();
                }
                return;
            }
            case 2: {
                // Confirm resetting the controller
                fragment.dismissAlertDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
                String title = fragment.getString(R.string.warning);
                AlertDialog.Builder params = builder;
                params.setTitle(title);
                params.setMessage(fragment.getString(R.string.reset_controller_warning_desc));
                // Yes runs the fragment's reset listener and No runs a separate clearing listener.
                // The exclusion and inclusion prompts below follow the same pattern, each storing
                // its dialog in alertDialog.
                builder.setPositiveButton(fragment.getString(R.string.yes_cap), new BaseDetailsFragment.ResetControllerClickListener(fragment));
                builder.setNegativeButton(fragment.getString(R.string.no_cap), new BaseDetailsFragment.ClearAlertDialogListener2(fragment));
                (fragment.alertDialog = builder.create()).show();
                return;
            }
            case 3: {
                // Confirm general exclusion
                fragment.dismissAlertDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
                String title = fragment.getString(R.string.general_exclusion);
                AlertDialog.Builder params = builder;
                params.setTitle(title);
                params.setMessage(fragment.getString(R.string.are_you_sure_proceed));
                builder.setPositiveButton(fragment.getString(R.string.yes_cap), new BaseDetailsFragment.GeneralExclusionClickListener(fragment));
                builder.setNegativeButton(fragment.getString(R.string.no_cap), new BaseDetailsFragment.ClearAlertDialogListener3(fragment));
                (fragment.alertDialog = builder.create()).show();
                return;
            }
            default: {
                // Confirm general inclusion
                fragment.dismissAlertDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
                String title = fragment.getString(R.string.general_inclusion);
                AlertDialog.Builder params = builder;
                params.setTitle(title);
                params.setMessage(fragment.getString(R.string.are_you_sure_proceed));
                builder.setPositiveButton(fragment.getString(R.string.yes_cap), new BaseDetailsFragment.AddDeviceClickListener(fragment));
                builder.setNegativeButton(fragment.getString(R.string.no_cap), new BaseDetailsFragment.ClearAlertDialogListener4(fragment));
                (fragment.alertDialog = builder.create()).show();
                return;
            }
        }
    }
}
