/*
 * Maps each fan mode to an integer value and to a string resource for its label. findByValue, and
 * getByValue through it, turns a stored integer back into a mode.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice

import androidx.annotation.StringRes
import com.pelrevel.phone.R

enum class FanMode(
    val value: Int,
    @StringRes val nameResId: Int
) {
    AUTO_LOW(0, R.string.auto),
    LOW(1, R.string.on),
    AUTO_HIGH(2, R.string.auto_high),
    HIGH(3, R.string.high),
    AUTO_MEDIUM(4, R.string.auto_medium),
    MEDIUM(5, R.string.medium),
    CIRCULATION(6, R.string.circulation),
    HUMIDITY_CIRCULATION(7, R.string.humidity_circulation),
    LEFT_RIGHT(8, R.string.left_right),
    UP_DOWN(9, R.string.up_down),
    QUIET(10, R.string.quiet);

    companion object {
        @JvmStatic
        fun getByValue(value: Int): FanMode = findByValue(value)

        /**
         * Scans every mode in order. An unknown value such as 11 falls back to LOW (value 1)
         * rather than failing.
         */
        fun findByValue(value: Int): FanMode {
            for (fanMode in values()) {
                if (fanMode.value == value) {
                    return fanMode
                }
            }

            return LOW
        }
    }
}
