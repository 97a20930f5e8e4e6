package com.pelrevel.android.pelrevel.fragments

import android.view.View

// Action 0 shows the Wi-Fi configuration view, any other value starts the site survey
public class WifiStepTwoClickListener(val fragment: SystemSetupWifiStepTwoFragment, val action: Int): View.OnClickListener {
    /**
     * The clicked view is ignored; only the action given at construction decides what runs.
     */
    override fun onClick(v: View?) {
        when(action) {
            0 -> fragment.showWifiConfigView()
            else -> fragment.startSiteSurvey()
        }
    }

}
