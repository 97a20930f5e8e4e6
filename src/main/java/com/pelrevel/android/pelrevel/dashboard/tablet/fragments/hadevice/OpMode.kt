/*
 * Maps integer operating-mode values to enum constants, each paired with a display string
 * resource.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice

import com.pelrevel.phone.R

enum class OpMode(val value: Int, val nameResId: Int) {
    OFF(0, R.string.off),
    HEAT(1, R.string.heat),
    COOL(2, R.string.cool),
    AUTO(3, R.string.auto),
    AUX(4, R.string.aux),
    RESUME(5, R.string.resume),
    FAN(6, R.string.fan),
    FURNACE(7, R.string.furnace),
    DRY(8, R.string.dry),
    MOIST(9, R.string.moist),
    AUTO_CHANGEOVER(10, R.string.auto_changeover),
    ENERGY_HEAT(11, R.string.energy_heat),
    ENERGY_COOL(12, R.string.energy_cool),
    AWAY_HEATING(13, R.string.away_heating),
    AWAY_COOLING(14, R.string.away_cooling),
    FULL_POWER(15, R.string.full_power),
    INVALID(999, R.string.not_available_data);

    companion object {

        @JvmStatic
        fun getByValue(value: Int): OpMode {
            return findByValue(value)
        }

        /**
         * Scans every constant in declaration order. Any unmatched value, such as 16 or -1,
         * returns INVALID, so callers never receive null.
         */
        fun findByValue(value: Int): OpMode {
            for (mode in values()) if (mode.value == value) return mode
            return INVALID
        }
    }
}
