package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.view.View

class ActivationCodeErrorClickListener(
    val fragment: ActivationCodeErrorFragment,
    val mode: Int
) : View.OnClickListener {
    /**
     * Mode 0 resets the system; any other mode closes the sheet.
     */
    override fun onClick(v: View?) = when (mode) {
        0 -> fragment.applicationStateManager.systemReset()
        else -> fragment.dismiss()
    }
}
