/*
 * Sealed set of device kinds that the add-device flow can set up, each giving a localized display
 * label from string resources through getLabel. @Parcelize makes every subtype Parcelable, and
 * only primary-constructor properties are written to the parcel. Several kinds hold mutable flags
 * chosen during setup, such as placement or user choice.
 */
package com.pelrevel.android.pelrevel.models.add_device

import android.content.Context
import android.os.Parcelable
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.phone.R
import kotlinx.parcelize.Parcelize

sealed class DeviceType : Parcelable {
    @Parcelize
    class SmokeDetector : DeviceType() {
        override fun getLabel(context: Context): String = context.getString(R.string.blue_smoke_detector)
    }

    @Parcelize
    class DoorSensor : DeviceType() {
        override fun getLabel(context: Context): String = context.getString(R.string.door_sensor)
    }

    @Parcelize
    class WindowSensor : DeviceType() {
        override fun getLabel(context: Context): String = context.getString(R.string.window_sensor)
    }

    @Parcelize
    class FloodTemperatureSensor(
        var onGround: Boolean = false,
        var onWall: Boolean = false,
    ) : DeviceType() {
        override fun getLabel(context: Context): String = context.getString(R.string.flood_and_temperature_sensor)
    }

    /**
     * Being a data class, equals, hashCode and copy use only onWall and onTable, so two keypads
     * with equal flags compare equal whatever their name; the plain classes compare by identity.
     */
    @Parcelize
    data class BlueKeypad(
        var onWall: Boolean = false,
        var onTable: Boolean = false
    ) : DeviceType() {
        override fun getLabel(context: Context): String = context.getString(R.string.device_type_blue_keypad)
    }

    @Parcelize
    class MotionSensor : DeviceType() {
        override fun getLabel(context: Context): String = context.getString(R.string.motion_sensor)
    }

    @Parcelize
    data class KeychainRemote(
        var existingUser: Boolean = false,
        var newUser: Boolean = false,
        var permissionType: Int = -1,
    ) : DeviceType() {
        override fun getLabel(context: Context): String = context.getString(R.string.keychain_remote)
        /**
         * Declared in the body, so it is left out of the parcel and out of equals and copy, as is
         * the inherited name.
         */
        var user: User? = null
    }

    @Parcelize
    object Unknown : DeviceType() {
        override fun getLabel(context: Context): String = context.getString(R.string.unknown)
    }

    var name = ""

    val sensorRegType = 15

    abstract fun getLabel(context: Context): String
}
