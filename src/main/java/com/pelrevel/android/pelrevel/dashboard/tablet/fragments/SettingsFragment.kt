package com.pelrevel.android.pelrevel.dashboard.tablet.fragments

import android.os.Bundle
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.extensions.consumeTouches
import com.pelrevel.android.pelrevel.fragments.BaseFragment
import com.pelrevel.android.pelrevel.utils.BusProvider

/**
 * Base for settings detail screens; each onResume() posts SettingsDetailShownEvent when the arguments
 * carry a "deviceType".
 */
abstract class SettingsFragment : BaseFragment() {


    override fun onResume() {
        super.onResume()
        postSettingsDetailShown()
    }

    fun postSettingsDetailShown() {
        val arguments = arguments
        // With no arguments or no "deviceType" entry nothing is posted; a missing "id" is read as
        // 0L.
        if (arguments != null) {
            val deviceType = arguments.getSerializable("deviceType")
            if (deviceType != null) {
                BusProvider
                        .getInstance()
                        .post(SettingsEvents.SettingsDetailShownEvent(arguments.getLong("id"),
                                                                      deviceType as DeviceType))
            }
        }
    }

    /**
     * Called when the user keeps editing after the unsaved-changes prompt; a detail screen that
     * holds edited values puts them back here. The base holds none.
     */
    open fun resetSettings() {
    }

    /**
     * Final, so subclasses cannot skip consumeTouches() after the base onActivityCreated().
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        consumeTouches()
    }

    companion object


}
