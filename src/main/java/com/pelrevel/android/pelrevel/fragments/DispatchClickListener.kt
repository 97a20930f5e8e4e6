/*
 * Routes a button tap to one of several handlers chosen by an integer action code fixed at
 * construction. Every branch casts the stored target to the one fragment, dialog or binding type
 * that code expects, so passing a mismatched pair throws a cast exception only when the button is
 * tapped. The handlers work in a few ways: some check input and start a request, some dismiss a
 * dialog, some post a bus event, one cancels a media download and one resets the port-check rows.
 * The PROPERTIES object holds the codes that select these handlers, and any value outside them
 * falls through to the intro-screen branch.
 */
package com.pelrevel.android.pelrevel.fragments

import android.view.View

import com.pelrevel.android.pelrevel.databinding.FragmentMonitoringPasscodeBinding
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.LifeDownloadManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.rest.camera.AddHardwareRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.phone.R

/**
 * Click listener shared by several screens; [action] selects the handler and
 * [target] is the screen or binding it works on.
 */
class DispatchClickListener constructor(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The action is matched against the PROPERTIES constants in order, and the first equal
        // constant wins, so the codes have to stay distinct.
        when (action) {
            PROPERTIES.ON_SUBMIT_ACTIVATION_CODE_CLICKED -> {
                val systemSetupActivationCodeFragment = target as SystemSetupActivationCodeFragment
                val activationCode = systemSetupActivationCodeFragment.activationCodeEditText.text.toString()
                // The blank check runs before the length check, so whitespace-only input gets the
                // "enter code" hint and not the length error.
                if (StringUtils.isBlank(activationCode)) {
                    systemSetupActivationCodeFragment.errorTextView.text = systemSetupActivationCodeFragment.getString(R.string.enter_activation_code_hint)
                } else if (activationCode.length > systemSetupActivationCodeFragment.resources.getInteger(R.integer.activation_code_max_length)) {
                    systemSetupActivationCodeFragment.errorTextView.text = systemSetupActivationCodeFragment.getString(R.string.activation_code_too_long)
                } else {
                    // The old error is cleared and the screen marked busy before the request
                    // starts; ActivationCodeRequestResult receives the result.
                    systemSetupActivationCodeFragment.errorTextView.text = ""
                    // The listener is nullable; if no listener is set, the request is still sent
                    // but nothing is marked busy.
                    systemSetupActivationCodeFragment.listener?.setBusy()
                    AddHardwareRequest(activationCode).execute(ActivationCodeRequestResult(systemSetupActivationCodeFragment))
                }
            }
            PROPERTIES.ON_ALARM_CANCELED_DISMISS_CLICKED -> (target as AlarmCanceledDialog).dismiss()
            PROPERTIES.ON_ADD_ALERT_CLICKED -> {
                val alertMasterFragment = target as AlertsMasterFragment
                val alertProvider = alertMasterFragment.alertProvider
                // Adding is allowed only while the current alert count is strictly below
                // max_alerts. If the limit were 10, nine existing alerts would post the event and
                // ten would show the limit dialog.
                if (alertProvider.alertDataRepository.models.size < alertMasterFragment.resources.getInteger(R.integer.max_alerts)) {
                    // The alert is not created here; whatever subscribes to AddAlertEvent on the
                    // bus does the adding.
                    BusProvider.instance.post(SettingsEvents.AddAlertEvent())
                } else {
                    GeneralDialog.showMessageText(alertMasterFragment.activity, alertMasterFragment.getString(R.string.add_alert_error_alert_count_exceeded_limit))
                }
            }
            PROPERTIES.ON_ALEXA_THINGS_TO_TRY_DISMISS_CLICKED -> (target as AlexaThingsToTry).dismiss()
            PROPERTIES.ON_ETHERNET_INSTRUCTION_NEXT_CLICKED -> (target as BaseSystemSetupEthernetFirstInstructionFragment).notifyNextTapped()
            PROPERTIES.ON_CONFIRM_AND_SAVE_USERNAME_CHANGED -> (target as ChangeUsernameFragment).saveData()
            // dismissAllowingStateLoss dismisses the dialog even after the host's state has been
            // saved, where a plain dismiss would throw.
            PROPERTIES.ON_CHIME_EDIT_WIFI_CLICKED -> (target as ChimeEditWifiFragment).dismissAllowingStateLoss()
            PROPERTIES.ON_NEXT_CLICKED -> {
                // If the fragment has no listener, the tap does nothing.
                val listener = (target as CongratsFragment).listener
                listener?.onNextTapped()
            }
            PROPERTIES.ON_DELETE_DEVICE_PROGRESS_DISMISS_CLICKED -> (target as DeleteDeviceProgressDialogFragment).dismiss()
            PROPERTIES.ON_SUBMIT_FEEDBACK_CLICKED -> {
                val feedbackFragment = target as FeedbackFragment
                // Trimming makes input made only of whitespace count as empty, so it gets the
                // error toast and no request is sent.
                val feedback = feedbackFragment.binding.feedbackInputField.text.toString().trim()
                if (feedback.isEmpty()) {
                    ToastHelper.showErrorText(feedbackFragment.getString(R.string.please_enter_your_feedback))
                } else {
                    // Nothing here waits for the outcome; FeedbackFragment handles the success and
                    // failure events on the bus.
                    ApiManager.instance.postFeedback(feedback)
                }
            }
            PROPERTIES.ON_CANCEL_CLICKED -> {
                val mediaMarqueeFragment = target as MediaMarqueeFragment
                // With no current media, the stop and cancel steps are skipped, but the progress
                // layout is still hidden and the toast is still shown.
                val currentMedia = mediaMarqueeFragment.currentMedia
                if (currentMedia != null) {
                    // The downloader is removed from the shared map before it is stopped, so later
                    // lookups with the same key no longer find it. cancelDownload runs even when
                    // the map held no downloader for that media.
                    val downloader = LifeDownloadManager.instance.downloaderMap.remove(LifeDownloadManager.keyFor(currentMedia))
                    if (downloader != null) {
                        downloader.stop()
                    }
                    LifeDownloadManager.instance.cancelDownload(currentMedia)
                }
                mediaMarqueeFragment.binding.savingProgressLayout.containerLayout.visibility = View.GONE
                ToastHelper.showWarningResource(R.string.media_download_canceled)
            }
            PROPERTIES.ON_CLEAR_PASSCODE_CLICKED -> {
                // Here the target is a view binding, not a fragment, so callers must pass the
                // passcode binding itself.
                val passcodeBinding = target as FragmentMonitoringPasscodeBinding
                val text = passcodeBinding.passcodeEditText.text
                // Both fields are cleared with safe calls, so a null Editable is skipped rather
                // than failing.
                text?.clear()
                val confirmText = passcodeBinding.confirmPasscodeEditText.text
                confirmText?.clear()
            }
            PROPERTIES.ON_CONFIRM_AND_SAVE_PASSCODE_CHANGED -> (target as MonitoringPasscodeFragment).saveData()
            PROPERTIES.ON_PHOTO_DOES_NOT_MEET_QUALITY_DIALOG_FRAGMENT_DONE_BUTTON_CLICKED -> (target as PhotoDoesNotMeetQualityDialogFragment).dismiss()
            PROPERTIES.ON_PORT_CHECKER_DIALOG_DISMISS_CLICKED -> (target as PortCheckerDialogFragment).dismiss()
            PROPERTIES.ON_RECHECK_BUTTON_CLICKED -> {
                val portCheckerFragment = target as PortCheckerFragment
                val fragmentPortCheckerBinding = portCheckerFragment.binding
                // All three rows are reset to an empty icon labelled "testing" before
                // validatePorts, so each row shows a pending state until its new result arrives.
                fragmentPortCheckerBinding.portCameraArea.apply {
                    passedFailedIcon.setImageDrawable(null)
                    passedFailedIcon.contentDescription = portCheckerFragment.getString(R.string.testing)
                }
                fragmentPortCheckerBinding.portCheckedArea.apply {
                    passedFailedIcon.setImageDrawable(null)
                    passedFailedIcon.contentDescription = portCheckerFragment.getString(R.string.testing)
                }
                fragmentPortCheckerBinding.portAppArea.apply {
                    // The app row uses a different icon view from the other two rows, which is why
                    // it is not written the same way.
                    passedFailedPortsApplication.setImageDrawable(null)
                    passedFailedPortsApplication.contentDescription = portCheckerFragment.getString(R.string.testing)
                }
                portCheckerFragment.validatePorts()
            }
            PROPERTIES.ON_CHECK_LOCATION_AND_BLUETOOTH_CLICKED -> {
                val systemSetupSmartHomeHubConnectToNetworkFragment = target as SystemSetupSmartHomeHubConnectToNetworkFragment
                // The location permission is requested only when all three hold: the fragment has
                // an activity, the device is below Android 12, and fine location is not yet
                // granted. In every other case, including a detached fragment,
                // checkBluetoothAndLocation runs straight away.
                if (systemSetupSmartHomeHubConnectToNetworkFragment.activity == null || !SystemUtils.isBelowAndroid12() || SystemUtils.hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    systemSetupSmartHomeHubConnectToNetworkFragment.checkBluetoothAndLocation()
                } else {
                    systemSetupSmartHomeHubConnectToNetworkFragment.permissionLauncher.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
                }
            }
            PROPERTIES.ON_SEND_ACTIVATION_CODE_CLICKED -> {
                val systemSetupSmartHomeHubEnterActivationCodeFragment = target as SystemSetupSmartHomeHubEnterActivationCodeFragment
                val fragmentSystemSetupActivationCodeBinding = systemSetupSmartHomeHubEnterActivationCodeFragment.binding
                // The button and field are disabled and the spinner is shown before the code is
                // checked. On the blank and too-long paths, showRetryButton is called after the
                // error text is set.
                fragmentSystemSetupActivationCodeBinding.primaryActionButton.isEnabled = false
                fragmentSystemSetupActivationCodeBinding.activationCodeEdittext.isEnabled = false
                fragmentSystemSetupActivationCodeBinding.primaryActionButton.visibility = View.INVISIBLE
                fragmentSystemSetupActivationCodeBinding.primaryButtonProgressBar.visibility = View.VISIBLE
                val activationCode = systemSetupSmartHomeHubEnterActivationCodeFragment.binding.activationCodeEdittext.text.toString()
                if (StringUtils.isBlank(activationCode)) {
                    systemSetupSmartHomeHubEnterActivationCodeFragment.binding.errorTextview.text = systemSetupSmartHomeHubEnterActivationCodeFragment.getString(R.string.enter_activation_code_hint)
                    systemSetupSmartHomeHubEnterActivationCodeFragment.showRetryButton()
                } else if (activationCode.length > systemSetupSmartHomeHubEnterActivationCodeFragment.resources.getInteger(R.integer.activation_code_max_length)) {
                    systemSetupSmartHomeHubEnterActivationCodeFragment.binding.errorTextview.text = systemSetupSmartHomeHubEnterActivationCodeFragment.getString(R.string.activation_code_too_long)
                    systemSetupSmartHomeHubEnterActivationCodeFragment.showRetryButton()
                } else {
                    systemSetupSmartHomeHubEnterActivationCodeFragment.binding.errorTextview.text = ""
                    // The request goes through the fragment's view model; its result is not
                    // handled in this listener.
                    systemSetupSmartHomeHubEnterActivationCodeFragment.activationCodeViewModel.requestAddHardware(activationCode)
                }
            }
            else -> {
                // This branch catches every code not listed above, including values outside the
                // defined range.
                val systemSetupSmartHomeHubIntroFragment = target as SystemSetupSmartHomeHubIntroFragment
                systemSetupSmartHomeHubIntroFragment.navigateNext()
            }
        }
    }

    /**
     * Callers pass these codes as the action argument; each code selects one branch of onClick.
     */
    internal object PROPERTIES {
        const val ON_SUBMIT_ACTIVATION_CODE_CLICKED = 0
        const val ON_ALARM_CANCELED_DISMISS_CLICKED = 1
        const val ON_ADD_ALERT_CLICKED = 2
        const val ON_ALEXA_THINGS_TO_TRY_DISMISS_CLICKED = 3
        const val ON_ETHERNET_INSTRUCTION_NEXT_CLICKED = 4
        const val ON_CONFIRM_AND_SAVE_USERNAME_CHANGED = 5
        const val ON_CHIME_EDIT_WIFI_CLICKED = 6
        const val ON_NEXT_CLICKED = 7
        const val ON_DELETE_DEVICE_PROGRESS_DISMISS_CLICKED = 8
        const val ON_SUBMIT_FEEDBACK_CLICKED = 9
        const val ON_CANCEL_CLICKED = 10
        const val ON_CLEAR_PASSCODE_CLICKED = 11
        const val ON_CONFIRM_AND_SAVE_PASSCODE_CHANGED = 12
        const val ON_PHOTO_DOES_NOT_MEET_QUALITY_DIALOG_FRAGMENT_DONE_BUTTON_CLICKED = 13
        const val ON_PORT_CHECKER_DIALOG_DISMISS_CLICKED = 14
        const val ON_RECHECK_BUTTON_CLICKED = 15
        const val ON_CHECK_LOCATION_AND_BLUETOOTH_CLICKED = 16
        const val ON_SEND_ACTIVATION_CODE_CLICKED = 17
    }

}
