package com.pelrevel.android.pelrevel.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT

import androidx.core.content.ContextCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.pelrevel.android.pelrevel.PelreVelApplication

/**
 * Utility object for checking Android system permissions, Bluetooth status,
 * and Google Play Services availability.
 *
 * Provides convenience methods to simplify permission checks and platform capability
 * detection across different Android versions.
 */
object SystemUtils {

    /**
     * Checks if the app has been granted a specific runtime permission.
     *
     * @param permission The name of the permission to check.
     * @return `true` if permission is granted, `false` otherwise.
     */
    @JvmStatic
    fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            PelreVelApplication.instance.applicationContext,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns the Bluetooth scan and connect permissions.
     *
     * @return An array of permission strings required for Bluetooth scanning.
     */
    @JvmStatic
    fun getBluetoothPermissions(): Array<String> {
        // Both permissions exist only from Android 12 (API 31). Below that, the hasBluetooth
        // checks pass without asking.
        return arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }

    /**
     * Gets the device's serial number, if permission is granted.
     *
     * @return The serial number as a string, or an empty string if not granted or accessible.
     */
    /** The device's model name, as sent when the phone registers for notifications. */
    @JvmStatic
    fun getDeviceModel(): String = Build.MODEL

    @JvmStatic
    fun getDeviceSerial(): String {
        try {
            // From Android 10 on, this always gives "". Before that it needs READ_PHONE_STATE, and
            // any exception thrown ends in "" at the end.
            return if (SDK_INT < Build.VERSION_CODES.Q) {
                if (hasPermission(Manifest.permission.READ_PHONE_STATE)) Build.getSerial() else ""
            } else {
                ""
            }
        } catch (e: Exception) {
            e.toString()
            Logging.LOG_LEVEL
        }

        return ""
    }

    /**
     * Determines if the app is running on a device below Android 12 (SDK 31).
     *
     * @return `true` if below Android 12, `false` otherwise.
     */
    @JvmStatic
    fun isBelowAndroid12(): Boolean {
        return SDK_INT < Build.VERSION_CODES.S
    }

    /**
     * Checks if the app has permission to connect to Bluetooth devices.
     *
     * @return `true` if Bluetooth connect permission is granted or not required (SDK < 31).
     */
    @JvmStatic
    fun hasBluetoothConnectPermission(): Boolean {
        // Below API 31 this passes without checking, since no runtime connect permission exists
        // there.
        return SDK_INT < Build.VERSION_CODES.S || hasPermission(Manifest.permission.BLUETOOTH_CONNECT)
    }

    /**
     * Checks if the app has the necessary permissions for Bluetooth scanning.
     *
     * @return `true` if both Bluetooth scan and connect permissions are granted or not required (SDK < 31).
     */
    @JvmStatic
    fun hasBluetoothScanPermissions(): Boolean {
        return SDK_INT < Build.VERSION_CODES.S || (hasPermission(Manifest.permission.BLUETOOTH_SCAN) && hasBluetoothConnectPermission())
    }

    /**
     * Checks whether Google Play Services is available on the device.
     *
     * @return `true` if available and up-to-date, `false` otherwise.
     */
    @JvmStatic
    fun isGooglePlayServicesAvailable(): Boolean {
        try {
            // Checked against the version the client library requires. Any result other than
            // SUCCESS, such as missing, outdated or disabled, gives false, and so does an
            // exception.
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                PelreVelApplication.instance, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
            ) == ConnectionResult.SUCCESS
        } catch (e: Exception) {
            e.toString()
            Logging.LOG_LEVEL
        }

        return false
    }

    /**
     * Checks if location services are enabled on the device.
     *
     * @return `true` if location is enabled, `false` otherwise.
     */
    @JvmStatic
    fun isLocationEnabled2(context: Context): Boolean {
        // LocationManager.isLocationEnabled requires API 28 or later.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isLocationEnabled
    }
}
