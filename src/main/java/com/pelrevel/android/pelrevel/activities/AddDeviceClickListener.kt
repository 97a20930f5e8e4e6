/*
 * Handles taps on the add-device progress screen. Type 0 opens the knowledge base screen with
 * false as its flag. Any other type starts settings on the "Devices" section for the HADEVICE
 * device type.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.database.DeviceType

class AddDeviceClickListener(val activity: AddDeviceProgressActivity, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = this.activity
        when (type) {
            0 -> KnowledgeBaseActivity.launch(activity, false)
            else -> {
                // Only the activity is supplied; the handler's other three constructor arguments
                // are null.
                val settingsEventHandler = SettingsEventHandler(activity, null, null, null)
                settingsEventHandler.startSettingsActivity(-1, "Devices", -1L, DeviceType.HADEVICE.deviceType)
            }
        }
    }
}
