/*
 * Turns a click into a SystemSettingChangedEvent on the bus that carries the localized title of
 * the settings screen to open. FRAGMENT_TROUBLE sends the trouble sounds title and any other
 * action value sends the advanced settings title; the fragment is used only to look up those
 * strings.
 */
package com.pelrevel.android.pelrevel.fragments

import android.view.View
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

internal class SettingsClickListener(private val fragment: SecurityMasterFragment,
                                     private val clickAction: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (clickAction) {
            FRAGMENT_TROUBLE ->
                BusProvider
                        .getInstance()
                        .post(SettingsEvents.SystemSettingChangedEvent(fragment.getString(R.string.trouble_sounds)))
            else ->
                BusProvider
                        .getInstance()
                        .post(SettingsEvents.SystemSettingChangedEvent(fragment.getString(R.string.advanced_settings)))
        }
    }

    companion object {
        const val FRAGMENT_TROUBLE = 0
        const val FRAGMENT_ADVANCED = 1
    }
}
