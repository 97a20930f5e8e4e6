/*
 * Handles the buttons on the failed device replacement screen, with the behavior chosen by the
 * action code passed in.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View

class ReplaceHaDeviceRetryClickListener(
    private val activity: ReplaceHaDeviceRetryActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Retry starts the progress screen again with the same device id and name, then
            // finishes this one. Once finishing, later taps do nothing, so a double tap starts
            // only one progress screen.
            RETRY -> {
                with(ReplaceHaDeviceRetryActivity) {
                    if (!activity.isFinishing) {
                        ReplaceHaDeviceProgressActivity.start(
                            activity,
                            activity.deviceId,
                            activity.deviceName
                        )

                        activity.finish()
                    }
                }
            }
            else -> {
                // Any action other than RETRY, not only CLOSE, just finishes the activity.
                with(ReplaceHaDeviceRetryActivity) {
                    activity.finish()
                }
            }
        }
    }

    companion object {
        const val CLOSE = 1
        const val RETRY = 0
    }
}
