package com.pelrevel.android.pelrevel.fragments

import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.helpers.TimeoutListener
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.phone.R

/**
 * Type 0 requires a BaseNetworkSiteSurveyDialog, any other a LocationsMasterFragment. The cast
 * throws if the fragment doesn't match.
 */
class TimeoutDispatcher(private val type: Int, private val fragment: Fragment) : TimeoutListener {
    override fun onTimeout(timeoutId: Int) {
        when (type) {
            0 -> {
                (fragment as BaseNetworkSiteSurveyDialog).showNetworks(null)
            }
            else -> {
                fragment as LocationsMasterFragment
                // Dismiss only a dialog that is still showing.
                if (fragment.blueProgressDialog.isShowing) {
                    fragment.blueProgressDialog.dismiss()
                }
                ToastHelper.showWarningResource(R.string.request_timed_out)
            }
        }
    }

}
