/*
 * Runs one add-device request and shows its progress. onCreate resolves the device type from the
 * "selectedDeviceTypeRootName" extra that start sets. It then sends ApiManager.addDevice and keeps
 * the returned request id in pendingRequestId. Bus events move the screen on from there.
 * DeviceAddedEvent and PushApiFailureEvent act only when their request id matches the pending one,
 * and DeviceHeardEvent updates the text. NewDeviceAvailableEvent closes the screen and posts a
 * delayed DeviceSelectedEvent carrying the device id saved earlier. Leaving the screen finishes it
 * and cancels any request still pending.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.ActivityHaAddDeviceProgressBinding
import com.pelrevel.android.pelrevel.events.DeviceAddedEvent
import com.pelrevel.android.pelrevel.events.DeviceHeardEvent
import com.pelrevel.android.pelrevel.events.NewDeviceAvailableEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.ha.HADeviceType
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R
import javax.inject.Inject

open class AddDeviceProgressActivity : BaseActivity() {
    @Inject
    lateinit var deviceTypeProvider: DeviceTypeProvider

    private lateinit var binding: ActivityHaAddDeviceProgressBinding

    /**
     * Stays null when the extra is absent; addDevice is then called with a null type id.
     */
    private var deviceType: HADeviceType? = null
    /**
     * Id of the outstanding addDevice request. It is cleared once the request is answered, fails
     * or is cancelled, so later events with that id are ignored and onPause cancels at most once.
     */
    private var pendingRequestId: String? = null
    /**
     * Stays -1 until a matching DeviceAddedEvent arrives; onNewDeviceAvailable forwards whatever
     * value it holds at that moment.
     */
    private var addedDeviceId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.appComponent.inject(this)
        binding = ActivityHaAddDeviceProgressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.navTitle.setText(R.string.add_device)
        val buttonListener =
            AddDeviceClickListener(this, 0)
        binding.rightNavImage.setOnClickListener(buttonListener)
        val selectedDeviceTypeRootName: String? = intent.getStringExtra("selectedDeviceTypeRootName")
        // Without the extra, the spinner and instruction setup is skipped, but the request is
        // still sent.
        if (selectedDeviceTypeRootName != null) {
            val spinningAnimation =
                AnimationUtils.loadAnimation(this, R.anim.infinite_rotate_center)
            binding.spinningAddDeviceImage.animation = spinningAnimation
            deviceType = deviceTypeProvider.getByRootName(selectedDeviceTypeRootName)
            val deviceType = this.deviceType
            if (deviceType != null) {
                binding.firstInstructionsText.visibility = View.VISIBLE
                binding.secondInstructionsText.visibility = View.VISIBLE
                showStatusMessage(deviceType.initialMessage)
            } else {
                // An unknown root name closes the screen before any request is sent.
                ToastHelper.showWarning(getString(R.string.unknown_error_occurred))
                finish()
                return
            }
        }
        val cancelClickListener =
            AddDeviceClickListener(this, 1)
        binding.cancelButton.setOnClickListener(cancelClickListener)
        // The returned id is what ties later bus events to this request.
        pendingRequestId = ApiManager.instance
            .addDevice(deviceType?.deviceTypeId)
        // A null or empty id means no request is outstanding, so the screen closes with a warning.
        if (StringUtils.isNullOrEmpty(pendingRequestId)) {
            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            finish()
            return
        }
    }

    override val toolbarTitle: String
        get() = getString(R.string.add_device)

    /**
     * Sets a newly loaded rotation animation on the spinner each time the status text changes.
     */
    private fun showStatusMessage(message: String?) {
        binding.secondInstructionsText.text = message
        val spinningAnimation =
            AnimationUtils.loadAnimation(this, R.anim.infinite_rotate_center)
        binding.spinningAddDeviceImage.animation = spinningAnimation
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.spinningAddDeviceImage.clearAnimation()
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // Returns true for every item, so the event is always reported as handled here.
        return true
    }

    override fun onPause() {
        super.onPause()
        // Pausing finishes the screen, so moving away abandons the add flow rather than resuming
        // it later.
        if (!isFinishing) {
            // finish when leaving the screen
            finish()
        }
        // Cancels only a request that is still unanswered; success and failure handlers have
        // already cleared the id.
        if (StringUtils.isNotEmpty(pendingRequestId)) {
            ApiManager.instance.cancelAddDevice(pendingRequestId)
            pendingRequestId = null
        }
    }

    @Subscribe
    fun onDeviceAdded(event: DeviceAddedEvent) {
        // Only the event answering this screen's own request records the id, clears the pending
        // id and names the device.
        if (event.requestId == pendingRequestId) {
            addedDeviceId = event.deviceId
            pendingRequestId = null
            binding.firstInstructionsText.text = deviceType?.addedMessage
            binding.secondInstructionsText.text = getString(R.string.please_wait_ellipsis)
            // With no device type the id falls back to 0, which selects a branch only if the
            // provider also maps a root name to 0.
            val deviceTypeId = if (deviceType != null) deviceType!!.deviceTypeId else 0
            if (deviceTypeProvider.getDeviceTypeId2("Keypad") == deviceTypeId) {
                // keypad added, set the name
                val suggestedName = if (deviceType != null) deviceType!!.suggestedName else null
                // The keypad name is the suggested name plus " 1": a suggested name X gives "X 1".
                ApiManager.instance
                    .addKeypadConfig(event.deviceId, "$suggestedName 1")
            } else if (deviceTypeProvider.getDeviceTypeId2("Repeater") ==
                if (deviceType != null) deviceType!!.deviceTypeId else 0
            ) {
                // repeater added, set the name
                val suggestedName = if (deviceType != null) deviceType!!.suggestedName else null
                // The repeater name appends the new device id: suggested name "Repeater" and
                // device id 42 give "Repeater 42".
                ApiManager.instance
                    .addRepeaterConfig(event.deviceId, suggestedName + " " + event.deviceId)
            }
        }
    }

    @Subscribe
    fun onDeviceHeard(event: DeviceHeardEvent) {
        // Not filtered by request id, so any heard event updates this screen.
        binding.firstInstructionsText.text = if (deviceType != null) deviceType!!.heardMessage else null
        showStatusMessage(getString(R.string.please_wait))
    }

    @Subscribe
    fun onNewDeviceAvailable(event: NewDeviceAvailableEvent) {
        // Close the progress activity
        finish()

        // Post a device selected event after a short delay
        BusProvider.getInstance().postDelayed(SettingsEvents.DeviceSelectedEvent(
            addedDeviceId, event.deviceType.deviceType
        ),
            500)
    }

    @Subscribe
    fun onPushApiFailureEvent(event: PushApiFailureEvent) {
        if (event.requestId == pendingRequestId) {
            pendingRequestId = null
            ToastHelper.showWarning(
                PelreVelApplication.getInstance()
                    .getString(R.string.failed_to_communicate_with_server_please_try_again)
            )
            showStatusMessage(
                PelreVelApplication.getInstance()
                    .getString(R.string.failed_to_communicate_with_server_please_try_again)
            )
            // The spinner is hidden and stopped, but the screen stays open showing the failure
            // text.
            binding.spinningAddDeviceImage.visibility = View.GONE
            binding.spinningAddDeviceImage.clearAnimation()
        }
    }

    companion object {
        /**
         * The extra set here is the one onCreate reads to resolve the device type.
         */
        fun start(activity: BaseActivity, deviceTypeRootName: String) {
            activity.startActivity(
                Intent(activity, AddDeviceProgressActivity::class.java)
                    .putExtra("selectedDeviceTypeRootName", deviceTypeRootName)
            )
        }
    }
}
