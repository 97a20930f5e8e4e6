/*
 * Drives a form that sends a Wi-Fi network name, password and security type to the base through
 * ApiManager, then follows bus events until the system reports that it has joined that network. A
 * save click validates the fields, and save() sends the request, stores its requestId and
 * targetSsid, starts a timer and locks the buttons. Once registerOtto has been called, the
 * @Subscribe methods receive connect responses, push failures, base updates and system-status
 * updates, and each one advances or resets those shared fields. Success ends in a dialog whose OK
 * calls postSuccessEvent, which tells baseWifiSettingsFragment. cancel() is the common reset path
 * for failures and finished attempts.
 */
package com.pelrevel.android.pelrevel.models

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner

import androidx.fragment.app.FragmentActivity

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.events.BaseUpdatedEvent
import com.pelrevel.android.pelrevel.events.BaseWifiConnectResponseEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.fragments.BaseWifiSettingsFragment
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.helpers.TimeoutListener
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.SpinnerHelper
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.views.DTVButton
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView
import com.pelrevel.phone.R

import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern

import javax.inject.Inject

/**
 * Holds the form views for its whole life. ssidEditText and saveInfoButton are copied into fields
 * in init, and the other views are kept as constructor properties.
 */
class BaseWifiSettingsUpdateViewModel(
    private val activity: FragmentActivity,
    private val encryptionSpinner: Spinner,
    ssidEditText: DTVEditTextChangedView,
    private val passwordText: DTVEditTextChangedView,
    saveInfoButton: Button,
    private val baseWifiSettingsFragment: BaseWifiSettingsFragment,
    private val cancelBtn: DTVButton?
) : BaseViewModel() {
    private val ssidText: DTVEditTextChangedView

    private var saveInfoBtn: Button

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    @Inject
    lateinit var spinnerHelper: SpinnerHelper

    /**
     * At most one progress dialog is held: showProgress replaces it and dismissProgress clears it.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * The isConnected value from the last connect response. The wired completion path only
     * finishes while this is true.
     */
    private var wifiConnected = false

    /**
     * Set when a connect response arrives for the current attempt. Until then, validateCompletion
     * only tries the wireless path.
     */
    private var receivedResponse = false

    @Inject
    lateinit var baseProvider: BaseProvider

    /**
     * Compiled on the first SSID check and reused for every later validation.
     */
    private var compiledPattern: Pattern? = null

    /**
     * The trimmed SSID of the attempt in progress. cancel, the timeout and a matching push failure
     * all set it to null, and completion checks compare events against it.
     */
    private var targetSsid: String? = null

    /**
     * The id returned for the connect request. It is used to match a PushApiFailureEvent to this
     * attempt, and it is set to null once a response arrives.
     */
    private var requestId: String? = null

    /**
     * The security type sent with the request. It starts at 0 and is changed by the spinner
     * listener and by setEncryption.
     */
    private var selectedEncryption = 0

    @Inject
    lateinit var timeoutService: TimeoutService

    /**
     * Built in init because it resets this instance's buttons and dialog. onHppConnectionTimeout
     * also reaches it from outside.
     */
    private val hppConnectionTimeoutListener: TimeoutListener

    /**
     * Held so the wired instruction is built only while no dialog is held, and so unregisterOtto
     * can dismiss it.
     */
    private var instructionDialog: AlertDialog? = null

    /**
     * Held so the success dialog is built only while no dialog is held, and so unregisterOtto can
     * dismiss it.
     */
    private var connectedDialog: AlertDialog? = null

    init {
        saveInfoBtn = saveInfoButton
        // Injection must run before setupSecuritySpinner, which reads the lateinit spinnerHelper.
        // Reading it before injection would throw.
        PelreVelApplication.appComponent.inject(this)
        ssidText = ssidEditText
        saveInfoBtn = saveInfoButton
        setupSecuritySpinner(encryptionSpinner)
        saveInfoButton.setOnClickListener { click ->
            val errorMessages = validateData()
            val errorMessageBuilder = StringBuilder()

            // Only a form with no errors sends a request. Otherwise every message is joined, one
            // per line, into a single error dialog.
            if (errorMessages.isEmpty()) {
                save()
            } else {
                for (errorMessage: String? in errorMessages) {
                    errorMessageBuilder.append(errorMessage).append("\n")
                }
                ErrorDialogFragment.showErrorMessages(
                    activity,
                    errorMessageBuilder.toString()
                )
            }
        }
        // When the timer expires, the attempt is abandoned: targetSsid is cleared, a warning is
        // shown, both buttons come back and the progress dialog closes.
        hppConnectionTimeoutListener =
            TimeoutListener { timeout ->
                this@BaseWifiSettingsUpdateViewModel.targetSsid = null
                ToastHelper.showWarningResource(R.string.system_setup_base_unable_to_connect_wifi_timeout)
                this@BaseWifiSettingsUpdateViewModel.showSaveButton()
                this@BaseWifiSettingsUpdateViewModel.showCancelButton()
                this@BaseWifiSettingsUpdateViewModel.dismissProgress()
            }
    }

    fun registerOtto() {
        // After this call, the @Subscribe methods below receive events posted on the shared bus.
        BusProvider.instance.register(this)
    }

    fun unregisterOtto() {
        BusProvider.instance.unregister(this)
        // Ends any attempt in progress before the dialogs are dropped, so the timer and progress
        // dialog do not outlive registration.
        cancel()
        if (null != connectedDialog) {
            connectedDialog!!.dismiss()
        }
        
        // Both dialog fields are set to null so that the next attempt builds fresh dialogs.
        connectedDialog = null
        if (null != instructionDialog) {
            instructionDialog!!.dismiss()
        }
        
        instructionDialog = null
    }

    @Subscribe
    fun onBaseWifiConnectResponseEvent(baseWifiConnectResponseEvent: BaseWifiConnectResponseEvent) {
        // Any response ends the wait for a reply: the request timer stops, and requestId no longer
        // matches later push failures.
        receivedResponse = true
        requestId = null
        timeoutService.cancel()

        wifiConnected = baseWifiConnectResponseEvent.isConnected
        if (!wifiConnected) {
            ToastHelper.showWarningResource(R.string.system_setup_base_unable_to_connect_wifi)
            cancel()
            this.showSaveButton()
            this.showCancelButton()
        } else if (StringUtils.isNotEmpty(targetSsid) && targetSsid == baseWifiConnectResponseEvent.ssid) {
            timeoutService.start(
                BaseWifiSettingsUpdateViewModel.Companion.REQUEST_HTTP_WIFI_CONNECT_MAX_TIMEOUT,
                hppConnectionTimeoutListener
            )
        } else {
            ToastHelper.showWarningResource(R.string.system_setup_base_unable_to_connect_wifi)
            cancel()
        }
    }

    @Subscribe
    fun onPushApiFailureEvent(pushApiFailureEvent: PushApiFailureEvent) {
        // Only a failure carrying this attempt's requestId resets the form. Failures for other
        // requests are ignored.
        if (requestId == pushApiFailureEvent.requestId) {
            requestId = null
            targetSsid = null
            timeoutService.cancel()

            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            this.showSaveButton()
            this.showCancelButton()
            this.dismissProgress()
        }
    }

    @Subscribe
    fun onBaseV3UpdatedEvent(baseUpdatedEvent: BaseUpdatedEvent) {
        // A base update can carry the new customerSsid, so completion is checked again.
        this.validateCompletion()
    }

    @Subscribe
    fun onSystemStatusUpdatedEvent(systemStatusUpdatedEvent: SystemStatusUpdatedEvent) {
        // A status change can make the system connected or change its wired or wireless state, so
        // completion is checked again.
        this.validateCompletion()
    }

    private fun getSecurityListener(spinner: Spinner): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The item's value is parsed as an Int and becomes selectedEncryption. A value
                // that is not a number would throw NumberFormatException.
                val securityTypeKey =
                    spinnerHelper.getValueAtPosition(spinner, position)
                if (null != securityTypeKey) {
                    this@BaseWifiSettingsUpdateViewModel.setSecurity(
                        Integer.parseInt(
                            securityTypeKey
                        )
                    )
                }


                // Picking either WEP entry still selects it, but an error toast warns about that
                // security type.
                if (position == activity.getResources()
                        .getInteger(R.integer.system_setup_WEP_spinner_position) || position == activity.getResources()
                        .getInteger(R.integer.system_setup_WEP_Hidden_spinner_position)
                ) {
                    ToastHelper.showError(
                        activity.getResources()
                            .getString(R.string.base_wifi_settings_wep_security_warning)
                    )
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Maps a security name to a type, for example "wpa2-psk" becomes "WPA2-PSK", which gives 2.
     * "WEP/WPA" gives 1 because WEP is checked first. A name matching neither keeps the previous
     * value, and null changes nothing.
     */
    @SuppressLint("DefaultLocale")
    fun setEncryption(encryptionTypeKey: String?) {
        if (null != encryptionTypeKey) {
            if (encryptionTypeKey.uppercase(Locale.getDefault()).contains(KEYWORD_WEP)) {
                selectedEncryption = 1
            } else if (encryptionTypeKey.uppercase(Locale.getDefault()).contains(KEYWORD_WPA)) {
                selectedEncryption = 2
            }

            // Uses selectedEncryption as the spinner position. If the selection changes, the
            // spinner's listener then sets selectedEncryption again from the item's value.
            encryptionSpinner.setSelection(selectedEncryption)
        }
    }

    private fun dismissProgress() {
        // While the activity is finishing, the dialog is left alone and its reference is kept.
        if (null != progressDialog && !activity.isFinishing()) {
            progressDialog!!.dismiss()
            progressDialog = null
        }
    }

    private fun isSsidInvalid(value: String): Boolean {
        if (null == compiledPattern) {
            compiledPattern =
                Pattern.compile(SSID_PATTERN, Pattern.DOTALL)
        }

        // A full match of SSID_PATTERN means the SSID is rejected as invalid.
        return compiledPattern!!.matcher(value).matches()
    }

    private fun save() {
        wifiConnected = false
        receivedResponse = false
        // The SSID is trimmed the same way validateData checks it. The password below is sent
        // exactly as typed.
        targetSsid = ssidText.getText().toString().trim { it <= ' ' }
        requestId = ApiManager.instance.requestHppWifiConnect(
            targetSsid,
            passwordText.getText().toString(),
            selectedEncryption,
            BaseWifiSettingsUpdateViewModel.Companion.REQUEST_HTTP_WIFI_CONNECT_TIMEOUT
        )
        // An empty id means no request went out, so no timer starts and the buttons stay enabled.
        if (StringUtils.isNullOrEmpty(requestId)) {
            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
        } else {
            // The timer covers the whole attempt. A connect response cancels it and may restart
            // it.
            timeoutService.start(
                BaseWifiSettingsUpdateViewModel.Companion.REQUEST_HTTP_WIFI_CONNECT_MAX_TIMEOUT,
                hppConnectionTimeoutListener
            )
            this.showProgress(activity.getString(R.string.please_wait))
            wifiConnected = false
            // Both buttons stay disabled until cancel, the timeout, a push failure or
            // postSuccessEvent enables them again.
            saveInfoBtn.setEnabled(false)
            if (null != cancelBtn) {
                cancelBtn!!.setEnabled(false)
            }
        }
    }

    private fun showSaveButton() {
        saveInfoBtn.setVisibility(View.VISIBLE)
        saveInfoBtn.setEnabled(true)
    }

    private fun showCancelButton() {
        if (null != cancelBtn) {
            cancelBtn!!.setVisibility(View.VISIBLE)
            cancelBtn!!.setEnabled(true)
        }
    }


    private fun setupSecuritySpinner(spinner: Spinner) {
        // Passes selectedEncryption as text for the initial selection, and the listener that keeps
        // selectedEncryption in step with the spinner.
        spinnerHelper.setupSpinner(
            activity,
            spinner,
            R.xml.hpp_encryption_types,
            selectedEncryption.toString() + "",
            R.layout.spinner_textview,
            getSecurityListener(spinner)
        )
    }

    private fun setSSID(ssid: String) {
        ssidText.setText(ssid)
    }

    private fun setSecurity(selectedSecurity: Int) {
        this.selectedEncryption = selectedSecurity
    }

    /**
     * If every field is blank and no security is chosen, only one combined message is returned.
     * Otherwise each field's if/else-if chain adds at most one message, so there are up to three.
     * For example, an empty SSID, a filled password within the limits and no security gives
     * enter_ssid and security_required.
     */
    private fun validateData(): List<String> {
        val errorMessages: MutableList<String> = ArrayList()

        // Nothing entered at all: report a single message and skip the other checks
        if (ssidText.getText().toString().trim { it <= ' ' }.isEmpty() &&
            passwordText.getText().toString().trim { it <= ' ' }.isEmpty()
            && encryptionSpinner.getSelectedItemPosition() == activity.getResources()
                .getInteger(R.integer.system_setup_none_selected_spinner_position)
        ) {
            errorMessages.add(
                activity.getString(R.string.system_setup_check_all_fields_wifi)
            )
            return errorMessages
        }


        if (ssidText.getText().toString().trim { it <= ' ' }.isEmpty()) {
            errorMessages.add(activity.getString(R.string.enter_ssid))
        } else if (ssidText.getText().toString().length > 32) {
            ssidText.setError(activity.getString(R.string.system_setup_ssid_too_long))
            errorMessages.add(
                activity.getString(R.string.system_setup_ssid_too_long)
            )
        } else if (this.isSsidInvalid(ssidText.getText().toString())) {
            errorMessages.add(
                activity.getString(R.string.system_setup_ssid_invalid)
            )
            ssidText.setError(
                activity.getString(R.string.system_setup_ssid_invalid)
            )
        } else {
            ssidText.setError(null)
            this.setSSID(ssidText.getText().toString())
        }

        // Both length limits are checked against the trimmed password.
        if (passwordText.getText().toString().trim { it <= ' ' }.isEmpty()) {
            errorMessages.add(activity.getString(R.string.enter_password))
        } else if (passwordText.getText().toString().trim { it <= ' ' }.length <
            activity.getResources().getInteger(R.integer.system_setup_password_length_short)
        ) {
            errorMessages.add(
                activity.getString(R.string.system_setup_wifi_connection_short_password_message)
            )
        } else if (passwordText.getText().toString().trim { it <= ' ' }.length >
            activity.getResources().getInteger(R.integer.system_setup_password_length_largest)
        ) {
            errorMessages.add(
                activity.getString(R.string.system_setup_wifi_connection_largest_password_message)
            )
        }

        if (encryptionSpinner.getSelectedItemPosition() == activity.getResources()
                .getInteger(R.integer.system_setup_none_selected_spinner_position)
        ) {
            errorMessages.add(
                activity.getString(R.string.system_setup_security_required)
            )
        }

        return errorMessages
    }

    /**
     * Does nothing unless an attempt is running, so events between attempts are ignored.
     */
    private fun validateCompletion() {
        val systemStatus = systemStatusProvider.find()

        if (StringUtils.isNotEmpty(targetSsid)) {
            if (receivedResponse) {
                // The system must be HPP-activated and connected, and the app must report an
                // established connection. Otherwise the attempt is reported as failed and reset.
                if (systemStatus.isHppActivated && systemStatus.isConnected && ApplicationStateManager.getInstance()
                        .isConnectionEstablished()
                ) {
                    if (systemStatus.isWired) {
                        this.validateCompletionOnWiredSystem()
                    } else if (systemStatus.isWireless) {
                        this.validateCompletionOnWirelessSystem()
                    }
                } else {
                    ToastHelper.showWarning(
                        activity.getString(R.string.system_setup_base_unable_to_connect)
                    )
                    cancel()
                }
            } else if (systemStatus.isWireless) {
                this.validateCompletionOnWirelessSystem()
            }
        }
    }

    private fun validateCompletionOnWiredSystem() {
        // For a wired system, completion only needs the last response to have reported a join.
        if (wifiConnected) {
            cancel()
            // The instruction dialog cannot be dismissed by tapping outside it. Only its OK button
            // leads on to postSuccessEvent.
            if (instructionDialog == null) {
                instructionDialog = AlertDialog.Builder(activity)
                    .setMessage(
                        activity.getResources()
                            .getString(R.string.system_setup_connected_ethernet_selected_wifi)
                    )
                    .setPositiveButton(activity.getString(R.string.ok), { dialog: DialogInterface, which: Int ->
                        onWiredSystemDialogConfirmed(this, dialog, which)
                    })
                    .setCancelable(false).create()

                instructionDialog!!.show()
            }
        }
    }

    /**
     * Re-enables the save button, closes the progress dialog, posts 0 on the bus and reports
     * success to the fragment with a null event.
     */
    private fun postSuccessEvent() {
        this.showSaveButton()
        this.showSaveButton()
        this.dismissProgress()
        BusProvider.instance.post(0)

        baseWifiSettingsFragment.onSetConfigSuccessEvent(null)
    }

    private fun validateCompletionOnWirelessSystem() {
        // Completion is confirmed only when the first base's customerSsid equals the requested
        // SSID and the system is not disconnected.
        val base = baseProvider.findFirstBase()
        if (null != base) {
            if (StringUtils.isNotEmpty(targetSsid) && targetSsid == base.customerSsid) {
                val systemStatus = systemStatusProvider.find()
                if (!systemStatus.isSystemDisconnected) {
                    // A leftover wired instruction dialog is closed so that only the success
                    // dialog remains.
                    if (null != instructionDialog) {
                        instructionDialog!!.dismiss()
                    }
                    
                    instructionDialog = null
                    if (connectedDialog == null) {
                        connectedDialog = AlertDialog.Builder(activity)
                            .setTitle("Connected!")
                            .setMessage(
                                activity.getResources()
                                    .getString(
                                        R.string.base_wifi_successful_connection,
                                        base.customerSsid
                                    )
                            )
                            .setPositiveButton(activity.getString(R.string.ok), { dialog: DialogInterface, which: Int ->
                                onWirelessSystemDialogConfirmed(this, dialog, which)
                            })
                            .setCancelable(false).create()

                        connectedDialog!!.show()
                    }
                    // Resets right after the dialog appears, so later status events fail the
                    // running-attempt check and cannot show it again.
                    cancel()
                }
            }
        }
    }

    /**
     * Clears every attempt field and the timer, then restores both buttons and closes the progress
     * dialog.
     */
    private fun cancel() {
        receivedResponse = false
        targetSsid = null
        requestId = null
        timeoutService.cancel()

        this.showSaveButton()
        this.showCancelButton()
        this.dismissProgress()
    }

    private fun showProgress(message: String) {
        // Closes any dialog already shown, so progress dialogs never stack.
        this.dismissProgress()
        progressDialog = ProgressDialog(activity)
        progressDialog!!.setCancelable(false)
        progressDialog!!.setMessage(message)
        progressDialog!!.show()
    }

    /**
     * A click on the save button, for SetupHubClickListener mode 2: runs the button's own listener.
     */
    fun onSaveInfoClick(view: View) {
        // Runs the same validation and save as a real click on the button.
        saveInfoBtn.callOnClick()
    }

    companion object {
        /**
         * OK in the wired system's instruction dialog (BaseWifiSettingsClickListener 0).
         */
        fun onWiredSystemDialogConfirmed(model: BaseWifiSettingsUpdateViewModel, dialog: DialogInterface, which: Int) {
            // postSuccessEvent is private, so it is called through the model.
            with(model) {
                postSuccessEvent()
            }
        }

        /**
         * OK in the "Connected!" dialog of a wireless system (BaseWifiSettingsClickListener 1).
         */
        fun onWirelessSystemDialogConfirmed(model: BaseWifiSettingsUpdateViewModel, dialog: DialogInterface, which: Int) {
            with(model) {
                // Success is reported before the dialog closes. connectedDialog stays set, which
                // stops another success dialog until unregisterOtto clears it.
                postSuccessEvent()
                if (null != connectedDialog) {
                    connectedDialog!!.dismiss()
                }
            }
        }

        private val TAG: String = "userInterface"

        private val KEYWORD_WEP = "WEP"

        private val KEYWORD_WPA = "WPA"

        private val TRIM_SPACE = ' '

        /**
         * Passed to ApiManager as the request's own timeout.
         */
        private val REQUEST_HTTP_WIFI_CONNECT_TIMEOUT: Int = 45

        /**
         * Used by timeoutService for the whole attempt, both at save time and again after a
         * matching response.
         */
        private val REQUEST_HTTP_WIFI_CONNECT_MAX_TIMEOUT: Int = 90


        /**
         * Compiled with DOTALL in isSsidInvalid. Any SSID that this pattern matches in full is
         * rejected.
         */
        private val SSID_PATTERN: String = "^(.*?[*?\\u0023+*?\\u0026+*?\\u002B+*?\\u0060+*?]+.*?)\$"

        /**
         * The HPP connection timeout, for TimeoutDispatcher kind 6.
         */
        fun onHppConnectionTimeout(model: BaseWifiSettingsUpdateViewModel, timeout: Int) {
            // Runs the same reset as the instance's own timer firing.
            model.hppConnectionTimeoutListener.onTimeout(timeout)
        }
    }
}
