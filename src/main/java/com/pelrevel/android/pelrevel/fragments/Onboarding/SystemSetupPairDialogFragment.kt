/*
 * Runs a device-pairing progress dialog whose text and link step come from subclasses. Each resume
 * registers bus callbacks and, unless pairing already failed or succeeded, asks ApiManager to add
 * a device and starts a timeout of 120. Bus events matched by request id move the dialog to the
 * failure or success layout. When the device is not yet linked, a successful add stores its id on
 * the shared view model and asks the subclass for a link request; success then waits for a
 * NewDeviceAvailableEvent naming that id. onPause unregisters, stops the timeout and cancels the
 * pending add, so an unfinished pairing restarts on the next resume.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupPairDialogBinding
import com.pelrevel.android.pelrevel.events.DeviceAddedEvent
import com.pelrevel.android.pelrevel.events.DeviceHeardEvent
import com.pelrevel.android.pelrevel.events.NewDeviceAvailableEvent
import com.pelrevel.android.pelrevel.events.push.EndpointConnectionChangedEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.withClickableSpan
import com.pelrevel.android.pelrevel.extensions.span
import com.pelrevel.android.pelrevel.activities.KnowledgeBaseActivity
import com.pelrevel.android.pelrevel.helpers.TimeoutListener
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

import kotlin.math.roundToInt

/**
 * Generic paring progress modal, allows the subclass to override strings to make it work with many screens
 */
