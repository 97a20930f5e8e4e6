/*
 * Sends a click to the doorbell reset activity's onNext for NEXT, and to onBack for every other
 * action code, BACK included.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View

class ResetDoorbellClickListener(
    private val activity: ResetDoorbellV1Activity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            NEXT -> {
                activity.onNext()
            }
            else -> {
                activity.onBack()
            }
        }
    }

    companion object {
        const val NEXT = 0
        const val BACK = 1
    }
}
