package com.pelrevel.android.pelrevel.fragments

import android.view.View

class SiteSurveyClickListener(private val dialog: BaseNetworkSiteSurveyDialog, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Type 0 stops the scan; any other value starts it.
        when (type) {
            0 -> {
                dialog.stopScan()
            }
            else -> {
                dialog.startScan()
            }
        }
    }
}
