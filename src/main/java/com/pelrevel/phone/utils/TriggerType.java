/*
 * Kinds of trigger: a sensor, an alarm, a user, or a trouble source.
 */
package com.pelrevel.phone.utils;

public enum TriggerType {

    SENSOR,
    ALARM,
    USER,
    DEVICE_TROUBLE,
    SENSOR_TROUBLE,
    CELLULAR_TROUBLE,
    BROADBAND_TROUBLE,
    PHONELINE_TROUBLE

}
