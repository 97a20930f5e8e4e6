package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.view.View

class SecuritySystemTypeClickListener(private val activity: SelectSecuritySystemTypeActivity, val clickOption: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Option 0 opens the base station setup, every other option the smart home hub setup
        when (clickOption) {
            0 -> activity.startActivity(Intent(activity, SystemSetupBaseActivity::class.java))
            else -> activity.startActivity(Intent(activity, SystemSetupSmartHomeHubActivity::class.java))
        }
        // The chooser finishes after either option, so back from the next setup screen does not
        // return to it.
        activity.finish()
    }

}
