/*
 * Timeout callback for ReplaceHaDeviceProgressActivity: in MODE_RETRY it calls navigateToRetry(2),
 * and in any other mode it finishes the activity. The timeout argument is ignored.
 */
package com.pelrevel.android.pelrevel.activities

import com.pelrevel.android.pelrevel.helpers.TimeoutListener

class ReplaceHaDeviceTimeoutListener(private val activity: ReplaceHaDeviceProgressActivity, private val mode:Int) : TimeoutListener {
    override fun onTimeout(timeout: Int) {
        when (mode) {
            MODE_RETRY->{
                activity.navigateToRetry(2)
            }
            else->{
                activity.finish()
            }
        }
    }
    companion object {
        const val MODE_RETRY = 0
    }
}