abstract class SystemSetupPairDialogFragment: DialogFragment(),
    TimeoutListener {
    /**
     * Obtained from the host activity's ViewModelProvider in onCreate, so it is shared with the
     * activity. It supplies the device type for the add request and the expected device id for the
     * linked case.
     */
    protected lateinit var viewModel: DeviceSetupViewModel
    protected abstract fun getTitle(): String
    protected abstract fun getPairingTitle(): String
    abstract fun getHeaderText(): CharSequence
    protected abstract fun getFailureDetail(): String
    protected abstract fun getSearchingMessage(): String
    abstract fun getSuccessMessage(): String
    protected abstract fun isDeviceLinked(): Boolean
    /**
     * Must return the id of the link request it starts; a null or empty result is treated as a
     * failure to reach the server.
     */
    protected abstract fun getRequestIdForDevice(id: Int): String
    /**
     * failed and paired stop onResume from starting a new pairing; paired is set only by
     * showPairingSuccess, failed only by showPairingFailed.
     */
    var searching: Boolean = false
    var failed: Boolean = false
    private var paired: Boolean = false

    var pairingListener: PairingListener? = null
    /**
     * Id of the outstanding add request. It is cleared once an answer arrives, so later events
     * carrying the same id are ignored.
     */
    private var pendingRequestId: String? = null
    /**
     * Compared only against push failures; link success is detected through
     * NewDeviceAvailableEvent instead.
     */
    private var pendingLinkRequestId: String? = null

    val binding: FragmentSystemSetupPairDialogBinding by lifecycleViewBinding {
        FragmentSystemSetupPairDialogBinding.inflate(layoutInflater)
    }

    /**
     * -1 means no paired device. A NewDeviceAvailableEvent completes pairing only when its id
     * equals this value.
     */
    var pairedDeviceId: Long = -1
    private val timeoutService = TimeoutService()

    /**
     * Registered on the bus only between onResume and onPause, so events sent while paused are not
     * handled.
     */
    private val callbacks = object {
        @Subscribe
        fun onDeviceAdded(deviceAddedEvent: DeviceAddedEvent) {
            Logging.d(deviceAddedEvent)

            // Ignores additions that answer other requests.
            if (deviceAddedEvent.requestId == pendingRequestId) {
                pendingRequestId = null

                // Status codes other than 0 and 1 do nothing here, although pendingRequestId has
                // already been cleared.
                when (deviceAddedEvent.statusCode) {
                    //Add device failed
                    0 -> {
                        showPairingFailed()
                    }

                    //Add device success
                    1 -> {
                        pairedDeviceId = deviceAddedEvent.deviceId.toLong()

                        if (isDeviceLinked()) {
                            //We are linked. If the paired device is the one we passed in, show success
                            //Otherwise, ignore it. Don't want to show pairing success because a different sensor was paired
                            if (pairedDeviceId == viewModel.deviceId) {
                                showPairingSuccess()
                            } else {
                                Logging.log("A different sensor was paired $pairedDeviceId vs ${viewModel.deviceId}")
                                pairedDeviceId = -1
                            }
                        } else {
                            //Try to link the device
                            viewModel.deviceId = pairedDeviceId
                            // Pairing is not finished yet; success is shown once
                            // NewDeviceAvailableEvent reports the same pairedDeviceId.
                            pendingLinkRequestId = getRequestIdForDevice(deviceAddedEvent.deviceId)
                            if(StringUtils.isNullOrEmpty(pendingLinkRequestId)) {
                                //There was an error, show the error to the user
                                ToastHelper.showWarning(PelreVelApplication.getInstance()
                                    .getString(R.string.failed_to_communicate_with_server_please_try_again))
                                showPairingFailed()
                            }
                        }
                    }
                }
            }
        }

        @Suppress("unused")
        @Subscribe
        fun onNewDeviceAvailable(newDeviceAvailableEvent: NewDeviceAvailableEvent) {
            Logging.d()
            if(pairedDeviceId == newDeviceAvailableEvent.deviceId.toLong()) {
                showPairingSuccess()
            }
        }

        @Subscribe
        fun onEndpointConnectionChangedEvent(connectionChangedEvent: EndpointConnectionChangedEvent) {
            // Losing every connection closes the dialog instead of waiting for the timeout.
            if (connectionChangedEvent.currentConnectionType == ConnectionInfoProvider.ConnectionType.NONE) {
                dismiss()
                ToastHelper.showToast(R.string.failed_to_communicate_with_server_please_try_again)
            }
        }


        @Subscribe
        fun onDeviceHeard(deviceHeardEvent: DeviceHeardEvent) {
            Logging.d(deviceHeardEvent)
        }

        @Subscribe
        fun onPushApiFailureEvent(pushApiFailureEvent: PushApiFailureEvent) {
            Logging.d(pushApiFailureEvent)

            // A push failure for either outstanding request ends pairing; failures for other
            // requests are ignored.
            when (pushApiFailureEvent.requestId) {
                pendingRequestId -> {
                    pendingRequestId = null
                    ToastHelper.showWarning(PelreVelApplication.getInstance().getString(R.string.failed_to_communicate_with_server_please_try_again))
                    showPairingFailed()
                }

                pendingLinkRequestId -> {
                    pendingLinkRequestId = null
                    ToastHelper.showWarning(PelreVelApplication.getInstance().getString(R.string.failed_to_communicate_with_server_please_try_again))
                    showPairingFailed()
                }

            }
        }
    }

    /* Lifecycle */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup the dialog
        setStyle(STYLE_NO_FRAME, R.style.DialogWide)
        // Not cancelable, so the dialog closes only through the listener buttons or an explicit
        // dismiss.
        setCancelable(false)


        //Get Device
        viewModel = ViewModelProvider(requireActivity()).get(DeviceSetupViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
       // Views are only inflated here; text and click handlers are set in onViewCreated.
       return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Events arrive only between onResume and onPause. Pairing restarts on resume unless it
        // already finished, because onPause cancels the pending add request and the timeout.
        BusProvider.getInstance().register(callbacks)

        // Begin pairing
        if (!failed && !paired) {
            // onPause cancelled the previous add request, so an unfinished pairing has to start
            // over.
            startPairing()
        }

    }

    override fun onPause() {
        super.onPause()

        BusProvider.getInstance().unregister(callbacks)

        // Keeps onTimeout from firing while the dialog is paused.
        timeoutService.cancel()

        // Only the add request is cancelled; a pending link request is left as it is.
        pendingRequestId?.let {
            ApiManager.instance.cancelAddDevice(it)
            pendingRequestId = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fill in all of the strings
        binding.titleTextView.text = getTitle()
        // viewInfo and viewInfoLarge are nullable in the binding, so each receives the strings
        // through a safe call.
        binding.viewInfo?.titleView?.text = getPairingTitle()
        binding.viewInfoLarge?.titleView?.text = getPairingTitle()
        binding.viewInfo?.descriptionView?.text = getSearchingMessage()
        binding.viewInfoLarge?.descriptionView?.text = getSearchingMessage()
        binding.closeButton.visibility = View.GONE

        // Configure all of the button functionality
        binding.okButton.setOnClickListener { pairingListener?.onOk() }

        binding.cancelButton.setOnClickListener { pairingListener?.onCancel() }

        binding.manualButton.setOnClickListener { pairingListener?.onCancel() }

        val troubleshootText = getString(R.string.pairing_troubleshoot_tip_3)
        val supportCenterText = getString(R.string.support_center)

        // The link is added only when the tip contains the support-center phrase; otherwise
        // linkTextItem keeps its default description.
        if(troubleshootText.contains(supportCenterText)) {
            val spannableLink = troubleshootText.withClickableSpan(supportCenterText) {
                context?.let {
                    KnowledgeBaseActivity.launch(it, true)
                }
            }.apply {
                // Two spans, one for colour and one for bold, cover the same phrase that the
                // clickable span covers.
                span(supportCenterText) {
                    span = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.reflex_blue))
                    flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                }
                span(supportCenterText) {
                    span = StyleSpan(Typeface.BOLD)
                    flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                }
            }

            binding.linkTextItem.setDescriptionWithLink(spannableLink)
        }
    }

    override fun onStart() {
        super.onStart()
        //make the dialog bigger
        dialog?.let { thisDialog ->
            if(!ApplicationStateManager.getInstance().isLargeScreen) {
                val width = DisplayUtils.getScreenWidth(context)
                thisDialog.window?.run {
                    setLayout((.9f * width).roundToInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            }
        }
    }

    /* Timeout */
    override fun onTimeout(timeoutId: Int) {
        Logging.d()
        // Once the timeout elapses, declare pairing an outright failure
        if (isAdded) {
            showPairingFailed()
        }
    }

    /* Onboarding Functions */

    fun showPairingFailed() {
        Logging.d()
        // Stops the timer and cancels the outstanding add, so no late event can turn this failure
        // into a success.
        timeoutService.cancel()
        pendingRequestId?.let {
            ApiManager.instance.cancelAddDevice(it)
            pendingRequestId = null
        }
        // failed is set only inside this block, so a failure while detached leaves failed false
        // and pairing restarts on the next resume.
        if (isAdded) {
            binding.apply {
                //Initial accessibility focus will be on the failure textview of the dialog
                deviceNotFoundTextView.announceForAccessibility(deviceNotFoundTextView.text.toString())

                searchingLayout.visibility = View.GONE
                failedLayout.visibility = View.VISIBLE

                searching = false
                failed = true

                titleTextView.text = getTitle()

                // A blank failure detail hides its text view instead of showing an empty one.
                if (getFailureDetail().isBlank()) {
                    pairingFailedTextView.visibility = View.GONE
                } else {
                    pairingFailedTextView.visibility = View.VISIBLE
                    pairingFailedTextView.text = getFailureDetail()
                }
            }
        }
        // Reports user activity to the host activity for every state change.
        activity?.onUserInteraction()
    }

    fun showPairingSuccess() {
        Logging.d()
        timeoutService.cancel()
        // paired is set before the isAdded check, so resuming never restarts a finished pairing,
        // even when the UI could not be updated.
        paired = true
        // The add request is already answered here, so it is cleared without calling
        // cancelAddDevice.
        pendingRequestId = null
        if (isAdded) {
            binding.apply {
                failedLayout.visibility = View.GONE
                searchingLayout.visibility = View.VISIBLE
                spinnerImageView.visibility = View.GONE
                pairedIcon.visibility = View.VISIBLE
                instructionsTextView.apply {
                    text = getString(R.string.paired_successfully)
                    announceForAccessibility(text.toString())
                }
                okButton.visibility = View.VISIBLE
                cancelButton.visibility = View.GONE
            }
        }
        activity?.onUserInteraction()
    }

    fun startPairing() {
        binding.apply {
            failedLayout.visibility = View.GONE
            searchingLayout.visibility = View.VISIBLE
            viewInfo?.descriptionView?.text = getSearchingMessage()
            viewInfoLarge?.descriptionView?.text = getSearchingMessage()
        }
        // Starts the add request for the device type held by the view model. A null or empty
        // request id means the request could not be sent, so the dialog closes with a toast
        // instead of waiting.
        pendingRequestId = ApiManager.instance.addDevice(viewModel.device.sensorRegType)
        if(pendingRequestId.isNullOrEmpty()) {
            dismiss()
            ToastHelper.showToast(R.string.failed_to_communicate_with_server_please_try_again)
        } else {
            // Gives the request a limited time; onTimeout then reports failure if no event has
            // ended pairing first.
            timeoutService.start(120, this)
        }
        activity?.onUserInteraction()
    }

    companion object


    /**
     * Receives the button taps. onOk follows success, while both the cancel button and the manual
     * button call onCancel.
     */
    interface PairingListener {
        fun onOk()
        fun onCancel()
    }
}
