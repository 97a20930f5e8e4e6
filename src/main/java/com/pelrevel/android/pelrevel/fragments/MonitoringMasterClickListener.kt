/*
 * Maps each monitoring settings row to a settings string and posts it on the shared event bus as a
 * SystemSettingChangedEvent, so the subscriber, not this class, decides what to open. The listener
 * holds no state of its own; each instance is bound to one action index when it is built, and one
 * instance serves one row.
 */
package com.pelrevel.android.pelrevel.fragments

import android.view.View
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

// Posts the setting picked on the monitoring screen; action selects which one.
class MonitoringMasterClickListener(
    @JvmField val fragment: MonitoringMasterFragment,
    @JvmField val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Actions 0 to 4 each pick one string resource; any other value, negative ones included,
        // falls through to the test mode entry.
        when (action) {
            0 -> {
                val event = fragment.getString(R.string.monitoring_passcode)
                // The event carries the resolved, localized string rather than the resource id.
                BusProvider.getInstance().post(SettingsEvents.SystemSettingChangedEvent(event))
            }

            1 -> {
                val event = fragment.getString(R.string.certificate)
                BusProvider.getInstance().post(SettingsEvents.SystemSettingChangedEvent(event))
            }

            2 -> {
                val event = fragment.getString(R.string.emergency_contacts)
                BusProvider.getInstance().post(SettingsEvents.SystemSettingChangedEvent(event))
            }

            3 -> {
                val event = fragment.getString(R.string.courtesy_contacts)
                BusProvider.getInstance().post(SettingsEvents.SystemSettingChangedEvent(event))
            }

            4 -> {
                val event = fragment.getString(R.string.dispatch_information)
                BusProvider.getInstance().post(SettingsEvents.SystemSettingChangedEvent(event))
            }

            else -> {
                val event = fragment.getString(R.string.monitoring_test_mode)
                BusProvider.getInstance().post(SettingsEvents.SystemSettingChangedEvent(event))
            }
        }
    }
}
