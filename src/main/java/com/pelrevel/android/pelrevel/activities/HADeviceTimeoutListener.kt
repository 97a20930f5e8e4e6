/*
 * Finishes the waiting activity when an HA device timer runs out, with the activity type chosen by
 * action code: 0 for device deletion, 1 for general exclusion, and any other code for
 * failed-device removal. A code that does not match the activity passed in throws
 * ClassCastException on the cast.
 */
package com.pelrevel.android.pelrevel.activities

import com.pelrevel.android.pelrevel.events.HADeviceResponseEvent
import com.pelrevel.android.pelrevel.helpers.TimeoutListener

class HADeviceTimeoutListener(private val event: HADeviceResponseEvent, private val activity: BaseActivity, private val action: Int) :
        TimeoutListener {
    override fun onTimeout(shortTimeout: Int) {
        when (action) {
            0 -> {
                (activity as DeleteHaDeviceActivity).finish()
            }
            1 -> {
                (activity as GeneralExclusionActivity).finish()
            }
            else -> {
                (activity as RemoveFailedDeviceActivity).finish()
            }
        }
    }
}
