/*
 * Supplies three system menu entries, for system settings, console settings and battery
 * information, to the static menu, which opens the matching fragment when an entry is tapped.
 */
package com.pelrevel.android.pelrevel.cellular.fragments

import com.pelrevel.android.pelrevel.cellular.CellularMenuItem
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings.BatteryInformationFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.ConsoleSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemSettingsFragment
import com.pelrevel.phone.R

class CellularSystemFragment : CellularStaticMenuFragment() {
    /**
     * Builds a new array on each read; the order here is the row order, and onItemClick uses the
     * tapped position as an index into it.
     */
    override val menuItems: Array<CellularMenuItem>
        get() = arrayOf(
                CellularMenuItem(
                    fragmentClass = SystemSettingsFragment::class.java,
                    textResId = R.string.system_settings
                ),
                CellularMenuItem(
                    fragmentClass = ConsoleSettingsFragment::class.java,
                    textResId = R.string.console_settings_title
                ),
                CellularMenuItem(
                    fragmentClass = BatteryInformationFragment::class.java,
                    textResId = R.string.battery_information
                )
        )
}
