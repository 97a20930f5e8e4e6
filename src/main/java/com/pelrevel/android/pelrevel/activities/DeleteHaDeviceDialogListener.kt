/*
 * Handles buttons on dialogs from the delete-device screen, clearing the activity's dialog
 * reference first in every branch. Code 0 counts another attempt and resends the delete with a
 * spinner; code 1 just closes; codes 2 and above close and open the settings screen at the Devices
 * section for HA devices.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.DialogInterface
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.database.DeviceType

class DeleteHaDeviceDialogListener(private val activity: DeleteHaDeviceActivity, private val action: Int) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface, which: Int) {
    when (action) {
      0 -> {
        activity.dialog = null
        ++activity.attempts
        activity.requestDelete()
        activity.startSpinner()
      }
      1 -> {
        activity.dialog = null
        activity.finish()
      }
      2 -> {
        activity.dialog = null
        activity.finish()
        SettingsEventHandler( activity,null,null,null).startSettingsActivity(-1, "Devices", -1, DeviceType.HADEVICE.deviceType)
      }
      else -> {
        activity.dialog = null
        activity.finish()
        SettingsEventHandler( activity,null,null,null).startSettingsActivity(-1, "Devices", -1, DeviceType.HADEVICE.deviceType)
      }
    }
  }
}
