/*
 * Handles the two buttons on the hub-ready screen. Mode 0 moves on to the next setup step, and any
 * other mode opens onboarding and finishes the current activity.
 */
package com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub

import android.content.Intent
import android.view.View
import com.pelrevel.android.pelrevel.activities.OnboardingActivity

class SmartHomeHubReadyClickListener(
    private val fragment: SystemSetupSmartHomeHubReadyFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val fragment: SystemSetupSmartHomeHubReadyFragment = fragment
                fragment.navigateNext()
            }
            else -> {
                val fragment: SystemSetupSmartHomeHubReadyFragment = fragment
                fragment.startActivity(Intent(fragment.requireActivity(), OnboardingActivity::class.java))
                // Finishing right after starting onboarding removes this screen, so pressing back
                // does not return to it.
                fragment.requireActivity().finish()
            }
        }
    }
}
