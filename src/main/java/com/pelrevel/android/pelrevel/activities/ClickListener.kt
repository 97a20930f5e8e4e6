/*
 * Validates and saves the name and icon entered on the HA device configure screen, or runs its
 * help and back actions for types 0 and 1. The save checks emptiness, length, allowed characters
 * and uniqueness in that order. The first failure shows a warning toast and returns before any
 * state changes. A passing name is stored on the activity and an update request is sent for the
 * selected device. When the request is accepted, one request is sent per endpoint and a 45-unit
 * timeout is armed before finishIfSaved runs.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R

class ClickListener(val activity: AddHaDeviceConfigureActivity, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = this.activity
        when (type) {
            0 -> KnowledgeBaseActivity.launch(activity, false)
            1 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> {
                // The rest of the save, including the API calls, reads trimmedDeviceName again, so
                // the stored deviceName and the sent name come from the same trimmed source.
                val deviceName = activity.trimmedDeviceName
                if (deviceName.isEmpty()) {
                    ToastHelper.showWarning(activity.getString(R.string.enter_device_name))
                    return
                }
                val haDevice = activity.selectedDevice
                if (haDevice != null && haDevice.hasEndpoints()) {
                    // Finds the highest endpoint number, starting from 0, to build the suffix
                    // checked below.
                    var replicaNumber = 0
                    if (haDevice != null) {
                        for (endpoint in haDevice.endpoints) {
                            if (endpoint > replicaNumber) {
                                replicaNumber = endpoint
                            }
                        }
                    }
                    // Only the name with the highest endpoint suffix is length-checked. For
                    // example, "Porch" with endpoints 1 and 3 gives "Porch - 3", 9 characters,
                    // which must not exceed the ha_device_name_length integer resource.
                    if ((deviceName + " - " + replicaNumber).length > activity.resources.getInteger(R.integer.ha_device_name_length)) {
                        ToastHelper.showWarning(activity.getString(R.string.ha_device_name_length_too_long))
                        return
                    }
                } else {
                    // Without endpoints, the bare name alone must fit the same limit.
                    if (deviceName.length > activity.resources.getInteger(R.integer.ha_device_name_length)) {
                        ToastHelper.showWarning(activity.getString(R.string.ha_device_name_length_too_long))
                        return
                    }
                }
                if (!BaseHADevice.isValidDeviceName(deviceName)) {
                    ToastHelper.showWarning(activity.getString(R.string.invalid_name))
                    return
                }
                // Only the bare name is looked up; the suffixed endpoint names are not checked
                // here.
                val existingHaDevice = activity.haDeviceProvider.findDeviceByName(deviceName)
                if (existingHaDevice != null) {
                    ToastHelper.showWarning(activity.getString(R.string.name_in_use_desc))
                    return
                }
                ViewUtils.hideKeyboard(activity)
                activity.deviceName = deviceName
                // Only start a save when none is pending
                if (StringUtils.isNullOrEmpty(activity.pendingName)) {
                    // Normalizes an empty pending name to null before the new request result is
                    // stored.
                    activity.pendingName = null
                    // The done button stays disabled and the progress layout stays visible until
                    // the failure branch below re-enables the form, or the save completes.
                    activity.binding.doneButton.isEnabled = false
                    activity.binding.progressLayout.visibility = View.VISIBLE

                    if (activity.selectedDevice != null) {
                        // A null or empty return means the request was not sent. A non-empty
                        // return becomes the pending name that the save waits on.
                        activity.pendingName = ApiManager.instance.requestUpdateHaDevice(activity.selectedDevice!!.modelId, activity.trimmedDeviceName, activity.iconId)
                    }

                    if (StringUtils.isNullOrEmpty(activity.pendingName)) {
                        // On failure a SetConfigFailedEvent(0) is posted and the timeout is
                        // cancelled. The form is re-enabled only when the activity is resumed.
                        BusProvider.instance.post(SetConfigFailedEvent(0))
                        activity.timeoutService.cancel()
                        if (activity.resumed) {
                            activity.enableFormAndHideProgress()
                        }
                    } else {
                        if (haDevice != null && haDevice.hasEndpoints()) {
                            for (replicaNumber in haDevice.endpoints) {
                                // Each endpoint gets its own request named "<name> - <endpoint>"
                                // with that endpoint number. The results of these calls are not
                                // checked.
                                ApiManager.instance.requestUpdateHaDevice(
                                        haDevice.modelId,
                                        activity.trimmedDeviceName + " - $replicaNumber",
                                        activity.iconId,
                                        replicaNumber
                                )
                            }
                        }
                        // Schedule operation timeout check
                        activity.timeoutService.start(45, ActivityTimeoutListener(activity, 0))
                        // Runs right after the requests are sent, so the activity decides from its
                        // own state whether the save has already completed.
                        activity.finishIfSaved()
                    }
                }
            }
        }
    }
}
