/*
 * Reacts when a timer fires on the firmware upgrade progress screen. Option 0 treats the timeout
 * as a failure and warns the user before moving on, while any other option moves on silently. The
 * id passed to onTimeout is not read.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import com.pelrevel.android.pelrevel.helpers.TimeoutListener
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.phone.R

class FirmwareUpgradeTimeoutListener(fragment: AddDoorbellFirmwareUpgradeProgressFragment, option: Int) : TimeoutListener {
    private val fragment = fragment
    // Selects which timeout this listener handles
    private val option = option
    override fun onTimeout(id: Int) {
        when (option) {
            0 -> {
                // Both branches act only while the fragment is still attached, so a timer that
                // fires after the screen has gone does nothing.
                if (fragment.isAdded) {
                    ToastHelper.showWarningResource(R.string.failed_to_update)
                    fragment.navigateNext()
                }
            }
            else -> {
                if (fragment.isAdded) {
                    fragment.navigateNext()
                }
            }
        }
    }
}
