/*
 * A camera settings screen for third-party integrations, mostly Alexa Voice Service (AVS).
 * Registration runs in steps. Turning the avsEnabled switch on sends AvsRegistrationInfoRequest
 * with a random id. The matching AvsRegistrationInfoResponseEvent on the bus starts an
 * authorization-code request on requestContext. The listener registered in onViewCreated then
 * passes the returned code to AvsAuthorizationInfoRequest and shows the Alexa suggestions dialog.
 * Throughout this flow, registrationInProgress keeps camera updates and resumes from calling
 * refreshViews. Bus events reach the fragment only between onResume and onPause. Volume and tone
 * changes go out through saveAvsProperties as partial AvsProperties.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.authorization.AuthCancellation
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager
import com.amazon.identity.auth.device.api.authorization.Scope
import com.amazon.identity.auth.device.api.authorization.ScopeFactory
import com.amazon.identity.auth.device.api.workflow.RequestContext
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.MultiActionDialogClickListener
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.thirdparty.CameraThirdPartyViewModel
import com.pelrevel.android.pelrevel.databinding.FragmentAlexaThingsToTryBinding
import com.pelrevel.android.pelrevel.databinding.FragmentCameraThirdPartyIntegrationSettingsBinding
import com.pelrevel.android.pelrevel.events.AvsDeauthorizeResponseEvent
import com.pelrevel.android.pelrevel.events.AvsRegistrationInfoResponseEvent
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.extensions.setVisible
import com.pelrevel.android.pelrevel.fragments.AlexaThingsToTry
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.AvsProperties
import com.pelrevel.android.pelrevel.models.AvsPropertiesConfig
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.camera.AvsAuthorizationInfoRequest
import com.pelrevel.android.pelrevel.rest.camera.AvsRegistrationInfoRequest
import com.pelrevel.android.pelrevel.rest.camera.CameraRestResponseBody
import com.pelrevel.android.pelrevel.rest.camera.UpdateAvsPropertiesRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R
import java.beans.PropertyChangeEvent
import java.util.Collections
import java.util.HashSet
import java.util.UUID
import org.json.JSONObject
import retrofit.client.Response

class CameraThirdPartyIntegrationSettingsFragment : BaseCameraSettingsFragment<FragmentCameraThirdPartyIntegrationSettingsBinding>() {
    companion object {
        const val TAG = "CameraThirdPartyIntegrationSettingsFragment"
    }

    /**
     * Id of the registration-info request last sent from propertyChange.
     * onAvsRegistrationInfoResponseEvent ignores events with any other requestId and resets this
     * to null on a match, so a second event with the same non-null id is not handled again.
     */
    var pendingRegistrationRequestId: String? = null
    /**
     * Set to true when registration starts and again when authorization returns. It is cleared by
     * a response, by the AVS authorization request's success, or by refreshViews, which always
     * sets it to false. While it is true, onResume and onCamerasUpdatedEvent skip refreshViews.
     */
    var registrationInProgress = false

    /**
     * Assigned in onViewCreated only when a camera exists, which is why onResume checks
     * isInitialized before using it.
     */
    lateinit var requestContext : RequestContext

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCameraThirdPartyIntegrationSettingsBinding {
        return FragmentCameraThirdPartyIntegrationSettingsBinding.inflate(inflater)
    }

    /**
     * Reports no unsaved changes whatever the state. Each change on this screen is sent by its own
     * request when it is made.
     */
    override fun hasUnsavedChanges(): Boolean {
        return false
    }

    override fun injectDependencies() {
        PelreVelApplication.appComponent.inject(this)
    }

    /**
     * Assigned in onViewCreated after the camera check, and refreshViews depends on it.
     */
    lateinit var thirdPartyViewModel : CameraThirdPartyViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a camera, dismiss() runs and setup stops, leaving requestContext and
        // thirdPartyViewModel unassigned.
        val camera = camera ?: run {
            dismiss()
            return
        }

        thirdPartyViewModel = CameraThirdPartyViewModel(requireContext(), camera, this)
        navigationBar.also {
            it.hideRightItems(true)
            it.setTitleRes(R.string.edit_camera_settings)
        }

        val application = ApplicationStateManager.sharedInstance
        if (application.isTablet) {
            binding.thirdPartyDescriptionTextView.text = getString(R.string.third_party_integration_console_description)
        }

        // Each card gets the same listener class with a distinct index from 0 to 2, and
        // alexaTalkButton below uses 3.
        binding.alexaCard.setOnClickListener(ThirdPartyLinkClickListener(this, 0))
        binding.googleAssistantCard.setOnClickListener(ThirdPartyLinkClickListener(this, 1))
        binding.iftttCard.setOnClickListener(ThirdPartyLinkClickListener(this, 2))


        // One RequestContext per activity; later views on the same activity reuse it.
        requestContext = RequestContext.create(requireContext() as FragmentActivity)

        // Create a request listener.
        val requestListener = object: AuthorizeListener() {
            // Runs after the user grants access. It sets registrationInProgress again, since
            // refreshViews may have cleared it, then forwards the authorization code, client id
            // and redirect URI for this camera through AvsAuthorizationInfoRequest.
            override fun onSuccess(result: AuthorizeResult) {
                registrationInProgress = true
                val uuid = cameraId

                AvsAuthorizationInfoRequest(
                    uuid,
                    result.authorizationCode,
                    result.clientId,
                    result.redirectURI
                ).execute(object : RestRequest.RequestResult<CameraRestResponseBody>{
                    override fun onFail(errorCode: Int, errorMessage: String) {
                        Logging.d(TAG, "onFail: $errorMessage")

                        // The request completes later, possibly after the fragment has been
                        // detached. requireActivity would throw in that case, so all UI work waits
                        // on isAdded.
                        if (isAdded) {
                            saveSettings()
                            ErrorDialogFragment.showErrorMessages(requireActivity(), errorMessage)
                            refreshViews()
                        }

                    }

                    override fun onSuccess(response: CameraRestResponseBody) {
                        Logging.d(TAG, "onSuccess: $response")

                        if (isAdded) {
                            // Registration is finished here, so camera updates and resumes can
                            // refresh the views again.
                            registrationInProgress = false
                            // The dialog needs an activity, so it and triggerSave are skipped when
                            // requireActivity() gives null.
                            val activity = requireActivity()
                            activity?.let { activity1 ->
                                triggerSave()

                                // The dialog's binding is inflated with the activity's inflater
                                // and assigned before show() is called.
                                val attt = AlexaThingsToTry(activity1, R.style.FullScreenDialogStyle)
                                attt.binding = FragmentAlexaThingsToTryBinding.inflate(LayoutInflater.from(activity1))
                                attt.show()
                            }
                        }
                    }
                })

            }

            override fun onCancel(cancellation: AuthCancellation) {
                // A user canceled the request.
                Logging.d(TAG, "User canceled the request.")
                // View work is posted to the UI thread through the activity. When activity is
                // null, the block does not run.
                activity?.runOnUiThread {
                    saveSettings()
                    refreshViews()
                }
            }

            override fun onError(ae: AuthError) {
                // An error occurred during the authorization request.
                activity?.runOnUiThread {
                    saveSettings()
                    ErrorDialogFragment.showErrorMessages(requireActivity(), getString(R.string.unknown_error_occurred))
                    refreshViews()
                }
            }
        }

        // Register the listener for authorize requests of this request context.
        requestContext.registerListener(requestListener)

        binding.volumeMuteButton.setOnCheckedChangeListener(CameraSettingsCheckedListener(this, 2))
        binding.volumeSeekBar.progress = camera.speakerVolume
        binding.volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            // Volume is sent once, when the drag ends, rather than on every progress step. Only
            // speakerVolume is set on the new AvsProperties.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.also {
                    val avsProperties = AvsProperties()
                    avsProperties.speakerVolume = seekBar.progress
                    saveAvsProperties(avsProperties)
                }
            }
        })

        binding.alexaTalkButton.setOnClickListener(ThirdPartyLinkClickListener(this, 3))
    }

    @Subscribe
    fun onAvsDeauthorizeResponseEvent(event: AvsDeauthorizeResponseEvent) {
        // Only the response to the deregistration this fragment is waiting for is handled.
        // Clearing the id first means a second delivery with the same id no longer matches.
        if (event.requestId == pendingDeregistrationRequestId) {
            pendingDeregistrationRequestId = null
            Logging.d(TAG, "onAvsDeauthorizeResponseEvent: $event")
            saveSettings()
            // Success shows just a toast. Only the failure branch calls refreshViews.
            if (event.isSuccess) {
                ToastHelper.showSettingsUpdated()
            } else {
                saveSettings()
                ErrorDialogFragment.showErrorMessages(requireActivity(), event.message)
                refreshViews()
            }
        }
    }

    @Subscribe
    fun onAvsRegistrationInfoResponseEvent(event: AvsRegistrationInfoResponseEvent) {
        // A failed matching response ends the in-progress state; a successful one keeps it until
        // the authorize result has been handled.
        if (event.requestId == pendingRegistrationRequestId) {
            pendingRegistrationRequestId = null
            registrationInProgress = event.isSuccess
            Logging.d(TAG, "onAvsRegistrationInfoResponseEvent: $event")
            if (event.isSuccess) {
                // Builds the data for the alexa:all scope, with the shape {"productID": productId,
                // "productInstanceAttributes": {"deviceSerialNumber": serial}}, both values taken
                // from the event.
                val scopeData = JSONObject()
                val productInstanceAttributes = JSONObject()
                try {
                    productInstanceAttributes.put("deviceSerialNumber", event.deviceSerialNumber)
                    scopeData.put("productInstanceAttributes", productInstanceAttributes)
                    scopeData.put("productID", event.productId)

                    // Authorization code grant with an S256 code challenge.
                    val scopes = arrayOf<Scope>(ScopeFactory.scopeNamed("alexa:voice_service:pre_auth"), ScopeFactory.scopeNamed("alexa:all", scopeData))
                    // The code challenge comes from the response event rather than being generated
                    // here. This app only receives the authorization code, in
                    // requestListener.onSuccess.
                    val request = AuthorizeRequest.Builder(requestContext).addScopes(*scopes)
                        .forGrantType(AuthorizeRequest.GrantType.AUTHORIZATION_CODE)
                        .withProofKeyParameters(event.codeChallenge, "S256").build()
                    // authorize() returns before the user has answered. The outcome arrives later
                    // on requestListener, which was registered on this requestContext in
                    // onViewCreated.
                    AuthorizationManager.authorize(request)
                    ApplicationStateManager.sharedInstance.onExternalAuthorizationStarted()
                } catch (e: Exception) {
                    Logging.d(TAG, e.toString())
                    saveSettings()
                    ErrorDialogFragment.showErrorMessages(requireActivity(), getString(R.string.unknown_error_occurred))
                    refreshViews()
                }
            } else {
                saveSettings()
                ErrorDialogFragment.showErrorMessages(requireActivity(), event.message)
                refreshViews()
            }
        }
    }

    @Subscribe
    fun onCamerasUpdatedEvent(camerasUpdatedEvent: CamerasUpdatedEvent) {
        // While registration runs, camera updates are ignored, so refreshViews does not set up the
        // AVS switch again in the middle of the flow.
        if (!registrationInProgress) {
            refreshViews()
        }
    }

    override fun onPause() {
        super.onPause()
        Logging.d(TAG, "event bus unregistered")
        // Paired with the register call in onResume. Bus events posted while the fragment is
        // paused are not delivered to it.
        BusProvider.instance.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        Logging.d(TAG, "event bus registered")
        BusProvider.instance.register(this)

        // If onViewCreated dismissed the fragment because no camera was found, requestContext was
        // never assigned and the rest of this method is skipped.
        if (!::requestContext.isInitialized) return
        // requestContext.onResume() lets an authorization result collected while the app was away
        // reach requestListener.
        requestContext.onResume()

        if (!registrationInProgress) {
            refreshViews()
        }
    }

    override fun propertyChange(evt: PropertyChangeEvent?) {
        super.propertyChange(evt)
        evt?.also {
            // Property names not listed here fall through with no action.
            when (it.propertyName) {
                "avsEnabled" -> {
                    // Turning AVS on starts registration. The progress indicator is shown, and a
                    // fresh UUID ties the later bus event to this request.
                    if(evt.newValue as Boolean) {
                        val progressText = getString(R.string.preparing_camera_for_registration)
                        saveSettingsController.showProgress(Integer.MAX_VALUE, progressText)
                        registrationInProgress = true
                        val requestId = UUID.randomUUID().toString()

                        // onSuccess only logs. The data used in the next step, the code challenge,
                        // product id and serial number, arrives through
                        // onAvsRegistrationInfoResponseEvent and is matched by requestId.
                        AvsRegistrationInfoRequest(cameraId, requestId).execute(object : RestRequest.RequestResult<CameraRestResponseBody>{
                            override fun onFail(errorCode: Int, errorMessage: String) {
                                Logging.d(TAG, "onFail: $errorMessage")
                                saveSettings()
                                refreshViews()
                            }

                            override fun onSuccess(response: CameraRestResponseBody) {
                                Logging.d(TAG, "onSuccess: $response")
                            }
                        })

                        // onAvsRegistrationInfoResponseEvent compares event ids against this
                        // value.
                        pendingRegistrationRequestId = requestId
                    } else {
                        // Turning AVS off asks for confirmation first. The cancel and yes buttons
                        // pass indices 0 and 1 to the shared dialog listener.
                        val builder = AlertDialog.Builder(requireContext())
                        builder.setMessage(R.string.alexa_upair_desc)
                        builder.setTitle(R.string.are_you_sure)
                        builder.setNegativeButton(R.string.cancel, CameraThirdPartyDialogClickListener(this, 0))
                        builder.setPositiveButton(R.string.yes, CameraThirdPartyDialogClickListener(this, 1))
                        builder.show()
                    }
                }
                "wakewordTone" -> {
                    // Only the changed tone field is set on a new AvsProperties before
                    // saveAvsProperties sends it. The speechTone branch below works the same way.
                    val avsProperties = AvsProperties()
                    avsProperties.wakewordTone = evt.newValue as Boolean
                    saveAvsProperties(avsProperties)
                }
                "speechTone" -> {
                    val avsProperties = AvsProperties()
                    avsProperties.speechTone = evt.newValue as Boolean
                    saveAvsProperties(avsProperties)
                }
            }
        }
    }

    fun showConfirmDialog(deviceMac: String?) {
        // Shown only on non-tablet devices, and on tablets the call does nothing.
        // setCancelable(false) stops the dialog from being dismissed by tapping outside it, and
        // the No button has no listener, so it only closes the dialog.
        if (!ApplicationStateManager.sharedInstance.isTablet) {
            val builder = AlertDialog.Builder(requireContext())
            builder.setCancelable(false)
            builder.setMessage(getString(R.string.are_your_sure_to_exit_app_model))
            builder.setPositiveButton(getString(R.string.yes), MultiActionDialogClickListener(5, this, deviceMac))
            builder.setNegativeButton(getString(R.string.no),null)
            builder.show()
        }
    }

    fun refreshViews() {
        // The flag is cleared before the lookup, so it is reset even when the camera is not found
        // and the method returns early.
        registrationInProgress = false
        // Looks the camera up again by cameraId instead of reusing the one from onViewCreated. An
        // unknown id ends the refresh and leaves the views untouched.
        val camera = cameraProvider.findById(cameraId) as Camera? ?: return
        Logging.d(TAG, "refreshViews")

        // The camera goes to the view model before its switches are set up and before isAvsEnabled
        // is read.
        thirdPartyViewModel.setCamera(camera)
        thirdPartyViewModel.setupAvsEnabledSwitch(binding.avsEnabledSwitch.root)
        thirdPartyViewModel.setupWakewordToneSwitch(binding.wakewordToneSwitch.root)
        thirdPartyViewModel.setupSpeechToneSwitch(binding.speechToneSwitch.root)
        // The AVS section appears only for cameras that support AVS, and its controls and tone
        // switches only while AVS is enabled.
        binding.avsContainer.setVisible(camera.isAvsSupported)
        binding.avsControlsLayout.setVisible(thirdPartyViewModel.isAvsEnabled)
        binding.wakewordToneSwitch.root.setVisible(thirdPartyViewModel.isAvsEnabled)
        binding.speechToneSwitch.root.setVisible(thirdPartyViewModel.isAvsEnabled)
    }

    /**
     * Id of the deregistration response this fragment is waiting for. It is cleared by
     * onAvsDeauthorizeResponseEvent on a match, or by AvsDeregistrationCallback.onFail.
     */
    var pendingDeregistrationRequestId: String? = null
    /**
     * Sends only the fields set on avsProperties and posts SetConfigSuccessEvent or
     * SetConfigFailedEvent on the bus. On failure, refreshViews sets the switches up again from
     * the camera provider.
     */
    fun saveAvsProperties(avsProperties: AvsProperties) {
        UpdateAvsPropertiesRequest(cameraId, AvsPropertiesConfig(avsProperties)).execute(object : RestRequest.RequestResult<Response>{
            override fun onFail(errorCode: Int, errorMessage: String) {
                BusProvider.instance.post(SetConfigFailedEvent())
                refreshViews()
            }

            override fun onSuccess(response: Response) {
                BusProvider.instance.post(SetConfigSuccessEvent())
            }
        })
    }
}
