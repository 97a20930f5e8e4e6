/*
 * Runs the progress screen for replacing a failed HA device. onCreate sends a start-replace
 * request and keeps its request id, and bus handlers react to the reply. A successful REPLACE
 * reply records the new device id and switches the screen to a found state. Each later model
 * update then checks three providers for that device, and once it appears a confirmation dialog
 * opens; dismissing the dialog opens settings. Failure replies and matching push failures go to
 * the retry screen. Any pause ends the activity and, while the request id is still set, sends a
 * stop-replace request.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.BarrierProvider
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.ThermostatProvider
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.ActivityHaAddDeviceProgressBinding
import com.pelrevel.android.pelrevel.events.HADeviceResponseEvent
import com.pelrevel.android.pelrevel.events.ModelUpdateEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.fragments.MessageDialogFragment
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.DialogDismissListener
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.ha.HADevice
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

import javax.inject.Inject

class ReplaceHaDeviceProgressActivity : BaseActivity(), ConnectionInfoProvider.ClientConnectionChangeListener, DialogDismissListener {
    /**
     * Id of the outstanding start-replace request. While it is non-empty, onPause sends a
     * stop-replace request, and a null or empty value at onResume closes the screen. Every REPLACE
     * reply and a matching push failure clear it.
     */
    var pendingRequestId: String? = null
    /**
     * Started only after a successful REPLACE reply, and cancelled in onPause and navigateToRetry.
     */
    val foundDeviceTimeout = TimeoutService()
    /**
     * Covers the wait for the REPLACE reply and is cancelled as soon as any REPLACE reply arrives.
     */
    val setupTimeout = TimeoutService()
    lateinit var binding: ActivityHaAddDeviceProgressBinding
    var deviceName: String? = null
    /**
     * Stays 0 until a successful REPLACE reply supplies the new device id, so lookups before then
     * search for id 0.
     */
    var replacedDeviceId: Long = 0
    /**
     * The failed device being replaced, read from the launch intent (-1 if absent). It is used for
     * both the start and the stop request and is forwarded to the retry screen.
     */
    var selectedDeviceId: Long = 0

    @Inject
    lateinit var haToggleDeviceProvider: HAToggleDeviceProvider
    @Inject
    lateinit var thermostatProvider: ThermostatProvider
    @Inject
    lateinit var barrierProvider: BarrierProvider
    @Inject
    lateinit var restHelper: RestHelper
    @Inject
    lateinit var deviceTypeProvider: DeviceTypeProvider


    override val toolbarTitle: String get() {
        return getString(R.string.replace_device)
    }

    /**
     * Any change that leaves the client disconnected ends the screen with a warning; onPause then
     * sends the stop request if one is still pending.
     */
    override fun onConnectionChanged(currentConnectionType: ConnectionInfoProvider.ConnectionType) {
        if (!connectionInfoProvider.isConnected) {
            ToastHelper.showWarning(
                getString(R.string.failed_to_communicate_with_server_please_try_again))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHaAddDeviceProgressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        PelreVelApplication.appComponent.inject(this)
        binding.navTitle.setText(R.string.add_device)
        binding.rightNavImage.setOnClickListener(ReplaceHaDeviceClickListener(this, 1))

        // These keys match the ones put by start in the companion object.
        selectedDeviceId = intent.getLongExtra("selectedDeviceId", -1L)
        deviceName = intent.getStringExtra("name")

        // Sent once per activity instance. onResume runs right after this and checks the returned
        // id, so an empty id closes the screen immediately.
        pendingRequestId = ApiManager.instance.requestStartReplaceFailedNode(selectedDeviceId)

        val loadAnimation = AnimationUtils.loadAnimation(this, R.anim.infinite_rotate_center)
        binding.spinningAddDeviceImage.animation = loadAnimation // start spinning and keep spinning forever

        binding.secondInstructionsText.text = getString(R.string.follow_instructions_to_add_it)
    }

    override fun onDismiss(dialogId: Int) {
        when (dialogId) {
            // Dialog id 7 is the success dialog shown by onModelUpdatedEvent. Its dismissal opens
            // device settings with the replaced device's class, or -1 when no device is found for
            // that id.
            7 -> {
                val device = haToggleDeviceProvider.findById(replacedDeviceId) as HADevice?
                SettingsEventHandler(this, null, null, null).startSettingsActivity(device?.deviceClass ?: -1, "Devices", -1L, DeviceType.HADEVICE.deviceType)
            }
        }
    }

    @Subscribe
    fun onHADeviceResponseEvent(haDeviceResponseEvent: HADeviceResponseEvent) {
        // Replies for other provisioning operations are ignored. Any REPLACE reply clears the
        // pending id, so onPause sends no stop request, and it stops the setup timer.
        if (haDeviceResponseEvent.operation == HADeviceResponseEvent.ProvisionOperation.REPLACE) {
            pendingRequestId = null
            setupTimeout.cancel()
            if (haDeviceResponseEvent.isSuccess) {
                binding.firstInstructionsText.text = getString(R.string.please_wait_ellipsis)
                binding.secondInstructionsText.text = getString(R.string.found_device)
                val loadAnimation = AnimationUtils.loadAnimation(this, R.anim.infinite_rotate_center)
                // Animation durations are in milliseconds, so this overrides the resource's
                // duration with a 500 ms period for the found state.
                loadAnimation.duration = 500
                binding.spinningAddDeviceImage.animation = loadAnimation // start spinning and keep spinning forever
                pendingRequestId = null
                // From here on, onModelUpdatedEvent can match the new device.
                replacedDeviceId = haDeviceResponseEvent.deviceId.toLong()
                // Bounds the wait for the new device to appear in the model.
                foundDeviceTimeout.start(90, ReplaceHaDeviceTimeoutListener(this, 1))
            } else {
                // The reply status is forwarded so the retry screen can choose its instructions.
                navigateToRetry(haDeviceResponseEvent.status)
            }
        }
    }

    @Subscribe
    fun onModelUpdatedEvent(event: ModelUpdateEvent<HADevice?>?) {
        // Checks toggle devices, then thermostats, then barriers, and the first non-null match
        // wins. This runs on every model update, whatever the event carries.
        val findById = haToggleDeviceProvider.findById(replacedDeviceId) ?: thermostatProvider.findById(replacedDeviceId)
        ?: barrierProvider.findById(replacedDeviceId)
        if (findById != null) {
            // the replaced device is now known to one of the providers
            binding.spinningAddDeviceImage.clearAnimation()
            binding.spinningAddDeviceImage.visibility = View.INVISIBLE
            val message = getString(R.string.param_replace_successful, deviceName)
            // Without this check, repeated model updates would stack several success dialogs.
            if (supportFragmentManager.findFragmentByTag("MessageDialogFragment") == null) {
                MessageDialogFragment.show(this, 7, null, message)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // Every item is reported as handled, including items other than home.
        return true
    }

    override fun onPause() {
        super.onPause()
        connectionInfoProvider.removeClientListener(this)
        foundDeviceTimeout.cancel()
        setupTimeout.cancel()
        // Leaving the screen in any way ends it, so the replace flow never resumes from the
        // background; a fresh start sends a new request.
        if (isFinishing.not()) {
            finish()
        }
        // Only while no reply has arrived is a stop request sent, for the same failed device id.
        if (StringUtils.isNotEmpty(pendingRequestId)) {
            ApiManager.instance.requestStopReplaceFailedNode(selectedDeviceId)
            pendingRequestId = null
        }
    }

    @Subscribe
    fun onPushApiFailureEvent(event: PushApiFailureEvent) {
        // Only failures of this screen's own start request are handled. Status 0 makes the retry
        // screen show its general instructions.
        if (event.requestId == pendingRequestId) {
            pendingRequestId = null
            ToastHelper.showWarning(
                getString(R.string.failed_to_communicate_with_server_please_try_again))
            navigateToRetry(0)
        }
    }

    override fun onResume() {
        super.onResume()
        connectionInfoProvider.addClientListener(this, true)
        // Covers the case where the request in onCreate returned no id.
        if (StringUtils.isNullOrEmpty(pendingRequestId)) {
            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            finish()
        } else {
            // Caps the wait for the REPLACE reply and is restarted on each resume.
            setupTimeout.start(360, ReplaceHaDeviceTimeoutListener(this, ReplaceHaDeviceTimeoutListener.MODE_RETRY))
        }
        binding.cancelButton.setOnClickListener(ReplaceHaDeviceClickListener(this, 0))
    }

    fun navigateToRetry(statusCode: Int) {
        // Keeps the retry screen from launching twice, for example when a failure reply and a push
        // failure both arrive, because finish() makes isFinishing true.
        if (isFinishing.not()) {
            foundDeviceTimeout.cancel()
            setupTimeout.cancel()
            // These extra keys match the ones ReplaceHaDeviceRetryActivity reads in onCreate.
            startActivity(Intent(this,
                                 ReplaceHaDeviceRetryActivity::class.java).putExtra("DeviceId",
                                                                                    selectedDeviceId).putExtra("ExtraStatusCode",
                                                                                                               statusCode).putExtra(
                "name",
                deviceName))
            finish()
        }
    }

    companion object {
        /**
         * deviceName may be null; it is shown in the success message.
         */
        fun start(context: Context, selectedDeviceId: Long, deviceName: String?) {
            context.startActivity(Intent(context,
                                         ReplaceHaDeviceProgressActivity::class.java).putExtra(
                "selectedDeviceId",
                selectedDeviceId).putExtra("name", deviceName))
        }
    }
}
