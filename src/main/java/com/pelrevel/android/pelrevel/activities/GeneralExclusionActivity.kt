package com.pelrevel.android.pelrevel.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.ActivityDeleteHaDeviceBinding
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.HADeviceResponseEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.DialogDismissListener
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R
import javax.inject.Inject

/**
 * Activity that sends a request to remove an HA device and shows the result of the removal
 */
class GeneralExclusionActivity : BaseActivity(), DialogDismissListener,
    ConnectionInfoProvider.ClientConnectionChangeListener {

    /**
     * Dagger 2 injection of the provider for connection relevant stuff
     */
    @Inject
    override lateinit var connectionInfoProvider: ConnectionInfoProvider

    /**
     * Request ID for the pending removal request sent to the server
     */
    private var pendingRequestId: String? = null

    /**
     * Alert dialog showing the result of the removal operation
     */
    var confirmDialog: AlertDialog? = null

    /**
     * Timeout service that will keep the same instance so that it can be reused to cancel the timeout
     */
    private val timeoutService = TimeoutService()

    /**
     * Set in onCreate before any view is touched.
     */
    private lateinit var binding: ActivityDeleteHaDeviceBinding

    /**
     * Method for starting the activity
     * @param activity context
     */
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, GeneralExclusionActivity::class.java))
        }
    }

    /**
     * Lifecycle callback for when Activity is created.
     * @param savedInstanceState Bundle that stores the previous instance's data
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeleteHaDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before onResume, which uses connectionInfoProvider.
        PelreVelApplication.appComponent.inject(this)

        showSpinner()
        // The failed-device button stays hidden on this screen.
        binding.removeFailedDeviceButton.setVisibility(View.GONE)

        binding.cancelButton.setOnClickListener(GeneralExclusionClickListener(this, 0))
        binding.secondaryCancelButton.setOnClickListener(GeneralExclusionClickListener(this, 1))
    }

    /**
     * Overriding handler for when a dialog on the screen dismisses
     * @param dialogId Integer indicating which dialog was dismissed
     */
    override fun onDismiss(dialogId: Int) {
        // The isFinishing check keeps finish from being called twice.
        if (!isFinishing) finish() // Close the activity
    }

    /**
     * Lifecycle callback for when the Activity is paused.  Unregister for events here and remove
     * event listeners.
     */
    override fun onPause() {
        super.onPause()
        timeoutService.cancel()
        // Only a request still awaiting a response is cancelled; handlers clear the id once an
        // answer arrives.
        if (StringUtils.isNotEmpty(pendingRequestId)) {
            ApiManager.instance.cancelDeleteHaDevice()
            pendingRequestId = null
        }
        // The dialog is dismissed here so it is not left attached to a paused activity.
        confirmDialog?.dismiss()
        confirmDialog = null
        BusProvider.getInstance().unregister(busSubscriber)
        connectionInfoProvider.removeClientListener(this)
    }

    /**
     * Lifecycle callback for when the Activity is ready to interact with the user.
     * Register for events and event listeners here.
     */
    override fun onResume() {
        super.onResume()
        // Every resume sends a new delete request, matching the cancel in onPause.
        startDeleteRequest()
        BusProvider.getInstance().register(busSubscriber)
        connectionInfoProvider.addClientListener(this, true)
    }

    /**
     * Lifecycle callback for when the Activity is no longer interactive with the user.
     */
    override fun onStop() {
        super.onStop()
        // The screen does not survive being hidden; together with onPause, leaving it abandons the
        // removal.
        if (!isFinishing) finish() // Finish the activity
        hideSpinner()
    }

    /**
     * Method for when the connection has changed in GeneralExclusionActivity
     */
    override fun onConnectionChanged(currentConnectionType: ConnectionInfoProvider.ConnectionType) {
        // Only a loss of connection closes the screen; a switch between connection types while
        // still connected is ignored.
        if (!connectionInfoProvider.isConnected) {
            ToastHelper.showWarning(getString(R.string.failed_to_communicate_with_server_please_try_again))
            finish() // Finish the activity
        }
    }

    /**
     * Method for hiding the spinning device image
     */
    private fun hideSpinner() {
        binding.spinningDeviceImage.clearAnimation()
        binding.spinningDeviceImage.setVisibility(View.INVISIBLE)
    }

    /**
     * Method that sends an HA device delete request to the server
     */
    fun startDeleteRequest() {
        pendingRequestId = ApiManager.instance.requestHaDeviceDelete()
        // A null or empty id means the request was not sent, so the screen closes with a warning.
        if (StringUtils.isNullOrEmpty(pendingRequestId)) {
            ToastHelper.showWarning(getString(R.string.failed_to_communicate_with_server_please_try_again))
            finish() // Finish the activity
        } else {
            binding.secondInstructionsText.setText(getString(R.string.remove_ha_instructions))
        }
    }

    /**
     * Method for showing the failure to remove an HA device. isFailure true shows the timeout
     * instructions, false shows the instructions for any other failure.
     * @param isFailure boolean indicating how the failure occurred
     */
    private fun showFailureDialog(isFailure: Boolean) {
        hideSpinner()
        // The previous dialog is dismissed so only one is shown at a time. Retry uses dialog
        // action 0, Cancel action 1.
        confirmDialog?.dismiss()
        confirmDialog = AlertDialog.Builder(this)
                .setMessage(getString(if (isFailure) R.string.remove_ha_fail_timeout_instruction else R.string.remove_ha_fail_other_instruction))
                .setPositiveButton(getString(R.string.retry), GeneralExclusionDialogListener(this, 0))
                .setNegativeButton(getString(R.string.cancel), GeneralExclusionDialogListener(this, 1))
                .create()
        confirmDialog?.show()
    }

    /**
     * Method for displaying the spinning device image
     */
    fun showSpinner() {
        binding.spinningDeviceImage.setVisibility(View.VISIBLE)
        val rotate = AnimationUtils.loadAnimation(this, R.anim.infinite_rotate_center)
        binding.spinningDeviceImage.setAnimation(rotate)
    }

    /**
     * Subscriber to calls from BusProvider
     */
    private val busSubscriber = object {
        /**
         * Subscriber that handles the response to an HA removal request
         */
        @Subscribe
        fun onHADeviceStatusEvent(event: HADeviceResponseEvent) {
            // Only DELETE responses matter; the pending id is cleared so onPause does not cancel
            // an answered request.
            if (HADeviceResponseEvent.ProvisionOperation.DELETE == event.operation) {
                pendingRequestId = null
                if (event.isSuccess) {
                    binding.firstInstructionsText.setText(getString(R.string.please_wait))
                    binding.secondInstructionsText.setText(getString(R.string.found_device))
                    // A deviceId of 0 shows the success dialog at once; any other id waits up to
                    // 60 seconds for a DeviceDeletedEvent before the timeout listener acts.
                    if (event.deviceId == 0) {
                        confirmDialog?.dismiss()
                        // Not cancelable, so the dialog closes only through Done (dialog action
                        // 3).
                        confirmDialog = AlertDialog.Builder(this@GeneralExclusionActivity)
                                .setMessage(getString(R.string.device_successfully_removed))
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.done), GeneralExclusionDialogListener(this@GeneralExclusionActivity, 3))
                                .create()
                        confirmDialog?.show()
                    } else {
                        // Start a 60-second timeout for the HA remove operation
                        timeoutService.start(60, HADeviceTimeoutListener(event, this@GeneralExclusionActivity, 1))
                    }
                } else {
                    // A transient failure shows the timeout instructions; any other failure shows
                    // the general ones.
                    val isFailure = event.isTransientFailure
                    // The timeout is cancelled so it cannot act after the failure dialog is up.
                    timeoutService.cancel()
                    showFailureDialog(isFailure)
                }
            }
        }

        /**
         * Subscriber that lets the view know that API calls have failed.
         */
        @Subscribe
        fun onPushApiFailureEvent(event: PushApiFailureEvent) {
            // A failure of this screen's own request closes it. A failure with no request id shows
            // the general failure dialog and keeps the screen open. Failures for other requests
            // are ignored.
            if (event.requestId != null && event.requestId == pendingRequestId) {
                pendingRequestId = null
                finish() // Finish the activity
                ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            } else if (event.requestId == null) {
                showFailureDialog(false)
                ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            }
        }

        /**
         * Subscriber that handles the actual completion of the device removal operation
         */
        @Subscribe
        fun onDeviceDeletedEvent(event: DeviceDeletedEvent) {
            // Only HA device deletions count; the timeout is cancelled and the dialog names the
            // removed device.
            if (DeviceType.HADEVICE == event.deviceType) {
                hideSpinner()
                timeoutService.cancel()
                confirmDialog?.dismiss()
                // Not cancelable; Done uses dialog action 2, unlike the action 3 used when the
                // response itself reports success.
                confirmDialog = AlertDialog.Builder(this@GeneralExclusionActivity)
                        .setMessage(getString(R.string.param_successfully_removed, event.deviceName))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.done), GeneralExclusionDialogListener(this@GeneralExclusionActivity, 2))
                        .create()
                confirmDialog?.show()
            }
        }
    }
}
