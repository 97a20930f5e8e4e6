/*
 * Opens the Devices settings screen for an HA device when a dialog button is clicked, then
 * finishes the add-device progress activity.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.DialogInterface
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice

class DeviceRemoveDialogListener(
    private val activity: AddHaDeviceProgressActivity,
    private val device: BaseHADevice?,
    private val type: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                val handler = SettingsEventHandler(activity, null, null, null)
                // Type 0 accepts a null device by passing -1 for both the model id and the device
                // class.
                val modelId = device?.modelId ?: -1L
                handler.startSettingsActivity(device?.deviceClass ?: -1, "Devices", modelId, DeviceType.HADEVICE.deviceType)
                activity.finish()
            }
            else -> {
                val handler = SettingsEventHandler(activity, null, null, null)
                // Every other type requires a device: a null one throws NullPointerException here,
                // before any screen opens.
                val modelId = device!!.modelId
                handler.startSettingsActivity(device.deviceClass, "Devices", modelId, DeviceType.HADEVICE.deviceType)
                activity.finish()
            }
        }
    }

}
