/*
 * Lists the fan states, each with an integer value from 0 to 8; the companion object is empty.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice

enum class FanState(
    val value: Int
) {
    OFF(0), RUNNING_LOW(1), RUNNING_HIGH(2), RUNNING_MEDIUM(3),
    CIRCULATION_MODE(4), HUMIDITY_CIRCULATION_MODE(5), RIGHT_LEFT_CIRCULATION_MODE(6), UP_DOWN_CIRCULATION_MODE(7),  QUIET_CIRCULATION_MODE(8);

    companion object
}
