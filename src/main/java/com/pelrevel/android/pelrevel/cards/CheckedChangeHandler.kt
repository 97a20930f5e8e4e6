/*
 * Routes a toggle's checked change to one of several screens or objects, chosen by the integer
 * selector fixed at construction. Each branch casts target to the type that selector expects, so a
 * mismatched pair throws ClassCastException when the toggle changes. Branches either send lock
 * requests, write a flag into a ContentValues or model, or, for system testing, first ask the user
 * to disarm.
 */
package com.pelrevel.android.pelrevel.cards

import android.app.AlertDialog
import android.content.ContentValues
import android.widget.CompoundButton
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.courtesycontacts.CourtesyContactsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SensorTestUsercodeDialogListener
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemTestingFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserFormDialogFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserFormFragment
import com.pelrevel.android.pelrevel.fragments.Rules.RuleDetailFragment
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.CourtesyContact
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.phone.R
import app.dialog.DialogClickListener

/**
 * Shared checked-change listener; [selector] chooses which owner handles the event.
 *
 * @param target - the object the listener acts on.
 */

class CheckedChangeHandler(val target: Any,
                           val selector: Int) :
    CompoundButton.OnCheckedChangeListener {

    /**
     * Selectors 0 to 5 have their own branches; any other value, negative included, falls to the
     * RuleDetailFragment branch.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        when (selector) {
            0 -> // LocksCard.kt
                with((target as LocksCard)) {
                    if (isChecked) {
                        // dataList must be non-null, or !! throws; every device in it gets the
                        // same lock or unlock request.
                        dataList!!.forEach {
                            // Endpoint devices are addressed by their parent: an endpoint with
                            // parentDeviceId 7 sends its request for 7, not its own modelId.
                            val lockId = if ((it as BaseHADevice).isEndpoint) it.parentDeviceId else it.modelId
                            ApiManager.instance.requestLock(lockId)
                        }
                        // The grid is refreshed once, after the loop has issued every request.
                        updateGridItems()
                    } else {
                        dataList!!.forEach {
                            val lockId = if ((it as BaseHADevice).isEndpoint) it.parentDeviceId else it.modelId
                            ApiManager.instance.requestUnlock(lockId)
                        }
                        updateGridItems()
                    }
                }

            1 ->
                with((target as ContentValues)) {
                    // Stored as the integer 1 or 0, not a Boolean.
                    put("verifyOnAlarm", if (isChecked) 1 else 0)
                }

            2 -> // CourtesyContactsFragment.kt
                with((target as CourtesyContactsFragment)) {
                    (compoundButton.tag as CourtesyContact).apply {
                        alarmVerification = isChecked
                        // The flag is set before saving so the saved contact carries the new
                        // value.
                        saveContact(this)
                    }
                }
            3 -> { // SystemTestingFragment.kt
                target as SystemTestingFragment

                // While armed the change is not applied; the checked value travels with the disarm
                // button's listener instead.
                if (target.armStateInfoProvider.armState.isArmed()) { // => armState != disarmed
                    // Dismissing any earlier dialog keeps at most one open.
                    target.alertDialog?.dismiss()
                    target.alertDialog = null

                    // Not cancelable, so the user must pick Disarm or Cancel.
                    target.alertDialog = AlertDialog.Builder(target.requireActivity())
                        .setTitle(R.string.disarm_system_question_mark)
                        .setMessage(R.string.disarm_to_change_settings)
                        .setCancelable(false)
                        .setPositiveButton(R.string.disarm,
                            SensorTestUsercodeDialogListener(target,
                                                             isChecked))
                        .setNegativeButton(R.string.cancel,
                            DialogClickListener(target, 3))
                        .show()
                } else {  // => armState == disarmed
                    // Disarmed: the test mode change is applied at once.
                    target.handleTestModeResult(isChecked)
                }
            }

            4 -> // KeychainUserFormDialogFragment.kt
                with((target as KeychainUserFormDialogFragment)) {
                    // Both keychain forms forward the value to their view model unchanged.
                    keychainUpdateViewModel.setPanicEnabled(isChecked)
                }

            5 -> // KeychainUserFormFragment.kt
                with((target as KeychainUserFormFragment)) {
                    keychainUpdateViewModel.setPanicEnabled(isChecked)
                }

            else -> { // RuleDetailFragment.kt
                target as RuleDetailFragment
                target.addRuleViewModel.active = isChecked
            }
        }
    }
}
