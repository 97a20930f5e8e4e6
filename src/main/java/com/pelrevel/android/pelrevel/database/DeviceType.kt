/*
 * Maps device type strings to enum constants and back. toString returns a constant's string, and
 * fromString finds the constant whose string matches case-insensitively, so "Camera" gives CAMERA.
 */
package com.pelrevel.android.pelrevel.database

enum class DeviceType constructor(val deviceType: String) {

    CONTROLLER("gctype"),
    SENSOR("sensortype"),
    QUARIZO("quarizo"),
    CAMERA("camera"),
    CAMERA_HUB("camerahub"),
    BASE("basetype"),
    KEYPAD("keypad"),
    REPEATER("repeater"),
    HADEVICE("hadevice"),
    UNKNOWN("") ;

    override fun toString(): String {
        return deviceType
    }

    companion object {
        @JvmStatic
        fun fromString(deviceType: String?): DeviceType {
            for (t in DeviceType.values()) {
                if (t.deviceType.equals(deviceType, ignoreCase = true))
                    return t
            }

            // Reached for null or for any string matching no constant, for example "camera " with
            // a trailing space.
            return UNKNOWN
        }
    }
}
