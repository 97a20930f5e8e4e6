/*
 * Lists integer operating-state codes, with each constant holding its code in a mutable property;
 * no lookup by value is defined here.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice

enum class OpState(var value: Int) {
    OFF(0),
    HEATING(1),
    COOLING(2),
    FAN_ONLY(3),
    PENDING_HEAT(4),
    PENDING_COOL(5),
    VENT_ECONOMIZER(6),
    AUX_HEATING(7),
    SECOND_STAGE_HEATING(8),
    SECOND_STAGE_COOLING(9),
    SECOND_STAGE_AUX_HEAT(10),
    THIRD_STAGE_AUX_HEAT(11);

    companion object
}
