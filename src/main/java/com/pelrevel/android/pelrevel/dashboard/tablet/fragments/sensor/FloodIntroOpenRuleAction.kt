/*
 * Starts the add-rule screen from the sensor details fragment when invoked, then closes the flood
 * intro dialog held by the helper. Launching comes before dismissing, so the dialog stays up until
 * the new screen is requested.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.activities.AddRuleActivity
import com.pelrevel.android.pelrevel.extensions.IntroDialogHelper

internal class FloodIntroOpenRuleAction(
    private val fragment: SensorDetailsFragment,
    private val helper: IntroDialogHelper
) : () -> Unit {
    override fun invoke() {
        val activity: FragmentActivity? = fragment.activity
        // With CLEAR_TOP plus SINGLE_TOP, an AddRuleActivity already in the task has the
        // activities above it cleared and gets this intent, rather than a second copy being
        // created.
        val intent = Intent(activity, AddRuleActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        fragment.startActivity(intent)
        helper.dialog.dismiss()
    }
}
