/*
 * Every action code finishes the general-exclusion activity, so a click here always closes the
 * screen.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View

class GeneralExclusionClickListener(private val activity: GeneralExclusionActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.finish()
            else -> activity.finish()
        }
    }
}
