/*
 * Handles a button press in a dialog on HADeviceDetailsFragment, choosing one of three flows by
 * the actionType it was built with. Each flow first clears the fragment's activeDialog. It then
 * launches DeleteHaDeviceActivity or starts ReplaceHaDeviceProgressActivity, passing a device id
 * and the device's name.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice

import android.content.DialogInterface
import com.pelrevel.android.pelrevel.activities.DeleteHaDeviceActivity
import com.pelrevel.android.pelrevel.activities.ReplaceHaDeviceProgressActivity
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice

class HaDeviceActionListener(private val fragment: HADeviceDetailsFragment,
                             private val device: BaseHADevice,
                             private val actionType: Int) : DialogInterface.OnClickListener {
    companion object {
        /**
         * Any actionType other than ALL or ENDPOINT, for example 2, falls through to the replace
         * branch in onClick.
         */
        val ALL = 0
        val ENDPOINT = 1
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(actionType){
            ALL ->{
                fragment.activeDialog = null
                DeleteHaDeviceActivity.launch(fragment.requireActivity(), fragment.deviceId, device.name)
            }
            ENDPOINT ->{
                fragment.activeDialog = null
                // Deletes by the device's parentDeviceId rather than the fragment's deviceId.
                DeleteHaDeviceActivity.launch(fragment.requireActivity(), device.parentDeviceId, device.name)
            }
            else ->{
                fragment.activeDialog = null
                if (device.isEndpoint) {
                    ReplaceHaDeviceProgressActivity.start(fragment.binding.root.context, device.parentDeviceId, device.name)
                } else {
                    ReplaceHaDeviceProgressActivity.start(fragment.binding.root.context, fragment.deviceId, device.name)
                }
            }
        }
    }
}
