/*
 * Routes clicks on SystemSetupConfigureBaseFragment controls by action code and works directly on
 * the fragment's binding, baseViewModel and dialog fields. Confirmation dialogs go into
 * primaryDialog after dismissDialogs() runs, while the disarm prompt goes into secondaryDialog.
 * Each dialog button gets a ConfigureBaseDialogListener whose code picks the next step, so the
 * numbers passed here must match the cases there.
 */
package com.pelrevel.android.pelrevel.fragments

import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import com.pelrevel.android.pelrevel.activities.ZWaveLearnModeActivity
import com.pelrevel.android.pelrevel.extensions.isNameValidShowingToast
import com.pelrevel.phone.R

// Actions: 0 saves the name, 1 toggles the expandable section, 2 learn mode,
// 3 controller reset, 4 general exclusion, any other value general inclusion.
class ConfigureBaseClickListener(private val fragment: SystemSetupConfigureBaseFragment,
        private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val name = fragment.baseViewModel.getName()
                // A null name, or one rejected by isNameValidShowingToast(true), saves nothing.
                // Otherwise update() is called before onBaseNameSaved().
                if (name != null && name.isNameValidShowingToast(true)) {
                    fragment.baseViewModel.update()
                    fragment.onBaseNameSaved()
                }
            }
            // The current visibility picks the direction. The arrow rotation mirrors it: 180 when
            // open and 0 when closed.
            1 -> if (fragment.binding.expandableLayout.visibility == View.VISIBLE) {
                fragment.binding.expandableLayout.visibility = View.GONE
                fragment.binding.expandableLayout
                        .startAnimation(
                                AnimationUtils.loadAnimation(fragment.activity, R.anim.slide_up_out_of_screen))
                fragment.binding.expandArrow.rotation = 0f
            } else {
                fragment.binding.expandableLayout.visibility = View.VISIBLE
                fragment.binding.expandableLayout
                        .startAnimation(
                                AnimationUtils.loadAnimation(fragment.activity, R.anim.slide_down_from_top))
                fragment.binding.expandArrow.rotation = 180f
                // The runnable is queued on the scroll view, so it runs later on the UI thread,
                // after this click handler and the visibility change.
                fragment.binding.scrollView.post(FragmentActionRunnable(2, fragment))
            }

            // There are three outcomes. If learn mode is not allowed, a warning is shown whose OK
            // (code 0) clears primaryDialog. If it is allowed and the system is armed, a disarm
            // prompt is shown with codes 13 and 14, where 14 falls to the dialog listener's
            // default and clears secondaryDialog. If it is allowed and disarmed,
            // ZWaveLearnModeActivity opens at once.
            2 -> if (fragment.systemStatusProvider.find().isLearnModeAllowed)
                if (fragment.armStateInfoProvider.armState.isArmed()) {
                    // Any earlier disarm prompt is closed before the field is replaced, so only
                    // one is tracked.
                    fragment.secondaryDialog?.dismiss()
                    fragment.secondaryDialog = null
                    val confirmDialog = AlertDialog.Builder(fragment.binding.rootView.context)
                    confirmDialog.setTitle(R.string.disarm_system_question_mark)
                    confirmDialog.setMessage(R.string.disarm_to_change_settings)
                    // not cancelable
                    confirmDialog.setCancelable(false)
                    confirmDialog.setPositiveButton(R.string.disarm,
                            ConfigureBaseDialogListener(fragment, 13))
                    confirmDialog.setNegativeButton(R.string.cancel,
                            ConfigureBaseDialogListener(fragment, 14))
                    // show() returns the dialog, which is kept so the button handlers can later
                    // set the field back to null.
                    fragment.secondaryDialog = confirmDialog.show()
                } else
                    fragment.activity?.let { ZWaveLearnModeActivity.start(it) }
            else {
                fragment.dismissDialogs()
                val builder = AlertDialog.Builder(fragment.binding.rootView.context)
                builder.setTitle(fragment.getString(R.string.warning))
                builder.setMessage(fragment.getString(R.string.learn_mode_not_allowed_desc))
                builder.setPositiveButton(fragment.getString(R.string.ok),
                        ConfigureBaseDialogListener(fragment, 0))
                // The dialog is stored in primaryDialog before it is shown, so the field is set by
                // the time any button is pressed.
                val alertDialog = builder.create()
                fragment.primaryDialog = alertDialog
                alertDialog.show()
            }

            // For controller reset, Yes maps to code 1, which may still ask to disarm, and No maps
            // to code 2, which only clears primaryDialog.
            3 -> {
                fragment.dismissDialogs()
                val builder = AlertDialog.Builder(fragment.binding.rootView.context)
                builder.setTitle(fragment.getString(R.string.warning))
                builder.setMessage(fragment.getString(R.string.reset_controller_warning_desc))
                builder.setPositiveButton(fragment.getString(R.string.yes_cap),
                        ConfigureBaseDialogListener(fragment, 1))
                builder.setNegativeButton(fragment.getString(R.string.no_cap),
                        ConfigureBaseDialogListener(fragment, 2))
                val alertDialog = builder.create()
                fragment.primaryDialog = alertDialog
                alertDialog.show()
            }

            // General exclusion follows the same pattern with codes 3 and 4.
            4 -> {
                fragment.dismissDialogs()
                val builder = AlertDialog.Builder(fragment.binding.rootView.context)
                builder.setTitle(fragment.getString(R.string.general_exclusion))
                builder.setMessage(fragment.getString(R.string.are_you_sure_proceed))
                builder.setPositiveButton(fragment.getString(R.string.yes_cap),
                        ConfigureBaseDialogListener(fragment, 3))
                builder.setNegativeButton(fragment.getString(R.string.no_cap),
                        ConfigureBaseDialogListener(fragment, 4))
                val alertDialog = builder.create()
                fragment.primaryDialog = alertDialog
                alertDialog.show()
            }

            else -> {
                // Any code other than 0 to 4 reaches general inclusion, with Yes as code 11 and No
                // as code 12.
                fragment.dismissDialogs()
                val builder = AlertDialog.Builder(fragment.binding.rootView.context)
                builder.setTitle(fragment.getString(R.string.general_inclusion))
                builder.setMessage(fragment.getString(R.string.are_you_sure_proceed))
                builder.setPositiveButton(fragment.getString(R.string.yes_cap),
                        ConfigureBaseDialogListener(fragment, 11))
                builder.setNegativeButton(fragment.getString(R.string.no_cap),
                        ConfigureBaseDialogListener(fragment, 12))
                val alertDialog = builder.create()
                fragment.primaryDialog = alertDialog
                alertDialog.show()
            }
        }
    }
}
