/*
 * Runs one Bluetooth LE step chosen by an integer task type, as a Runnable posted elsewhere. It
 * reads and writes state on the shared BluetoothIOHelper. A connect stores the GATT connection on
 * the helper and passes the helper itself as the GATT callback. Every other task type reports back
 * only through helper.callback.
 */
package com.pelrevel.android.pelrevel.helpers

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.phone.R

@SuppressLint("MissingPermission")
class BluetoothIoTask(
    private val helper: BluetoothIOHelper,
    private val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            CONNECT_TASK -> {
                Logging.i("Connect task")

                val device = helper.device.device
                // Without the connect permission nothing happens: no connection is stored and no
                // callback is told.
                if (SystemUtils.hasBluetoothConnectPermission())
                {
                    helper.connection = device.connectGatt(
                        PelreVelApplication.instance, false, helper, BluetoothDevice.TRANSPORT_LE
                    )
                }
            }
            DISCONNECT_TASK -> {
                val description = PelreVelApplication.instance.getString(R.string.error_ble_disconnected)

                helper.callback.onError(description)
            }
            TIMEOUT_TASK -> {
                // A timeout is reported only if the request has not already succeeded, so a timer
                // that fires after success stays silent.
                if (!helper.wasRequestSuccessful)
                {
                    helper.callback.onTimeout()
                }
            }
            else -> {
                val description = PelreVelApplication.instance
                    .getString(R.string.chime_error_description_ble_failure)

                helper.callback.onError(description)
            }
        }
    }

    companion object {
        const val CONNECT_TASK = 0
        const val DISCONNECT_TASK = 1
        const val TIMEOUT_TASK = 2
    }
}
