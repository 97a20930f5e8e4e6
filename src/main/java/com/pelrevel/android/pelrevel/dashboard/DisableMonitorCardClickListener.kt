package com.pelrevel.android.pelrevel.dashboard

import android.view.View

/**
 * Turns off the system monitor card preference and dismisses the popup.
 * */
class DisableMonitorCardClickListener(private val popup: SystemMonitorPopup) : View.OnClickListener {

    @Override
    override fun onClick(v: View?) {

        // Stores the card as off, then tears the popup down.
        popup.permanentPreferenceProvider.putBoolean("system_monitor_card_enabled", false)
        popup.dismissPopup()
    }
}
