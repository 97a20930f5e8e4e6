/*
 * Handles a button click on the doorbell wireless setup screen, with the mode set at construction
 * choosing the action. Mode 0 opens a base-network site survey dialog, and its selection goes to a
 * WifiByBaseNetworkSelectedListener. Mode 1 opens a network site survey dialog that answers
 * through a DispatchingCallback. Any other mode skips choosing a network.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.view.View
import app.callback.DispatchingCallback
import com.pelrevel.android.pelrevel.fragments.BaseNetworkSiteSurveyDialog
import com.pelrevel.android.pelrevel.fragments.NetworkSiteSurveyDialog

class AddDoorbellWirelessClickListener(private val fragment: AddDoorbellWirelessFragment,
                                       private val mode: Int)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val activity = fragment.activity
                // If the fragment is not attached to an activity, the click does nothing in this
                // mode.
                if(activity != null) {
                    val listener = WifiByBaseNetworkSelectedListener(fragment)
                    val dialog: BaseNetworkSiteSurveyDialog = BaseNetworkSiteSurveyDialog()
                    dialog.networkSelectedListener = listener

                    // Show dialog
                    dialog.show(activity.supportFragmentManager, BaseNetworkSiteSurveyDialog.TAG)
                }
            }
            1 -> {
                val activity = fragment.activity
                val dispatchingCallback = DispatchingCallback(fragment, 17)
                val dialog = NetworkSiteSurveyDialog()
                dialog.listener = dispatchingCallback

                dialog.show(activity!!.supportFragmentManager, "NetworkSiteSurveyDialog")
            }
            else -> {
                // Clearing SSID and password and setting security to -1 before navigateNext means
                // the next step gets no chosen network.
                fragment.setSsid("")
                fragment.setPassword("")
                fragment.setSecurity(-1)
                fragment.navigateNext()
            }
        }
    }
}
