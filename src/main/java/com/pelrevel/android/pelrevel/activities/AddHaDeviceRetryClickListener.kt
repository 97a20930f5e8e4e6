/*
 * Handles retry-screen taps: type 0 relaunches the add-device progress screen for the selected
 * device type, and any other type just closes the screen.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View

class AddHaDeviceRetryClickListener(
    private val activity: AddHaDeviceRetryActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Once the screen is finishing, further taps launch nothing.
                if (!activity.isFinishing) {
                    AddHaDeviceProgressActivity.start(activity, activity.selectedDeviceTypeId)
                    activity.finish()
                }
            }
            else -> activity.finish()
        }
    }

}
