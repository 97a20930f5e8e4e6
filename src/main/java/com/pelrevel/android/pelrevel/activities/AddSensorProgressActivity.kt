/*
 * Runs the progress screen for adding one sensor: it asks the server to add a device, then
 * advances as bus events arrive. The flow is add device, then send the sensor config once the
 * matching DeviceAddedEvent arrives, then rename the sensor when NewDeviceAvailableEvent names the
 * new id, then leave when a status update shows the new name. pendingRequestId is shared by every
 * step. Events whose request id doesn't match it are ignored, and a push failure on it switches to
 * the error state. onPause always ends the screen and cancels whatever request is still pending.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.add.SensorAddModel
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.ActivityHaAddDeviceProgressBinding
import com.pelrevel.android.pelrevel.events.DeviceAddedEvent
import com.pelrevel.android.pelrevel.events.DeviceHeardEvent
import com.pelrevel.android.pelrevel.events.NewDeviceAvailableEvent
import com.pelrevel.android.pelrevel.events.SensorStatusUpdateEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.model.api.requests.AddSensorConfigRequest
import com.pelrevel.android.pelrevel.models.MutableSensor
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.sensor.SensorUpdateRequest
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.phone.R
import javax.inject.Inject
import retrofit.client.Response

class AddSensorProgressActivity : BaseActivity() {

    companion object {
        /**
         * Passed to TimeoutService.start once the rename request succeeds;
         * onSensorStatusUpdateEvent cancels that timer when the rename shows up.
         */
        private const val TIMEOUT_RENAME = 10
    }

    private var heardMessage = ""
    private var addedMessage = ""
    private var initialMessage = ""
    private var errorMessage = ""
    private var selectedModel: SensorAddModel? = null
    private var pendingRequestId: String? = ""
    /**
     * Stays -1 until a matching DeviceAddedEvent supplies the new device's id; the later handlers
     * compare against it.
     */
    private var deviceId = -1L

    private val timeoutService = TimeoutService()

    @Inject lateinit var deviceTypeProvider: DeviceTypeProvider

    private lateinit var binding: ActivityHaAddDeviceProgressBinding

    override val toolbarTitle: String get() {
        return getString(R.string.add_device)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PelreVelApplication.getAppComponent().inject(this)

        binding = ActivityHaAddDeviceProgressBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent?.let {
            heardMessage = it.getStringExtra("heardMessage") ?: ""
            addedMessage = it.getStringExtra("addedMessage") ?: ""
            initialMessage = it.getStringExtra("initialMessage") ?: ""
            errorMessage = it.getStringExtra("errorMessage") ?: ""
            // The model sent by AddSensorSelectActivity under this key; its secondaryValue goes to
            // addDevice and its primaryValue becomes the config type.
            selectedModel = it.getParcelableExtra("selectedTypeTypeId")
        }

        if (selectedModel != null) {
            val sensorAddAnimation = AnimationUtils.loadAnimation(this, R.anim.infinite_rotate_center)
            binding.spinningAddDeviceImage.animation = sensorAddAnimation

            binding.firstInstructionsText.visibility = View.VISIBLE
            binding.secondInstructionsText.visibility = View.VISIBLE
            showStatusMessage(initialMessage)
        } else {
            ToastHelper.showWarning(getString(R.string.unknown_error_occurred))
            finish()
        }
        binding.navTitle.setText(R.string.add_sensor)
        binding.rightNavImage.setOnClickListener(AddSensorProgressClickListener(this, 0))
        binding.cancelButton.setOnClickListener(AddSensorProgressClickListener(this, 1))

        pendingRequestId = ApiManager.instance.addDevice(selectedModel?.secondaryValue)
        // A null or empty id means no add request is outstanding, so the screen closes with a
        // warning.
        if (pendingRequestId == null || pendingRequestId!!.isEmpty()) {
            ToastHelper.showWarning(getString(R.string.failed_to_communicate_with_server_please_try_again))
            finish()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()

        timeoutService.cancel()
        binding.spinningAddDeviceImage.clearAnimation()
    }

    public override fun onPause() {
        super.onPause()

        // Leaving the screen by any route ends the add flow for good.
        if (!isFinishing) {
            finish()
        }

        // Runs only while an id is still pending; clearing it afterwards stops a second pause from
        // cancelling again.
        if (pendingRequestId != null && pendingRequestId!!.isNotEmpty()) {
            ApiManager.instance.cancelAddDevice(pendingRequestId!!)
            pendingRequestId = null
        }
    }
    /********** Rx event receivers ************/

    @Subscribe
    fun onDeviceAdded(deviceAddedEvent: DeviceAddedEvent) {
        // Only the response to this screen's own add request moves the flow forward.
        if (deviceAddedEvent.requestId != pendingRequestId) {
            return
        }

        deviceId = deviceAddedEvent.deviceId.toLong()

        // Cleared first so that, when no model is set, the check below finds no request and shows
        // the error state.
        pendingRequestId = null

        binding.firstInstructionsText.text = addedMessage
        binding.secondInstructionsText.text = getString(R.string.please_wait_ellipsis)

        if (selectedModel != null) {
            val addSensorConfigRequest = AddSensorConfigRequest(
                id = deviceAddedEvent.deviceId,
                type = selectedModel!!.primaryValue!!.toInt(),
                name = buildSensorName(deviceAddedEvent.deviceId)
            )
            // The config request's id replaces the add id, so failures are now matched against it.
            pendingRequestId = ApiManager.instance.addSensorConfig(addSensorConfigRequest)
        }

        // Catches both the skipped config request and a config request that returned no id.
        if (pendingRequestId.isNullOrEmpty()) {
            ToastHelper.showWarning(getString(R.string.failed_to_communicate_with_server_please_try_again))
            showErrorState(errorMessage)
        }
    }

    @Subscribe
    fun onDeviceHeard(deviceHeardEvent: DeviceHeardEvent) {
        binding.firstInstructionsText.text = heardMessage
        showStatusMessage(getString(R.string.please_wait))
    }

    @Subscribe
    fun onNewDeviceAvailable(newDeviceAvailableEvent: NewDeviceAvailableEvent) {
        // Reacts only to the device this screen added; while deviceId is still -1 nothing matches.
        if (deviceId == newDeviceAvailableEvent.deviceId.toLong()) {
            val newSensor = MutableSensor(sensorProvider.getSensorById(deviceId))

            // Gives the new sensor the same name that onSensorStatusUpdateEvent later looks for.
            newSensor.setName(buildSensorName(deviceId.toInt()))

            SensorUpdateRequest(newSensor).execute(object: RestRequest.RequestResult<Response> {
                override fun onFail(errorCode: Int, errorMessage: String) {
                    // A failed rename still leaves to the settings screen; no error state is
                    // shown.
                    leaveProgress()
                }

                override fun onSuccess(response: Response) {
                    timeoutService.start(TIMEOUT_RENAME, ActivityTimeoutListener(this@AddSensorProgressActivity, 1))
                }
            })
        }
    }

    @Subscribe
    fun onSensorStatusUpdateEvent(sensorStatusUpdateEvent: SensorStatusUpdateEvent?) {
        // Any status update triggers the check. The rename counts as done only when the stored
        // name equals the built name, for example "Door 42".
        val newSensor = sensorProvider.getSensorById(deviceId)
        if (newSensor != null && newSensor.name == buildSensorName(deviceId.toInt())) {
            timeoutService.cancel()

            leaveProgress()
        }
    }

    @Subscribe
    fun onPushApiFailureEvent(pushApiFailureEvent: PushApiFailureEvent) {
        if (pushApiFailureEvent.requestId == pendingRequestId) {
            pendingRequestId = null

            ToastHelper.showWarning(getString(R.string.failed_to_communicate_with_server_please_try_again))
            showErrorState(errorMessage)
        }
    }

    /********** Interactions and helpers *************/

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }

        // Every menu selection is reported as handled; only the home item closes the screen.
        return true
    }

    private fun showStatusMessage(message: String) {
        binding.secondInstructionsText.text = message
        // Loads a fresh copy of the rotating animation each time, so the spinner keeps turning as
        // the text changes.
        val sensorAddAnimation = AnimationUtils.loadAnimation(this, R.anim.infinite_rotate_center)
        binding.spinningAddDeviceImage.animation = sensorAddAnimation
    }

    private fun showErrorState(errorMessage: String) {
        binding.firstInstructionsText.text = errorMessage
        binding.secondInstructionsText.visibility = View.INVISIBLE
        // Hides the spinner and stops it, leaving only the error text and the OK button.
        binding.spinningAddDeviceImage.visibility = View.INVISIBLE
        binding.spinningAddDeviceImage.clearAnimation()
        binding.okButton.visibility = View.VISIBLE
        binding.okButton.setOnClickListener(AddSensorProgressClickListener(this, 2))
    }

    /**
     * Also called from the rename failure callback. It closes this screen first, then opens
     * settings on "Devices" for deviceId as a sensor.
     */
    fun leaveProgress() {
        finish()

        SettingsEventHandler(this, null,null, null)
            .startSettingsActivity(
                -1,
                "Devices",
                deviceId,
                DeviceType.SENSOR.deviceType
            )
    }

    private fun buildSensorName(deviceId: Int): String {
        // A null description still leaves the space, so device 42 becomes " 42", and "Door"
        // becomes "Door 42".
        return (selectedModel?.description ?: "") + " " + deviceId
    }
}
