/*
 * Runs the screen shown while an HA device is being added. It sends one add request through
 * ApiManager, then reacts to bus events until it can move the user on to configuration, a retry
 * screen or the device settings. onCreate resolves the device type from the launch extra and calls
 * startAddDevice. The request id stays in pendingRequestId until an ADD response or a matching
 * push failure clears it. The ADD response sets haDeviceId and the retryRequired/addedWithErrors
 * flags, and later HADevice model updates read them to pick a dialog or the configure screen. S2
 * security events can arrive in between; they set securityEventReceived and show prompts held in
 * activeDialog, while result dialogs go in currentDialog.
 */
package com.pelrevel.android.pelrevel.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.ActivityHaAddDeviceProgressBinding
import com.pelrevel.android.pelrevel.events.HADeviceResponseEvent
import com.pelrevel.android.pelrevel.events.ModelUpdateEvent
import com.pelrevel.android.pelrevel.events.S2CsaRequestEvent
import com.pelrevel.android.pelrevel.events.S2PinDisplayEvent
import com.pelrevel.android.pelrevel.events.S2PinRequestEvent
import com.pelrevel.android.pelrevel.events.push.EndpointConnectionChangedEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.models.ha.HADevice
import com.pelrevel.android.pelrevel.models.ha.HADeviceType
import com.pelrevel.android.pelrevel.models.ha.HADeviceTypeEnum
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R
import javax.inject.Inject

class AddHaDeviceProgressActivity : BaseActivity() {

    @Inject
    lateinit var deviceTypeProvider: DeviceTypeProvider

    @Inject
    lateinit var haDeviceProvider: HADeviceProvider

    /**
     * Resolved from the launch extra in onCreate. A null value makes the activity finish at once,
     * so later code reaches it only through null-safe calls or after a check.
     */
    private var deviceType: HADeviceType? = null
    /**
     * Id returned by ApiManager.addHaDevice. While non-empty, it blocks a second startAddDevice,
     * makes cancelAddDevice send a cancel, and lets onPushApiFailureEvent match its failure. It is
     * cleared by the ADD response, a matching failure or a cancel.
     */
    private var pendingRequestId: String? = null
    /**
     * Device id from the ADD response; it stays -1 until then and is looked up in haDeviceProvider
     * on each model update.
     */
    private var haDeviceId: Int = -1
    /**
     * Set by ADD status 3; the next usable model update then shows the no-security warning instead
     * of going to configuration.
     */
    private var retryRequired = false
    /**
     * Set by ADD status 13 or 14; the next usable model update then shows the added-with-errors
     * dialog.
     */
    private var addedWithErrors = false
    /**
     * Model updates are ignored until this is true, because haDeviceId is not known before the ADD
     * response.
     */
    private var responseReceived = false
    /**
     * Set by any of the three S2 events; it decides which added-with-errors message is shown.
     */
    private var securityEventReceived = false
    /**
     * Stops later model updates from opening a second result dialog once one has been shown.
     */
    private var resultDialogShown = false
    /**
     * Holds the result and warning dialogs; each new one dismisses the previous one first.
     */
    private var currentDialog: AlertDialog? = null
    /**
     * Holds the S2 key-request and PIN dialogs, and is public, unlike currentDialog.
     */
    var activeDialog: AlertDialog? = null

    private lateinit var binding: ActivityHaAddDeviceProgressBinding

    companion object {
        fun startWithUnknownType(activity: Activity) {
            start(activity, HADeviceTypeEnum.UNKNOWN.deviceTypeId)
        }

        /**
         * The device type id travels under the "selectedDeviceClass" extra, which onCreate reads
         * back with -1 as the missing value.
         */
        fun start(context: Context, deviceTypeId: Int) {
            val intent = Intent(context, AddHaDeviceProgressActivity::class.java)
            intent.putExtra("selectedDeviceClass", deviceTypeId)
            context.startActivity(intent)
        }
    }

