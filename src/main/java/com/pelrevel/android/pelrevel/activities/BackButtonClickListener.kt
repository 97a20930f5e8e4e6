/*
 * Click listener that calls the reset activity's onBack on every click, whatever variant it was
 * built with.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View

class BackButtonClickListener(
    private val activity: ResetDoorbellV2Activity,
    private val variant: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (variant) {
            0 -> activity.onBack()
            else -> activity.onBack()
        }
    }
}
