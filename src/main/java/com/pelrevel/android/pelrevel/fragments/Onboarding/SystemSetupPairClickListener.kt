/*
 * Handles the pairing dialog's buttons, chosen by actionForOnClick. Action 0 confirms through
 * pairingListener, and 1 cancels or escalates depending on the fragment's searching and failed
 * flags. Any other value restarts pairing, and the flags it writes decide what action 1 does on
 * the next press.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.view.View
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.phone.R

class SystemSetupPairClickListener(
    private val fragment: SystemSetupPairDialogFragment,
    private val actionForOnClick: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionForOnClick) {
            0 -> { fragment.pairingListener?.onOk() }
            // While searching, this shows the failure state instead of cancelling. After a failure
            // it opens the "Devices" settings screen when hosted by a BaseActivity, and otherwise
            // it cancels.
            1 -> {
                if (fragment.searching) {
                    fragment.showPairingFailed()
                } else if (fragment.failed) {
                    val activity = fragment.activity
                    if (activity is BaseActivity) {
                        SettingsEventHandler(activity, null, null, null).startSettingsActivity(
                            0,
                            "Devices",
                            0L,
                            null
                        )
                    } else fragment.pairingListener?.onCancel()
                } else {
                    fragment.pairingListener?.onCancel()
                }
            }
            else -> {
                // Both flags are set before startPairing, so a press of action 1 during the new
                // attempt is treated as searching.
                fragment.failed = false
                fragment.searching = true
                fragment.binding.pairTitleText.text = fragment.getString(R.string.manual_pair)
                fragment.startPairing()
                val headerText = fragment.binding.headerTextView
                headerText.setText(fragment.getHeaderText())
                // The text is read back from the view after setText, so the announcement matches
                // what is shown.
                headerText.announceForAccessibility(headerText.text.toString())
                fragment.binding.infoView?.descriptionView?.text = fragment.getSuccessMessage()
                fragment.binding.infoViewHorizontal?.descriptionView?.text = fragment.getSuccessMessage()
            }
        }
    }
}
