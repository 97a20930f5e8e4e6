/*
 * Reacts to the system type buttons of SystemSetupChooseSystemFragment. Code 0 calls the listener
 * and does nothing when it is null. Other codes launch the camera type screen with the boolean
 * extra blueOnly set to true.
 */
package com.pelrevel.android.pelrevel.fragments

import android.content.Intent
import android.view.View
import com.pelrevel.android.pelrevel.activities.OnboardingAddCameraTypeSelectionActivity

// Action 0 reports the system type choice; any other action opens the camera type selection.
class SystemTypeChoiceListener(private val fragment: SystemSetupChooseSystemFragment,
        private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> fragment.listener?.onSystemTypeChosen(true)

            else -> {
                // The !! throws if the fragment has no context, so this must run while the
                // fragment is attached.
                val context = fragment.context!!
                context.startActivity(
                        Intent(context, OnboardingAddCameraTypeSelectionActivity::class.java)
                                .putExtra("blueOnly", true))
            }
        }
    }
}
