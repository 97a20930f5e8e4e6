/*
 * Runs one quarizo pairing attempt for the dialog fragment. start asks ApiManager.addDevice for a
 * request id, and the bus subscribers react to the events that follow. They push instruction
 * strings to the fragment through notifyListeners under INSTRUCTIONS, or call showPairingFailure.
 * requestId holds the pending request; cancel cancels it at ApiManager and clears it, as do added
 * and quarizo-available events. After an add with status 1, it posts a QuarizoAddModel config for
 * the device with the user id taken from the fragment arguments.
 */
package com.pelrevel.android.pelrevel.quarizo.add

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.events.DeviceAddFailedEvent
import com.pelrevel.android.pelrevel.events.DeviceAddedEvent
import com.pelrevel.android.pelrevel.events.DeviceHeardEvent
import com.pelrevel.android.pelrevel.events.NewDeviceAvailableEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R
import android.view.View

/**
 * Runs quarizo pairing: it starts the add-device request and turns bus events into instruction text
 * or failure UI. Events only arrive while it is registered on the bus.
 */
class QuarizoAddViewModel(private val fragment: QuarizoAddDialogFragment) : BaseViewModel() {
    /**
     * Starts as an empty string, so cancel before any start skips the ApiManager call.
     */
    private var requestId: String? = ""

    /**
     * getString needs an attached fragment, so a detached fragment gets "". A null state also maps
     * to "".
     */
    fun getInstructionForState(addState: QuariZoAddState?): String {
        val instructions: String
        if (fragment.isAdded) {
            when (addState) {
                // INITIALIZED picks the v4 instruction text or the legacy one, depending on the
                // system type.
                QuariZoAddState.INITIALIZED -> instructions =
                    if (ApplicationStateManager.getInstance().isV4System)
                        fragment.getString(R.string.quarizo_add_instructions) else
                        fragment.getString(R.string.quarizo_add_instructions_legacy)
                QuariZoAddState.HEARD -> instructions = fragment.getString(R.string.quarizo_heard_instructions)
                QuariZoAddState.ADDED -> instructions = fragment.getString(R.string.quarizo_added_instructions)
                else -> instructions = ""
            }

            return instructions
        } else {
            return ""
        }
    }

    init {
        fragment.let { addChangeListener(it) }

        // Runs during construction in onActivityCreated, right after the fragment is added as a
        // listener, so the first instructions reach it.
        notifyListeners(INSTRUCTIONS, "", getInstructionForState(QuariZoAddState.INITIALIZED))
    }

    fun cancel() {
        // Cancel the request
        if (StringUtils.isNotEmpty(requestId)) {
            ApiManager.getInstance().cancelAddDevice(requestId)
            requestId = null
        }
    }

    /**
     * Subscribe - DeviceAddFailedEvent
     *
     * Device could not be ADDED
     */
    @Subscribe
    fun onDeviceAddFailed(deviceAddFailedEvent: DeviceAddFailedEvent) {
        if (fragment.isAdded) {
            fragment.showPairingFailure()
        }
    }

    /**
     * Subscribe - DeviceAddedEvent
     *
     * Device has been ADDED
     */
    @Subscribe
    fun onDeviceAdded(deviceAddedEvent: DeviceAddedEvent) {
        requestId = null

        // Only status code 1 counts as added. Any other code shows the failure UI while the
        // fragment is attached.
        if (deviceAddedEvent.statusCode == 1) {
            notifyListeners(INSTRUCTIONS, "", getInstructionForState(QuariZoAddState.ADDED))

            // Attach the config
            val model = QuarizoAddModel(deviceAddedEvent.deviceId.toLong());
            // The config carries the device id and panicEnabled true. The user id falls back to 0
            // when the fragment has no arguments. This call does not check isAdded.
            ApiManager.getInstance().addQuarizoConfig(model,fragment.arguments?.getLong("userId") ?: 0L, deviceAddedEvent.deviceId.toLong())
        } else if (fragment.isAdded) {
            fragment.showPairingFailure()
        }
    }

    /**
     * Subscribe - DeviceHeardEvent
     *
     * Device has been HEARD
     */
    @Subscribe
    fun onDeviceHeard(deviceHeardEvent: DeviceHeardEvent) {
        notifyListeners(INSTRUCTIONS, "", getInstructionForState(QuariZoAddState.HEARD))
    }

    /**
     * Subscribe - NewDeviceAvailableEvent
     *
     * A new device is available
     */
    @Subscribe
    fun onNewDeviceAvailable(newDeviceAvailableEvent: NewDeviceAvailableEvent) {
        if (Logging.LOG_LEVEL >= Logging.LOG_INFO) {
        }

        // Confirm it is a quarizo
        if (newDeviceAvailableEvent.deviceType == DeviceType.QUARIZO) {
            requestId = null

            // Now notify the user the add has been completed
            (fragment)?.run {
                if (isAdded) {
                    binding.searchingLayout.visibility = View.GONE
                    binding.okButton.visibility = View.VISIBLE
                    binding.instructionsTextView.setText(R.string.paired_successfully)
                    binding.manualButton.visibility = View.VISIBLE
                    binding.cancelButton.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Subscribe - PushApiFailureEvent
     *
     * Typically called when the request was not properly communicated
     */
    @Subscribe
    fun onPushApiFailureEvent(pushApiFailureEvent: PushApiFailureEvent) {
        // Only a failure whose request id equals the pending one is handled. Once requestId is
        // cleared, later failures for that request are ignored.
        if (pushApiFailureEvent.requestId == requestId) {
            ToastHelper.showToast(R.string.failed_to_communicate_with_server_please_try_again)

            if (fragment.isAdded) {
                fragment.showPairingFailure()
            }
        }
    }

    fun start() {
        // Passes 15 to addDevice on v4 systems and 5 otherwise. The returned id replaces any
        // earlier one.
        requestId = ApiManager.getInstance().addDevice(if(ApplicationStateManager.getInstance().isV4System) 15 else 5)

        // Ensure we have a requestId
        if (StringUtils.isNullOrEmpty(requestId)) {
            ToastHelper.showToast(R.string.failed_to_communicate_with_server_please_try_again)

            if (fragment.isAdded) {
                fragment.showPairingFailure()
            }
        }
    }

    enum class QuariZoAddState {
        INITIALIZED,
        HEARD,
        ADDED
    }

    companion object {
        /**
         * The property name the fragment matches in propertyChange before updating its
         * instructions view.
         */
        const val INSTRUCTIONS = "instructions"
        private const val TAG = "userInterface"
    }

}
