/*
 * Runs a screen that asks the server to remove a failed HA device and waits for the outcome.
 * onResume looks up the device from the intent's id and finishes at once if it is unknown;
 * otherwise it sends the removal request and arms a timeout. Bus events then settle the result,
 * cancelling timers and replacing the single currentDialog with a success, wrong-device,
 * unidentified-device or retry dialog. Dismissing any of these dialogs finishes the activity.
 * Pausing cancels the timers, dialog and connection listener, and stopping finishes the screen.
 */
package com.pelrevel.android.pelrevel.activities

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.FragmentRemoveFailedDeviceBinding
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.HADeviceResponseEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.DialogDismissListener
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R
import javax.inject.Inject

class RemoveFailedDeviceActivity : BaseActivity(), DialogDismissListener,
    ConnectionInfoProvider.ClientConnectionChangeListener {

    /**
     * Assigned in onCreate before any other member touches the views.
     */
    lateinit var binding: FragmentRemoveFailedDeviceBinding
    /**
     * Id returned by the removal request; cleared by any delete response or by a matching push
     * failure, so later failures carrying the same id are ignored.
     */
    var pendingRequestId: String? = null
    /**
     * Filled from the intent extra "id" in onCreate, with -1 when the extra is absent.
     */
    var deviceId: Long = 0
    var deviceName: String? = null
    /**
     * At most one dialog is kept: every path that shows a new dialog first dismisses this one, and
     * onPause dismisses it and sets it to null.
     */
    var currentDialog: AlertDialog? = null

    @Inject
    lateinit var haDeviceProvider: HADeviceProvider

    /**
     * A null result is how the event handlers decide that the device has already left the
     * provider's list.
     */
    fun findDevice(deviceId: Long): BaseHADevice? {
        return haDeviceProvider.findDeviceById(deviceId)
    }

    /**
     * INVISIBLE rather than GONE keeps the image's layout space, so the instructions do not shift
     * when the spinner stops.
     */
    fun hideSpinner() {
        binding.spinningDeviceImageView.clearAnimation()
        binding.spinningDeviceImageView.setVisibility(View.INVISIBLE)
    }

    /**
     * A null or empty id means the request could not be sent, so the user is warned and the screen
     * closes without arming any timer.
     */
    fun requestRemoval() {
        pendingRequestId =
            ApiManager.instance.requestRemoveFailedNode(deviceId)
        if (StringUtils.isNullOrEmpty(pendingRequestId)) {
            ToastHelper.showWarning(getString(R.string.failed_to_communicate_with_server_please_try_again))
            finish()
        } else {
            // Armed only after a request id came back; a delete response, a completed deletion, a
            // matching push failure or onPause cancels it.
            removeTimeout.start(120, ActivityTimeoutListener(this, 5))
        }
    }

    /**
     * Armed only after a successful delete response for this screen's own device id; a completed
     * deletion, a failed delete response, a matching push failure or onPause cancels it.
     */
    val foundDeviceTimeout: TimeoutService = TimeoutService()
    val removeTimeout: TimeoutService = TimeoutService()

    /**
     * transientFailure picks the timeout instruction text over the generic one; the dialog cannot
     * be cancelled, so the user must choose retry (listener tag 4) or cancel (tag 5).
     */
    fun showRetryDialog(transientFailure: Boolean) {
        hideSpinner()
        if (currentDialog != null) {
            currentDialog!!.dismiss()
        }
        currentDialog = AlertDialog.Builder(this)
            .setMessage(getString(if (transientFailure) R.string.remove_ha_fail_timeout_instruction else R.string.remove_ha_fail_other_instruction))
            .setCancelable(false)
            .setPositiveButton(
                getString(R.string.retry),
                RemoveFailedDialogButtonListener(this, 4)
            )
            .setNegativeButton(
                getString(R.string.cancel),
                RemoveFailedDialogButtonListener(this, 5)
            )
            .create()
        if (currentDialog != null) {
            currentDialog!!.show()
        }
    }

    /**
     * Called once from onCreate; the rotation animation is loaded again on each call rather than
     * reused.
     */
    fun showSpinner() {
        binding.spinningDeviceImageView.setVisibility(View.VISIBLE)
        val animation = AnimationUtils.loadAnimation(this, R.anim.infinite_rotate_center)
        binding.spinningDeviceImageView.setAnimation(animation)
    }

    /**
     * Only loss of connection matters here; a change between connected types leaves the flow
     * running.
     */
    override fun onConnectionChanged(currentConnectionType: ConnectionInfoProvider.ConnectionType) {
        if (!connectionInfoProvider.isConnected) {
            ToastHelper.showWarning(getString(R.string.failed_to_communicate_with_server_please_try_again))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentRemoveFailedDeviceBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // Injection supplies haDeviceProvider, which onResume needs for its first lookup.
        PelreVelApplication.getAppComponent().inject(this)

        val intent = getIntent()
        deviceId = intent.getLongExtra("id", -1)
        deviceName = intent.getStringExtra("name")

        showSpinner()
    }

    @Subscribe
    fun onDeviceDeletedEvent(event: DeviceDeletedEvent) {
        // Only HA deletions count, and success is judged by the device having vanished from the
        // provider, not by the event's details.
        if (DeviceType.HADEVICE === event.deviceType) {
            val device = findDevice(deviceId)
            if (device == null) {
                binding.instructions2TextView.text = getString(R.string.remove_completed)
                hideSpinner()
                removeTimeout.cancel()
                foundDeviceTimeout.cancel()

                if (currentDialog != null) {
                    currentDialog!!.dismiss()
                }

                // deviceName.toString() puts the text "null" in the message when the intent
                // carried no name.
                currentDialog = AlertDialog.Builder(this).setCancelable(false)
                    .setMessage(getString(R.string.param_successfully_removed, deviceName.toString()))
                    .setPositiveButton(
                        getString(R.string.done),
                        RemoveFailedDialogButtonListener(this, 3)
                    )
                    .create()


                if (currentDialog != null) {
                    currentDialog!!.show()
                }
            }
        }
    }

    /**
     * Every dialog dismissal ends the screen; the isFinishing check avoids a second finish call
     * when one is already under way.
     */
    override fun onDismiss(whichDialog: Int) {
        if (!isFinishing()) {
            finish()
        }
    }

    @Subscribe
    fun onHADeviceStatusEvent(event: HADeviceResponseEvent) {
        // Every delete response, successful or not, ends the wait for a reply: the pending id is
        // cleared and the removal timeout stopped.
        if (event.operation === HADeviceResponseEvent.ProvisionOperation.DELETE) {
            pendingRequestId = null
            removeTimeout.cancel()
            if (event.isSuccess) {
                // A success for another id means a different device was removed; it is named if
                // the provider still knows it (tag 1), otherwise an unidentified-device dialog is
                // shown (tag 2).
                if (event.deviceId.toLong() != deviceId) {
                    val foundDevice = findDevice(event.deviceId.toLong())
                    if (foundDevice != null) {
                        if (currentDialog != null) {
                            currentDialog!!.dismiss()
                        }
                        currentDialog = AlertDialog.Builder(this).setCancelable(false)
                            .setMessage(
                                getString(
                                    R.string.wrong_device_removed_desc_param,
                                    foundDevice.name
                                )
                            )
                            .setPositiveButton(
                                getString(R.string.done),
                                RemoveFailedDialogButtonListener(this, 1)
                            )
                            .create()
                        if (currentDialog != null) {
                            currentDialog!!.show()
                            // Returning here skips the unidentified-device fallback below.
                            return
                        }
                    }

                    // Reached when the provider no longer knows the removed device.
                    if (currentDialog != null) {
                        currentDialog!!.dismiss()
                    }
                    currentDialog = AlertDialog.Builder(this).setCancelable(false)
                        .setMessage(getString(R.string.unidentified_device_removed))
                        .setPositiveButton(
                            getString(R.string.done),
                            RemoveFailedDialogButtonListener(this, 2)
                        )
                        .create()
                    if (currentDialog != null) {
                        currentDialog!!.show()
                    }
                } else {
                    // The server confirmed this device; the screen now waits for the
                    // DeviceDeletedEvent, which cancels this 60-unit timeout once the device
                    // disappears from the provider.
                    binding.instructions2TextView.setText(getString(R.string.found_device))
                    foundDeviceTimeout.start(
                        60,
                        HADeviceTimeoutListener(event, this, 2)
                    )
                }
            } else {
                // On failure, a device that still exists gets the retry dialog with the event's
                // transient flag, whether or not it is marked lost.
                val transientFailure = event.isTransientFailure
                foundDeviceTimeout.cancel()
                val device = findDevice(deviceId)
                if (device != null) {
                    if (device.isLost) {
                        showRetryDialog(transientFailure)
                    } else {
                        showRetryDialog(transientFailure)
                    }
                } else {
                    // The device is already gone despite the failure reply, so the flow ends as
                    // completed; unlike the other dialogs, this one is cancellable and uses tag 0.
                    removeTimeout.cancel()
                    foundDeviceTimeout.cancel()

                    if (currentDialog != null) {
                        currentDialog!!.dismiss()
                    }
                    currentDialog = AlertDialog.Builder(this)
                        .setMessage(getString(R.string.remove_completed))
                        .setPositiveButton(
                            getString(R.string.done),
                            RemoveFailedDialogButtonListener(this, 0)
                        )
                        .create()
                    if (currentDialog != null) {
                        currentDialog!!.show()
                    }
                }
            }
        }
    }

    /**
     * Everything armed during onResume is torn down here, so the next resume starts a new request
     * from a clean state.
     */
    override fun onPause() {
        super.onPause()

        foundDeviceTimeout.cancel()
        removeTimeout.cancel()

        if (currentDialog != null) {
            currentDialog!!.dismiss()
            currentDialog = null
        }

        connectionInfoProvider.removeClientListener(this)
    }

    @Subscribe
    fun onPushApiFailureEvent(event: PushApiFailureEvent) {
        // Only a failure for the request still pending is handled; the retry dialog uses the
        // non-transient text, and a toast is shown as well.
        if (event.requestId == pendingRequestId) {
            pendingRequestId = null
            foundDeviceTimeout.cancel()
            removeTimeout.cancel()
            showRetryDialog(false)
            ToastHelper.showToast(R.string.failed_to_communicate_with_server_please_try_again)
        }
    }

    /**
     * Each resume sends a fresh removal request while the device exists; when it does not, finish
     * is called, yet the listener and buttons below are still set up.
     */
    override fun onResume() {
        super.onResume()

        val device: BaseHADevice? = findDevice(deviceId)
        if (device == null) {
            finish()
        } else {
            requestRemoval()
        }

        connectionInfoProvider.addClientListener(this, true)

        // The two cancel buttons get distinct tags 0 and 1 on the same listener type.
        binding.cancelBtn.setOnClickListener(
            FinishRemoveDeviceClickListener(this, 0)
        )
        binding.cancelBtn2.setOnClickListener(
            FinishRemoveDeviceClickListener(this, 1)
        )
    }

    /**
     * Leaving the foreground abandons the removal flow, since the activity finishes itself instead
     * of waiting to be resumed.
     */
    override fun onStop() {
        super.onStop()

        if (!isFinishing()) {
            finish()
        }
        hideSpinner()
    }

    companion object
}