    /**
     * Registered in onCreate, so the back gesture cancels the pending request and returns to
     * settings instead of only closing this screen.
     */
    private val onBackInvokedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            cancelAddDevice()
        }
    }

    override val toolbarTitle: String
        get() = getString(R.string.add_device)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.appComponent.inject(this)
        binding = ActivityHaAddDeviceProgressBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        binding.navTitle.setText(R.string.add_device)
        binding.rightNavImage.setOnClickListener(ProgressActivityClickListener(this, 1))

        // A missing extra gives -1. If deviceTypeProvider returns null for the id, the activity
        // warns and finishes before any request is sent or the back callback is registered.
        val selectedDeviceClassId = intent.getIntExtra("selectedDeviceClass", -1)
        Logging.d("addHadevice progress activity selectedDeviceClassId - $selectedDeviceClassId")

        deviceType = deviceTypeProvider.getByDeviceTypeId(selectedDeviceClassId)
        if (deviceType == null) {
            ToastHelper.showWarning(getString(R.string.unknown_error_occurred))
            finish()
            return
        } else {
            binding.secondInstructionsText.text = deviceType!!.initialMessage
        }

        // The add request is sent only while connected; otherwise the screen closes with a
        // warning.
        if (connectionInfoProvider.isConnected) {
            startAddDevice()
        } else {
            ToastHelper.showWarning(getString(R.string.failed_to_communicate_with_server_please_try_again))
            finish()
        }

        onBackPressedDispatcher.addCallback(this, onBackInvokedCallback)
    }

    override fun onStart() {
        super.onStart()
        binding.cancelButton.setOnClickListener(ProgressActivityClickListener(this, 0))
    }

    override fun onResume() {
        super.onResume()
        // The spinner animation is reloaded on every resume because onPause clears it.
        val rotate = AnimationUtils.loadAnimation(this, R.anim.infinite_rotate_center)
        binding.spinningAddDeviceImage.animation = rotate
        if (!connectionInfoProvider.isConnected) {
            ToastHelper.showWarning(getString(R.string.failed_to_communicate_with_server_please_try_again))
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return true
    }

    override fun onPause() {
        super.onPause()
        binding.spinningAddDeviceImage.clearAnimation()
        ApplicationStateManager.getSharedInstance().setLongPollingInterval()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both dialogs are dismissed here so that no dialog window outlives the activity.
        currentDialog?.dismiss()
        currentDialog = null
        activeDialog?.dismiss()
        activeDialog = null
    }

    // region Methods

    fun cancelAddDevice() {
        // Only an outstanding request is cancelled. An empty result from cancelAddHaDevice is
        // logged but does not stop navigation, and the id is cleared either way.
        if (StringUtils.isNotEmpty(pendingRequestId)) {
            if (StringUtils.isEmpty(ApiManager.instance.cancelAddHaDevice())) {
                Logging.d("Failed to cancel add device")
            }
            pendingRequestId = null
        }
        // Settings always open on the Devices section afterwards, whether or not a request was
        // pending.
        SettingsEventHandler(this, null, null, null).startSettingsActivity(-1, "Devices", -1, DeviceType.HADEVICE.deviceType)
    }

    private fun openRetryScreen(statusCode: Int) {
        // The isFinishing check keeps repeated calls from starting more than one retry screen.
        // Without a deviceType the activity still finishes, but no retry screen opens.
        if (!isFinishing) {
            if (deviceType != null) {
                val deviceTypeId = deviceType!!.deviceTypeId
                // AddHaDeviceRetryActivity chooses its instruction text from the status code
                // extra.
                startActivity(
                    Intent(this, AddHaDeviceRetryActivity::class.java)
                        .putExtra("ExtraStatusCode", statusCode)
                        .putExtra("selectedDeviceTypeId", deviceTypeId)
                )
            }
            finish()
        }
    }

    /**
     * Replaces the instruction text and restarts the spinner with a 500 ms duration; it is called
     * after an ADD response that still waits for the model update.
     */
    private fun showProgressMessage(message: String?) {
        binding.secondInstructionsText.text = message
        val rotate = AnimationUtils.loadAnimation(this, R.anim.infinite_rotate_center)
        rotate.duration = 500L
        binding.spinningAddDeviceImage.animation = rotate
    }

    /**
     * The dialog cannot be cancelled, so the user must press OK; DeviceRemoveDialogListener
     * receives the just-added device with code 0.
     */
    private fun showNoSecurityWarning(device: BaseHADevice) {
        currentDialog?.dismiss()
        currentDialog = AlertDialog.Builder(this).run {
            setCancelable(false)
            setTitle(getString(R.string.warning))
            setMessage(R.string.no_security_add_ha_device_desc)
            setNegativeButton(getString(R.string.ok), DeviceRemoveDialogListener(this@AddHaDeviceProgressActivity, device, 0))
            show()
        }
    }

    fun startAddDevice() {
        // Skips sending while an earlier request is still pending, so repeated calls issue at most
        // one request.
        if (StringUtils.isEmpty(pendingRequestId)) {
            pendingRequestId = ApiManager.instance.addHaDevice()
            // An empty id means no request is outstanding, so the screen closes.
            if (StringUtils.isEmpty(pendingRequestId)) {
                ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
                finish()
            }
        }
    }

    // endregion

    // region Subscribers

    @Subscribe
    fun onEndpointConnectionChangedEvent(event: EndpointConnectionChangedEvent) {
        // Only a drop to no connection closes the screen; other connection changes are ignored.
        if (event.currentConnectionType === ConnectionInfoProvider.ConnectionType.NONE) {
            Logging.d("disconnected")
            ToastHelper.showWarning(getString(R.string.failed_to_communicate_with_server_please_try_again))
            finish()
        }
    }

    @Subscribe
    fun onHADeviceResponseEvent(haDeviceResponseEvent: HADeviceResponseEvent) {
        // Responses for other provisioning operations are ignored. Any ADD response clears the
        // pending id, so a later cancel sends nothing.
        if (haDeviceResponseEvent.operation == HADeviceResponseEvent.ProvisionOperation.ADD) {
            pendingRequestId = null
            responseReceived = true
            // On success the screen keeps spinning; onModelUpdatedEvent finishes the flow once
            // haDeviceProvider can find haDeviceId.
            if (haDeviceResponseEvent.isSuccess) {
                Logging.d("addhadeviceprogress Response success status code : ${haDeviceResponseEvent.status}")
                binding.firstInstructionsText.text = getString(R.string.please_wait_ellipsis)
                showProgressMessage(deviceType?.heardMessage)
                haDeviceId = haDeviceResponseEvent.deviceId
            } else if (haDeviceResponseEvent.status == 3) {
                Logging.d("addhadeviceprogress Response error status code : ${haDeviceResponseEvent.status}")
                retryRequired = true
                addedWithErrors = false
                binding.firstInstructionsText.text = getString(R.string.please_wait_ellipsis)
                showProgressMessage(deviceType?.heardMessage)
                haDeviceId = haDeviceResponseEvent.deviceId
            } else if ((haDeviceResponseEvent.status == 13) ||
                (haDeviceResponseEvent.status == 14)
            ) {
                // Statuses 13 and 14 also wait for the model update. retryRequired is reset
                // because onModelUpdatedEvent checks it before addedWithErrors.
                Logging.d("addhadeviceprogress Response error status code : ${haDeviceResponseEvent.status}")
                retryRequired = false
                addedWithErrors = true
                binding.firstInstructionsText.text = getString(R.string.please_wait_ellipsis)
                showProgressMessage(deviceType?.heardMessage)
                haDeviceId = haDeviceResponseEvent.deviceId
            } else if (haDeviceResponseEvent.status == 15) {
                // Status 15 shows a dialog at once, naming the device stored under the returned
                // id, or the text "null" if none is found. resultDialogShown then stops model
                // updates from showing another dialog.
                haDeviceId = haDeviceResponseEvent.deviceId
                val existingDevice = haDeviceProvider.findDeviceById(haDeviceId.toLong())
                currentDialog?.dismiss()
                currentDialog = AlertDialog.Builder(this@AddHaDeviceProgressActivity).run {
                    setCancelable(false)
                    setTitle(getString(R.string.warning))
                    setMessage(getString(R.string.device_added_existing_device_param,
                        existingDevice?.name ?: "null"))
                    setPositiveButton(getString(R.string.try_again), AddHaDeviceDialogClickListener(this@AddHaDeviceProgressActivity, 1))
                    setNegativeButton(getString(R.string.cancel), AddHaDeviceDialogClickListener(this@AddHaDeviceProgressActivity, 2))
                    show()
                }
                resultDialogShown = true
            } else {
                // Any other status goes straight to the retry screen with that code.
                openRetryScreen(haDeviceResponseEvent.status)
                finish()
            }
        }
    }

    @Subscribe
    fun onModelUpdatedEvent(event: ModelUpdateEvent<HADevice>) {
        // Every model update passes through here. The flow moves on only after the ADD response
        // and once the device can be found; until then, updates return without effect.
        if (responseReceived) {
            val device = haDeviceProvider.findDeviceById(haDeviceId.toLong())
            if (device == null) return
            if (responseReceived && !resultDialogShown) {
                if (retryRequired) {
                    showNoSecurityWarning(device)
                    resultDialogShown = true
                } else if (addedWithErrors) {
                    currentDialog?.dismiss()
                    currentDialog = AlertDialog.Builder(this@AddHaDeviceProgressActivity).run {
                        setCancelable(false)
                        setTitle(getString(R.string.warning))
                        // Example: status 13 after an S2 event gives
                        // device_added_with_errors_desc; status 13 with no S2 event gives the s0
                        // variant.
                        setMessage(if (securityEventReceived) R.string.device_added_with_errors_desc else R.string.device_added_with_errors_s0_desc)
                        setNegativeButton(getString(R.string.ok), DeviceRemoveDialogListener(this@AddHaDeviceProgressActivity, device, 1))
                        show()
                    }
                    resultDialogShown = true
                } else if (!isFinishing) {
                    val deviceAddedSuccessfully = getString(R.string.device_added_successfully)
                    ToastHelper.showSuccess(deviceAddedSuccessfully)
                    startActivity(
                        Intent(this@AddHaDeviceProgressActivity, AddHaDeviceConfigureActivity::class.java)
                            .putExtra("deviceId", haDeviceId.toLong())
                    )
                    finish()
                }
            } else {
                Logging.d("ha model updated event response received")
            }
        } else {
            Logging.d("ha model updated event received before response")
        }
    }

    @Subscribe
    fun onPushApiFailureEvent(event: PushApiFailureEvent) {
        // Only a failure of this screen's own pending request counts, so failures for other
        // request ids are ignored.
        if (event.requestId == pendingRequestId) {
            Logging.d("onpushFailure event ${event.requestId}")
            pendingRequestId = null
            ToastHelper.showWarning(getString(R.string.failed_to_communicate_with_server_please_try_again))
            // Status 0 makes the retry screen show its general retry instructions.
            openRetryScreen(0)
        }
    }

    @Subscribe
    fun onS2CsaRequestEvent(event: S2CsaRequestEvent) {
        Logging.d("s2csarequestevent received")
        securityEventReceived = true
        // Cancel is hidden from here on, and nothing in this class shows it again.
        binding.cancelButton.visibility = View.INVISIBLE
        // Example: a mask of 5 gives "101". The loop copies those three digits and then prepends
        // five zeros, making "00000101", so index 7 is the lowest bit and index 0 the eighth. A
        // longer binary string keeps only its first eight digits.
        val requestedKeys = event.requestedKeys.toString(2)
        // Left-pad the binary key mask to 8 digits
        val formattedRequestedKeys = StringBuilder()
        for (i in 0..7) {
            if (requestedKeys.length > i) {
                formattedRequestedKeys.append(requestedKeys[i])
            } else {
                formattedRequestedKeys.insert(0, "0")
            }
        }

        val requestedKeysText = StringBuilder()
        val formattedKeysString = formattedRequestedKeys.toString()
        // Index 7 adds the unauthenticated entry, 6 the authenticated, 5 access and 0 S0; indices
        // 1 to 4 add nothing. With "00000101" the list shows unauthenticated and access.
        if (formattedKeysString[7] == '1') {
            requestedKeysText.append(getString(R.string.s2_unauthenticated))
            requestedKeysText.append("\n")
        }

        if (formattedKeysString[6] == '1') {
            requestedKeysText.append(getString(R.string.s2_authenticated))
            requestedKeysText.append("\n")
        }

        if (formattedKeysString[5] == '1') {
            requestedKeysText.append(getString(R.string.s2_access))
            requestedKeysText.append("\n")
        }

        if (formattedKeysString[0] == '1') {
            requestedKeysText.append(getString(R.string.s0))
            requestedKeysText.append("\n")
        }

        // Stored in activeDialog so that a following PIN request can dismiss it; unlike the PIN
        // dialog, it can be cancelled.
        activeDialog = AlertDialog.Builder(this).run {
            setTitle(getString(R.string.the_device_may_control_these_classes))
            setMessage(requestedKeysText.toString())
            setPositiveButton(getString(R.string.yes_cap), MultiActionDialogClickListener(0, this@AddHaDeviceProgressActivity, event))
            setNegativeButton(getString(R.string.no_cap), AddHaDeviceDialogClickListener(this@AddHaDeviceProgressActivity, 0))
            show()
        }
    }

    @Subscribe
    fun onS2PinDisplayEvent(event: S2PinDisplayEvent) {
        Logging.d("s2pindisplayevent received")
        securityEventReceived = true
        binding.firstInstructionsText.text = getString(R.string.pin_pair_instruction)
        binding.secondInstructionsText.text = ""
        val dsk = SpannableString(event.dsk)

        try {
            // With two PIN parts, the highlight runs from the start of pin0 to the end of pin1.
            // Example: dsk "11111-22222-33333", pin0 "11111" and pin1 "22222" give pin0Start 0 and
            // pin1End 6 + 5 = 11, so characters 0 to 10 are marked.
            if (StringUtils.isNotEmpty(event.pin1)) {
                val pin0Start = event.dsk.indexOf(event.pin0)
                var pin1End = event.dsk.indexOf(event.pin1)
                if (pin1End > 0) { pin1End += event.pin1.length }

                // Spans are applied only when both parts are found, pin1 is not at index 0, and
                // pin1 ends before the end of the DSK; otherwise the DSK is shown plain.
                if (pin0Start >= 0 && pin1End > 0 &&
                    pin0Start < event.dsk.length &&
                    pin1End < event.dsk.length
                ) {
                    dsk.setSpan(UnderlineSpan(), pin0Start, pin1End, 0)
                    dsk.setSpan(StyleSpan(Typeface.BOLD), pin0Start, pin1End, 0)
                }
            } else {
                val pin0Start = event.dsk.indexOf(event.pin0)
                if (pin0Start >= 0 && pin0Start < event.dsk.length) {
                    dsk.setSpan(UnderlineSpan(), pin0Start, pin0Start + event.pin0.length, 0)
                    dsk.setSpan(StyleSpan(Typeface.BOLD), pin0Start, pin0Start + event.pin0.length, 0)
                }
            }
        } catch (e: Exception) {
            // A span error is only logged, and the DSK text is still shown below.
            Logging.d(e.message)
        }

        binding.pinText.text = dsk
    }

    @Subscribe
    fun onS2PinRequestEvent(event: S2PinRequestEvent) {
        Logging.d("s2pinrequestevent received")
        securityEventReceived = true
        // Any open key-request dialog is dismissed first, so only the PIN dialog remains.
        activeDialog?.dismiss()
        activeDialog = null
        val pinInput = EditText(this).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Numeric entry limited to five digits; on submit, the field, the event and code 0 go
            // to PinRequestDialogClickListener.
            inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf(InputFilter.LengthFilter(5))
        }

        activeDialog = AlertDialog.Builder(this).run {
            setTitle("Enter PIN")
            setMessage(event.dsk)
            setView(pinInput)
            setCancelable(false)
            setPositiveButton(getString(R.string.submit), PinRequestDialogClickListener(this@AddHaDeviceProgressActivity, pinInput, event, 0))
            show()
        }
    }

    // endregion
}
