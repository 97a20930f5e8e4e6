/*
 * Click listener that closes the given RemoveFailedDeviceActivity when tapped; the mode is
 * checked, but both branches finish the activity.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View

class FinishRemoveDeviceClickListener(private val activity : RemoveFailedDeviceActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(mode) {
            MODE_FINISH->{
                activity.finish()
            }
            else ->{
                activity.finish()
            }
        }
    }
    companion object {
        const val MODE_FINISH = 0
    }
}
