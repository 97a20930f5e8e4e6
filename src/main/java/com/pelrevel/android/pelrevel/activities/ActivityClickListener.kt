package com.pelrevel.android.pelrevel.activities

import android.view.View

/**
 * Cancel button of the controller reset screen (type 13): the screen closes; the reset itself
 * is not called back.
 */
class ActivityClickListener(private val activity: ResetControllerActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
