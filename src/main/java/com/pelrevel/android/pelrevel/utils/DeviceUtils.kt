package com.pelrevel.android.pelrevel.utils

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import android.provider.Settings

object DeviceUtils {
    /**
     * Attempt to retrieve the devices bluetooth name
     * */
    fun getDeviceName(context: Context): String? {
        var name: String? = null

        // attempt to check the system location
        name = ExceptionUtils.runSafely {
            return@runSafely Settings.System.getString(context.contentResolver, "bluetooth_name")
        }

        if (name == null || name?.isNotEmpty() != true) { // check secure location
            name = ExceptionUtils.runSafely { return@runSafely Settings.Secure.getString(context.contentResolver, "bluetooth_name") }
        }
        if (name == null || name?.isNotEmpty() != true) { // check global location
            name = ExceptionUtils.runSafely { return@runSafely Settings.Global.getString(context.contentResolver, "bluetooth_name") }
        }
        if (name == null || name?.isNotEmpty() != true) { // use the bluetooth adapter to find a name
            // On Android 12 and later, BluetoothAdapter.getName needs BLUETOOTH_CONNECT, so this
            // step can fail without that permission.
            name =
                ExceptionUtils.runSafely { return@runSafely getDefaultBluetoothAdapter(context)?.name }
        }
        if (name == null || name?.isNotEmpty() != true) { // check for a human readable device name
            name =
                ExceptionUtils.runSafely {
                    return@runSafely Settings.System.getString(
                        context.contentResolver,
                        "device_name"
                    )
                }
        }
        if (name == null || name?.isNotEmpty() != true) { // check to see if there's a lock screen owner that we can use
            name =
                ExceptionUtils.runSafely {
                    return@runSafely Settings.Secure.getString(
                        context.contentResolver,
                        "lock_screen_owner_info"
                    )
                }
        }
        if (name == null || name?.isNotEmpty() != true) { // use the android device model as a name
            name = ExceptionUtils.runSafely { return@runSafely Build.MODEL }
        }
        if (name == null || name?.isNotEmpty() != true) { // default to empty string
            name = ""
        }

        return name
    }

    private fun getDefaultBluetoothAdapter(context: Context): BluetoothAdapter? {
        return ExceptionUtils.runSafely {
            return@runSafely (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        }
    }
}
