package com.pelrevel.android.pelrevel.fragments

import android.view.View

class SiteSurveyClickListener(private val dialog: BaseNetworkSiteSurveyDialog, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Type 0 closes the dialog, which stops the scan; any other value starts it.
        when (type) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.startScan()
            }
        }
    }
}
