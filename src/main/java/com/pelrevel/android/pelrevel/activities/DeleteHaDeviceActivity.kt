/*
 * Drives the removal of one HA device. Each resume asks ApiManager to start a delete request and
 * arms the removal timer, then listens on the bus for the hub's delete response, device-deleted
 * notices and push failures. A successful response for the target device hands over to the
 * response timer, which the later DeviceDeletedEvent cancels once the device is gone from
 * HADeviceProvider. Other outcomes replace the single shared dialog with a wrong-device,
 * unidentified, failure or success message. Pausing cancels the request, timers, dialog and
 * subscriptions, and stopping finishes the activity, so each visit starts fresh.
 */
package com.pelrevel.android.pelrevel.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils

import androidx.fragment.app.FragmentActivity

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.ActivityDeleteHaDeviceBinding
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.HADeviceResponseEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.DialogDismissListener
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

import javax.inject.Inject

class DeleteHaDeviceActivity : BaseActivity(), DialogDismissListener,
    ConnectionInfoProvider.ClientConnectionChangeListener {
    lateinit var binding: ActivityDeleteHaDeviceBinding
    /**
     * Id returned by requestHaDeviceDelete while a delete is outstanding. It is cleared on the
     * DELETE response, on a matching push failure, or in onPause, which only cancels the server
     * request while this is non-empty.
     */
    var requestId: String? = null
    /**
     * Compared against push failures; a match cancels both timers and offers retry instead of
     * closing the screen.
     */
    var retryRequestId: String? = null
    /**
     * Device the user asked to remove, or -1 if the launch intent carried no id.
     */
    var deviceId: Long = 0
    /**
     * Once this reaches 1, a failed delete of a lost device shows the remove-failed button instead
     * of the failure dialog.
     */
    var attempts = 0
    var deviceName: String? = null
    /**
     * The one dialog on screen; every path that shows a new dialog dismisses this one first, so
     * dialogs never stack.
     */
    var dialog: AlertDialog? = null
    /**
     * Started with 60 after the hub confirms deletion of the target device, and cancelled by
     * DeviceDeletedEvent once the device is gone.
     */
    val responseTimeout = TimeoutService()
    /**
     * Started with 120 when the delete request is sent, and cancelled by any DELETE response or by
     * onPause.
     */
    val removalTimeout = TimeoutService()

    @Inject
    override lateinit var connectionInfoProvider : ConnectionInfoProvider

    @Inject
    lateinit var haDeviceProvider : HADeviceProvider

    /**
     * Any connection change that leaves the client offline shows a warning and closes the screen.
     */
    override fun onConnectionChanged(currentConnectionType: ConnectionInfoProvider.ConnectionType) {
        if (!connectionInfoProvider.isConnected) {
            ToastHelper.showWarning(getString(R.string.failed_to_communicate_with_server_please_try_again))
            finish()
        }
    }

    // Bus subscriptions, registered from onResume until onPause
    val subscribers = object {
        @Subscribe
        fun onDeviceDeletedEvent(event: DeviceDeletedEvent) {
            if (event.deviceType == DeviceType.HADEVICE) {
                // The event carries no id, so removal is confirmed by the target no longer being
                // found in HADeviceProvider; an HA deletion of another device while the target
                // remains is ignored.
                if (findDevice(deviceId) == null) {
                    clearSpinner()
                    responseTimeout.cancel()
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                    // Non-cancelable success dialog whose Done button reaches
                    // DeleteHaDeviceDialogListener with code 2.
                    dialog = AlertDialog.Builder(this@DeleteHaDeviceActivity)
                        .setMessage(
                            getString(
                                R.string.param_successfully_removed,
                                deviceName
                            )
                        )
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.done), DeleteHaDeviceDialogListener(this@DeleteHaDeviceActivity, 2))
                        .create()
                    if (dialog != null) {
                        dialog!!.show()
                    }
                }
            }
        }

        @Subscribe
        fun onHADeviceStatusEvent(event: HADeviceResponseEvent) {
            // Any DELETE response ends the outstanding request and the removal timer, whether it
            // succeeded or not.
            if (event.operation == HADeviceResponseEvent.ProvisionOperation.DELETE) {
                requestId = null
                removalTimeout.cancel()
                if (event.isSuccess()) {
                    // The hub removed a device other than the one requested.
                    if (event.deviceId.toLong() != deviceId) {
                        val device = findDevice(event.deviceId.toLong())
                        // A device known to HADeviceProvider gets a warning that names it; the
                        // unidentified-device dialog below only appears when the id is not found.
                        if (device != null) {
                            if (dialog != null) {
                                dialog!!.dismiss()
                            }
                            dialog = AlertDialog.Builder(this@DeleteHaDeviceActivity)
                                .setMessage(
                                    getString(
                                        R.string.wrong_device_removed_desc_param,
                                        device.name
                                    )
                                )
                                .setPositiveButton(
                                    getString(R.string.done),
                                    MultiActionDialogClickListener(1, this@DeleteHaDeviceActivity, device)
                                )
                                .create()
                            if (dialog != null) {
                                dialog!!.show()
                                // Without this return, the unidentified-device dialog would
                                // replace the named warning.
                                return
                            }
                        }
                        if (dialog != null) {
                            dialog!!.dismiss()
                        }
                        dialog = AlertDialog.Builder(this@DeleteHaDeviceActivity)
                            .setMessage(getString(R.string.unidentified_device_removed))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.done), DeleteHaDeviceDialogListener(this@DeleteHaDeviceActivity, 3))
                            .create()
                        if (dialog != null) {
                            dialog!!.show()
                        }
                    } else {
                        // Matching success: the texts switch to waiting, and the response timer
                        // gets the event and code 0 while the app waits for DeviceDeletedEvent.
                        binding!!.firstInstructionsText.setText(getString(R.string.please_wait))
                        binding!!.secondInstructionsText.setText(getString(R.string.found_device))
                        val callback = HADeviceTimeoutListener(event, this@DeleteHaDeviceActivity, 0)
                        responseTimeout.start(60, callback)
                    }
                } else {
                    // Transient failures pick the timeout wording in the failure dialog, and other
                    // failures the generic wording.
                    val timedOut = event.isTransientFailure()
                    responseTimeout.cancel()
                    val device = findDevice(deviceId)
                    // If the target is no longer in HADeviceProvider, nothing is shown and the
                    // screen stays as it is.
                    if (device != null) {
                        if (device.isLost) {
                            // Example: a lost device with attempts 0 gets the retry dialog; with
                            // attempts 1 or more the dialog is skipped and the remove-failed
                            // button is shown.
                            if (attempts >= 1) {
                                showInstructionsView()
                            } else {
                                showFailureDialog(timedOut)
                            }
                        } else {
                            showFailureDialog(timedOut)
                        }
                    }
                }
            }
        }

        @Subscribe
        fun onPushApiFailureEvent(pushApiFailureEvent: PushApiFailureEvent) {
            // Failure of the first request closes the screen, while failure of a retry keeps it
            // open with the failure dialog; events for other ids are ignored.
            if (pushApiFailureEvent.requestId == requestId) {
                requestId = null
                finish()
                ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            } else if (pushApiFailureEvent.requestId == retryRequestId) {
                retryRequestId = null
                responseTimeout.cancel()
                removalTimeout.cancel()
                showFailureDialog(false)
                ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeleteHaDeviceBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        PelreVelApplication.getAppComponent().inject(this)
        deviceId = intent.getLongExtra(ID, -1L)
        deviceName = intent.getStringExtra(NAME)
        startSpinner()
        // Hidden until showInstructionsView offers removal of a failed device.
        binding!!.removeFailedDeviceButton.visibility = View.GONE
        // The three buttons share one listener class, told apart by codes 0, 1 and 2.
        binding!!.cancelButton.setOnClickListener(DeleteHaDeviceClickListener(this, 0))
        binding!!.secondaryCancelButton.setOnClickListener(DeleteHaDeviceClickListener(this, 1))
        binding!!.removeFailedDeviceButton.setOnClickListener(DeleteHaDeviceClickListener(this, 2))
    }

    override fun onResume() {
        super.onResume()
        // A new delete request goes out on every resume; any earlier one was cancelled in onPause.
        requestDelete()
        BusProvider.instance.register(subscribers)
        connectionInfoProvider.addClientListener(this, true)
    }

    override fun onPause() {
        super.onPause()
        // Only an outstanding request is cancelled with the server; after a DELETE response
        // requestId is already null.
        if (StringUtils.isNotEmpty(requestId)) {
            ApiManager.instance.cancelDeleteHaDevice()
            requestId = null
        }
        responseTimeout.cancel()
        removalTimeout.cancel()
        if (dialog != null) {
            dialog!!.dismiss()
        }
        dialog = null
        BusProvider.instance.unregister(subscribers)
        connectionInfoProvider.removeClientListener(this)
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen ends it, rather than letting a later onResume send another delete
        // request.
        if (!isFinishing) {
            finish()
        }
        clearSpinner()
    }

    fun findDevice(deviceId: Long): BaseHADevice? {
        return haDeviceProvider.findDeviceById(deviceId)
    }

    fun clearSpinner() {
        binding!!.spinningDeviceImage.clearAnimation()
        binding!!.spinningDeviceImage.visibility = View.INVISIBLE
    }

    fun requestDelete() {
        requestId = ApiManager.instance.requestHaDeviceDelete()
        // No request id means the request was not sent, so the screen closes with a warning and no
        // timer is armed.
        if (StringUtils.isNullOrEmpty(requestId)) {
            ToastHelper.showWarning(getString(R.string.failed_to_communicate_with_server_please_try_again))
            finish()
        } else {
            binding!!.secondInstructionsText.setText(
                PelreVelApplication.instance.getString(R.string.remove_ha_instructions))
            val callback = DeleteHaDeviceTimeoutListener(this, 0)
            // DeleteHaDeviceTimeoutListener with code 0 runs if no DELETE response arrives before
            // this timer ends.
            removalTimeout.start(120, callback)
        }
    }

    /**
     * Leaves the user on the main screen with no dialog, the spinner stopped, the remove-failed
     * button visible and the second instruction text blank.
     */
    fun showInstructionsView() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
        clearSpinner()
        binding!!.removeFailedDeviceButton.visibility = View.VISIBLE
        binding!!.secondInstructionsText.text = ""
    }

    /**
     * Retry reaches the dialog listener as code 0 and Cancel as code 1.
     */
    fun showFailureDialog(timedOut: Boolean) {
        clearSpinner()
        if (dialog != null) {
            dialog!!.dismiss()
        }
        dialog = AlertDialog.Builder(this)
            .setMessage(getString(if (timedOut) R.string.remove_ha_fail_timeout_instruction else R.string.remove_ha_fail_other_instruction))
            .setPositiveButton(getString(R.string.retry), DeleteHaDeviceDialogListener(this, 0))
            .setNegativeButton(getString(R.string.cancel), DeleteHaDeviceDialogListener(this, 1))
            .create()
        if (dialog != null) {
            dialog!!.show()
        }
    }

    /**
     * Every dialog dismissal closes the screen; the code is not inspected.
     */
    override fun onDismiss(code: Int) {
        if (!isFinishing) {
            finish()
        }
    }

    /**
     * The infinite rotation runs until clearSpinner removes it, which happens on success, failure,
     * the instructions view or onStop.
     */
    fun startSpinner() {
        binding!!.spinningDeviceImage.visibility = View.VISIBLE
        val animationSpinner = AnimationUtils.loadAnimation(
            this, R.anim.infinite_rotate_center
        )
        binding!!.spinningDeviceImage.animation = animationSpinner
    }

    companion object {
        private const val ID = "id"
        private const val NAME = "name"
        /**
         * The id and name extras are read back in onCreate, and the name only fills the success
         * message.
         */
        fun launch(activity: FragmentActivity, id: Long, deviceName: String?) {
            activity.startActivity(
                Intent(
                    activity,
                    DeleteHaDeviceActivity::class.java
                ).putExtra(ID, id).putExtra(NAME, deviceName)
            )
        }
    }
}
