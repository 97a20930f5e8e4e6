/*
 * Serves the two buttons of the wireless configuration screen. Option 0 only shows an
 * informational dialog about the network name with a close button. Any other option checks the
 * chimer choices, then either shows the problems found or saves state and advances the flow.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.app.AlertDialog
import android.view.View
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.phone.R

class AddDoorbellWirelessConfigClickListener(fragment: AddDoorbellWirelessConfigFragment, option: Int) : View.OnClickListener {
    private val fragment = fragment
    // Selects which of the fragment's buttons this listener serves
    private val option = option
    override fun onClick(v: View?) {
        when (option) {
            0 -> {
                AlertDialog.Builder(fragment.activity)
                    .setTitle(R.string.selected_network_ssid)
                    .setMessage(R.string.ssid_is_short_for_service_set_identifier)
                    .setNegativeButton(R.string.close, null)
                    .show()
            }
            else -> {
                // The result is treated as a collection of error messages, and when it is empty
                // nothing blocks the next step.
                val errors = fragment.getChimerOptions()
                if (!errors.isEmpty()) {
                    ErrorDialogFragment.showErrors(fragment.activity, errors)
                } else {
                    // State is saved before onNext so it is already stored when the flow advances.
                    // With a null activity the nullable cast skips navigation.
                    fragment.saveSecurityState()
                    (fragment.activity as FragmentNavigator?)?.onNext()
                }
            }
        }
    }
}
