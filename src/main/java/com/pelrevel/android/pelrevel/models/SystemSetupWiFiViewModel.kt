package com.pelrevel.android.pelrevel.models

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.events.BaseUpdatedEvent
import com.pelrevel.android.pelrevel.events.BaseWifiConnectResponseEvent
import com.pelrevel.android.pelrevel.events.SystemSetupWifiConnectedEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.trimWhitespace
import com.pelrevel.android.pelrevel.extensions.withPositiveButton
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.fragments.PortCheckerDialogFragment
import com.pelrevel.android.pelrevel.helpers.TimeoutListener
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.PortChecker
import com.pelrevel.android.pelrevel.utils.SpinnerHelper
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R
import java.util.regex.Pattern
import javax.inject.Inject

class SystemSetupWiFiViewModel(
    val context: Context,
    val encryptionSpinner: Spinner,
    val ssidText: DTVEditTextChangedView,
    val passwordText: DTVEditTextChangedView,
    val saveInfoBtn: DTVTextView
) : BaseViewModel() {

    // the request id from the wifi connection message
    private var requestId: String? = null

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    @Inject
    lateinit var baseProvider: BaseProvider

    @Inject
    lateinit var spinnerHelper: SpinnerHelper

    private var progressDialog: ProgressDialog? = null

    // controls whether we can validate values or not
    private var canValidate: Boolean = false

    // if is currently waiting for the wifi being connected
    private var wifiConnected: Boolean = false
    private var connectedSsid = ""

    private var systemSetupInstructionDialog: AlertDialog? = null
    private var systemSetupConnectedDialog: AlertDialog? = null

    // the currently selected encryption
    private var selectedEncryption: Int = 0

    private var foregrounded: Boolean = false

    // Are port checkers active, have we checked the base ports, have we checked the app ports
    private var portsChecking: Boolean = false
    private var basePortChecked: Boolean = false
    private var appPortChecked: Boolean = false
    private var portCheckFailed: Boolean = false

    @Inject
    lateinit var timeoutService: TimeoutService

    /**
     * Fires REQUEST_HTTP_WIFI_CONNECT_MAX_TIMEOUT seconds after start with no cancel. Clearing
     * canValidate makes later status events skip the port checks, and the save button is
     * re-enabled so the user can retry.
     */
    private val hppConnectionTimeoutListener = object : TimeoutListener {
        override fun onTimeout(seconds: Int) {
            canValidate = false
            dismissProgress()
            ToastHelper.showWarningResource(R.string.system_setup_base_unable_to_connect_wifi)
            setSaveInfoBtnVisible()
        }

    }

    private fun getSecurityListener(spinner: Spinner): AdapterView.OnItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, arg3: Long) {
                // Spinner values from hpp_encryption_types must parse as Int, or toInt throws
                // NumberFormatException. A null value leaves the selection unchanged.
                spinnerHelper.getValueAtPosition(spinner, position)?.apply {
                    setSecurity(this.toInt())
                }

                //Example warning for security types WEP
                if (position == context.resources.getInteger(R.integer.system_setup_WEP_spinner_position) ||
                    position == context.resources.getInteger(R.integer.system_setup_WEP_Hidden_spinner_position))
                    ToastHelper.showError(context.resources.getString(R.string.base_wifi_settings_wep_security_warning))
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {
                // Nothing to be done
            }
        }

    init {
        PelreVelApplication.appComponent.inject(this)
        // Setup spinners
        setupSecuritySpinner(encryptionSpinner)

        // Register click listeners
        saveInfoBtn.setOnClickListener { validateData().apply {
            when {
                this.isNotEmpty() -> {
                    // Each message ends with "\n", so two errors give "a\nb\n".
                    val errorMessages = StringBuilder()
                    for (message in this) {
                        errorMessages.append(message)
                        errorMessages.append("\n")
                    }
                    ErrorDialogFragment.showErrorMessages(context as FragmentActivity, errorMessages.toString())
                }
                else -> save()
            }
        } }
    }

    /**
     * setSSID
     *
     * This method sets the SSID based on the passed in string.
     *
     * @param ssid the string value to set the SSID too
     */
    private fun setSSID(ssid: String) {
        this.ssidText.setText(ssid)
    }

    fun setEncryption(encryptionTypeKey: String?) {
        encryptionTypeKey?.apply {
            // WEP is tested before WPA. Any key holding WPA (for example "WPA2") selects 2. A key
            // with neither keeps the previous selection, which is still applied to the spinner. A
            // null key changes nothing.
            if (encryptionTypeKey.uppercase().contains(WEP)) {
                selectedEncryption = 1
            } else if (encryptionTypeKey.uppercase().contains(WPA)) {
                selectedEncryption = 2
            }
            encryptionSpinner.setSelection(selectedEncryption)
        }
    }

    /**
     * setSecurity
     *
     * This method sets the security value based on the passed in integer.
     *
     * @param security the encryption type value selected in the spinner
     */
    private fun setSecurity(security: Int) {
        selectedEncryption = security
    }

    private fun setupSecuritySpinner(securitySpinner: Spinner) {
        spinnerHelper.setupSpinner(
            context,
            securitySpinner,
            R.xml.hpp_encryption_types,
            selectedEncryption.toString(),
            R.layout.spinner_textview,
            getSecurityListener(securitySpinner)
        )
    }

    /**
     * showProgress
     *
     *
     * This method sets up and shows the progress dialog with a given string.
     *
     * @param systemSetupWaitingForResponseWifi
     *
     * *the string that needs to be set in the dialog
     */
    private fun showProgress(systemSetupWaitingForResponseWifi: String) {
        // The old dialog is dismissed first so dialogs never stack. Only the newest one is kept in
        // progressDialog.
        dismissProgress()

        progressDialog = ProgressDialog(context).apply {
            // Not cancelable: it only ends through dismissProgress on a result, timeout, failure
            // or unregister.
            setCancelable(false)
            setMessage(systemSetupWaitingForResponseWifi)
            show()
        }
    }

    /**
     * dismissProgress
     *
     * This method attempts to dismiss the progress dialog if it's not null.
     *
     */
    private fun dismissProgress() {
        progressDialog?.apply {
            dismiss()
            progressDialog = null
        }
    }

    /**
     * onSucceededWIFIConnection
     *
     * This method displays an AlertDialog when the base has successfully
     * connected to the set wifi connection information.
     */
    private fun onSucceededWIFIConnection() {
        val systemStatus = systemStatusProvider.find()
        // Wired takes priority over wireless. If neither is set, nothing is shown and
        // postSuccessEvent never runs.
        when {
            systemStatus.isWired -> {
                systemSetupInstructionDialog?.dismiss()
                systemSetupInstructionDialog =
                    AlertDialog.Builder(context)
                        .setMessage(context.resources.getString(R.string.system_setup_connected_ethernet_selected_wifi))
                        .withPositiveButton(context.getString(R.string.ok)) {
                            postSuccessEvent()
                        }
                        .setCancelable(false)
                        .create()
                systemSetupInstructionDialog?.show()

            }
            systemStatus.isWireless -> {
                systemSetupInstructionDialog?.dismiss()

                // Built only once while non-null, so repeated success calls show one dialog.
                // unregister clears it so a later success can show it again.
                if (systemSetupConnectedDialog == null) {
                    systemSetupConnectedDialog = AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.connected_exclamation))
                        .setMessage(context.resources.getString(R.string.base_wifi_successful_connection, connectedSsid))
                        .withPositiveButton(context.getString(R.string.ok)) {
                            postSuccessEvent()
                        }
                        .setCancelable(false)
                        .create()
                    systemSetupConnectedDialog?.show()
                }
            }
        }
    }

    /**
     * Posting the event lets listeners move on. The save button is re-enabled first so this screen
     * stays usable if it remains visible.
     */
    private fun postSuccessEvent() {
        setSaveInfoBtnVisible()
        BusProvider.instance.post(SystemSetupWifiConnectedEvent())
        dismissProgress()
    }

    private fun save() {
        requestId = ApiManager.instance.requestHppWifiConnect(
                ssidText.text.toString(),
                passwordText.text.toString(),
                selectedEncryption, REQUEST_HTTP_WIFI_CONNECT_TIMEOUT
        )

        // On a null or empty id nothing is started. No timer or progress runs, and the flags and
        // button state stay as they were.
        if (StringUtils.isNullOrEmpty(requestId)) {
            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            return
        } else {
            timeoutService.start(REQUEST_HTTP_WIFI_CONNECT_MAX_TIMEOUT, hppConnectionTimeoutListener)
            showProgress("Updating WiFi config")
        }

        // wifiConnected goes false so checkState ignores status events until the base confirms the
        // connection for this request.
        wifiConnected = false
        saveInfoBtn.isEnabled = false
        canValidate = false
    }

    private fun setSaveInfoBtnVisible() {
            saveInfoBtn.visibility = View.VISIBLE
            saveInfoBtn.isEnabled = true
    }

    private fun showPortCheckerDialog(activity: FragmentActivity) {
        // Only show the dialog if the activity is in the foreground
        if (foregrounded) {
            val tag = PortCheckerDialogFragment.TAG
            // Both port checkers call this on failure; the tag lookup keeps it to one dialog.
            if (activity.supportFragmentManager.findFragmentByTag(tag) == null) {
                // Dismiss the progress dialog before the port checker is shown
                dismissProgress()
                val portCheckerDialogFragment = PortCheckerDialogFragment()
                portCheckerDialogFragment.arguments = bundleOf("requestCode" to PORT_CHECKER_REQUEST_CODE)
                portCheckerDialogFragment.isCancelable = false
                portCheckerDialogFragment.show(activity.supportFragmentManager, tag)

                // Forces this to be executed synchronously instead of having to wait on a UI refresh
                try {
                    // Runs the show transaction now so findFragmentByTag sees the dialog at once.
                    // Without it, both checkers failing in a row could each pass the null check
                    // and show two dialogs.
                    activity.supportFragmentManager.executePendingTransactions()
                } catch (e: Exception) {
                }
            }
        }
    }

    @Subscribe
    fun onBaseConfigUpdate(event: BaseUpdatedEvent?) {
        checkState()
    }

    /**
     * Acts only after a connected response for the typed SSID (wifiConnected) and while validation
     * is still wanted (canValidate). The text is compared untrimmed with the base's customerSsid.
     * With no base found the values never match, and the progress dialog stays up until the next
     * update or the timeout.
     */
    private fun checkState() {
        if (canValidate && wifiConnected) {
            // If the SSID has matched now
            if (ssidText.text.toString() == baseProvider.findFirstBase()?.customerSsid) {
                // Stop waiting for the base to connect
                dismissProgress()
                canValidate = false
                // Perform port checks
                startCheckingPorts()
                // Set the save info button to visible
                setSaveInfoBtnVisible()
                timeoutService.cancel()
            } else {
                showProgress(context.getString(R.string.ssid_doesnt_match_waiting))
            }
        }
    }

    /**
     * Starts the port checkers and display dialogs if any to fail (only while in the foreground).
     * Only allows one set of checks to be run at a time.
     */
    private fun startCheckingPorts() {
        // Do not attempt to start another check if checking is currently running
        if (!portsChecking) {
            portsChecking = true
            // Reset the check flags
            basePortChecked = false
            appPortChecked = false
            portCheckFailed = false

            // Killing the timeoutService to ensure that if the timer triggers, then
            // the current logic will not be interrupted.
            timeoutService.cancel()
            // Display the wait message
            showProgress(context.getString(R.string.checking_ports_connectivity))
            // Create and input a list of endpoints
            PortChecker(selectedEndpoint.portCheckTimeoutMS, *selectedEndpoint.baseControlPortCheckEndpoints)
                .execute(object : PortChecker.PortCheckerResultListener {
                    override fun onPortCheckResult(result: Boolean, map: Map<String, Boolean>?) {
                        basePortChecked = true
                        // If the ports failed, display the port checker dialog while the activity is in the foreground.
                        if (!result) {
                            portCheckFailed = true
                            showPortCheckerDialog(context as FragmentActivity)
                        }

                        // If both checkers have completed, kill the progress dialog and if the app is foregrounded and both checkers passed, then process the success flow.
                        if (appPortChecked && basePortChecked) {
                            dismissProgress()
                            portsChecking = false
                            if (foregrounded && !portCheckFailed) {
                                onSucceededWIFIConnection()
                                canValidate = false
                            }
                        }
                    }
                })
            PortChecker(selectedEndpoint.portCheckTimeoutMS, *selectedEndpoint.applicationPortCheckEndpoints)
                .execute(object : PortChecker.PortCheckerResultListener {
                    override fun onPortCheckResult(result: Boolean, map: Map<String, Boolean>?) {
                        appPortChecked = true
                        // If the ports failed, display the port checker dialog while the activity is in the foreground.
                        if (!result) {
                            portCheckFailed = true
                            showPortCheckerDialog(context as FragmentActivity)
                            canValidate = false
                        }

                        // If both checkers have completed, kill the progress dialog and if the app is foregrounded and both checkers passed, then process the success flow.
                        if (appPortChecked && basePortChecked) {
                            dismissProgress()
                            portsChecking = false
                            if (foregrounded && !portCheckFailed) {
                                onSucceededWIFIConnection()
                                canValidate = false
                            }
                        }
                    }
                })
        }
    }

    @Subscribe
    fun onSystemStatusUpdatedEvent(systemStatusUpdatedEvent: SystemStatusUpdatedEvent) {
        checkState()
    }

    @Subscribe
    fun onPushApiFailureEvent(pushApiFailureEvent: PushApiFailureEvent) {
        // Failures for other requests are ignored. Clearing requestId means a repeat failure event
        // for this request does nothing.
        if (pushApiFailureEvent.requestId == requestId) {
            requestId = null
            canValidate = false
            dismissProgress()
            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            timeoutService.cancel()
            setSaveInfoBtnVisible()
        }
    }

    @Subscribe
    fun onBaseWifiConnectResponseEvent(baseWifiConnectResponseEvent: BaseWifiConnectResponseEvent) {
        requestId = null
        // Stop waiting for the base to connect
        timeoutService.cancel()
        if (!baseWifiConnectResponseEvent.isConnected) {
            dismissProgress()
            ToastHelper.showWarningResource(R.string.system_setup_base_unable_to_connect_wifi)
            setSaveInfoBtnVisible()
        } else if (baseWifiConnectResponseEvent.ssid == ssidText.text.toString()) {
            wifiConnected = true
            connectedSsid = baseWifiConnectResponseEvent.ssid
            canValidate = true
            // The timer restarts for a new 60-second window, this time waiting on the status
            // update that checkState needs.
            timeoutService.start(REQUEST_HTTP_WIFI_CONNECT_MAX_TIMEOUT, hppConnectionTimeoutListener)
            showProgress("Waiting for system status update")
            // Checks straight away in case the base data already shows the new SSID, since no
            // further update event may come.
            checkState()
        } else {
            ToastHelper.showWarningResource(R.string.system_setup_base_unable_to_connect_wifi)
            ssidText.text.toString()
            dismissProgress()
            setSaveInfoBtnVisible()
        }
    }

    private fun validateData(): List<String> = mutableListOf<String>().apply {
        when {
            // When all three are empty, one combined message replaces the separate SSID, password
            // and security messages.
            ssidText.text.toString().trimWhitespace().isEmpty() &&
            passwordText.text.toString().trimWhitespace().isEmpty() &&
            encryptionSpinner.selectedItemPosition == context.resources.getInteger(R.integer.system_setup_none_selected_spinner_position) -> {
                add(context.getString(R.string.system_setup_check_all_fields_wifi))
            }
            else -> {
                when {
                    ssidText.text.toString().trimWhitespace().isEmpty() -> {
                        add(context.getString(R.string.enter_ssid))
                    }
                    // An SSID is at most 32 characters long
                    ssidText.text.toString().length > 32 -> {
                        val errorStr = context.getString(R.string.system_setup_ssid_too_long)
                        ssidText.error = errorStr
                        add(context.getString(R.string.system_setup_ssid_too_long))
                    }
                    isSsidInvalid(ssidText.text.toString()) -> {
                        val errorStr = context.getString(R.string.system_setup_ssid_invalid)
                        ssidText.error = errorStr
                        add(errorStr)
                    }
                    else -> {
                        ssidText.error = null
                        // A valid SSID is written back trimmed before save() reads the field.
                        setSSID(ssidText.text.toString().trim())
                    }
                }
                when {
                    passwordText.text.toString().trimWhitespace().isEmpty() -> {
                        add(context.getString(R.string.enter_password))
                    }
                    // Length bounds apply to the trimmed password, but save() sends the untrimmed
                    // text.
                    passwordText.text.toString().trimWhitespace().length < context.resources.getInteger(R.integer.system_setup_password_length_short) -> {
                        add(context.getString(R.string.system_setup_wifi_connection_short_password_message))
                    }
                    passwordText.text.toString().trimWhitespace().length > context.resources.getInteger(R.integer.system_setup_password_length_largest) -> {
                        add(context.getString(R.string.system_setup_wifi_connection_largest_password_message))
                    }
                }
                if (encryptionSpinner.selectedItemPosition == context.resources.getInteger(R.integer.system_setup_none_selected_spinner_position))
                    add(context.getString(R.string.system_setup_security_required))
            }
        }
    }

    /**
     * Validates the SSID based on regex pattern requirements
     *
     * @param ssid incoming SSID string
     * @return true if the SSID holds one of the characters SSID_PATTERN lists (not allowed), false otherwise.
     */
    private fun isSsidInvalid(ssid: String): Boolean {
        // Compiled once per instance on first use. DOTALL lets "." match line breaks, so
        // multi-line text is tested as a whole.
        if (compiledPattern == null) {
            compiledPattern = Pattern.compile(SSID_PATTERN, Pattern.DOTALL)
        }

        // True when the SSID matches the pattern (holds a character that is not allowed).
        return compiledPattern?.matcher(ssid)?.matches() == true
    }

    private var compiledPattern: Pattern? = null

    /**
     * Bus events reach this object only between register and unregister. Events sent while
     * unregistered are lost, so state is re-checked when a connection was already confirmed.
     */
    fun register() {
        BusProvider.instance.register(this)
        foregrounded = true
        if (wifiConnected) {
            checkState()
        }
    }

    /**
     * Leaving the foreground ends any pending wait. The timer is cancelled, dialogs are closed and
     * the save button is enabled again.
     */
    fun unregister() {
        BusProvider.instance.unregister(this)
        foregrounded = false
        canValidate = false
        systemSetupConnectedDialog?.apply {
            dismiss()
            systemSetupConnectedDialog = null
        }
        systemSetupInstructionDialog?.apply {
            dismiss()
            systemSetupInstructionDialog = null
        }
        timeoutService.cancel()
        setSaveInfoBtnVisible()
        dismissProgress()
    }

    /**
     * REQUEST_HTTP_WIFI_CONNECT_TIMEOUT goes to the base with the request, while the local timer
     * uses the max value, so the app waits 45 + 15 = 60 seconds and the base's own limit runs out
     * first.
     */
    companion object {
        private val CLASS_NAME = SystemSetupWiFiViewModel::class.java.simpleName
        const val WPA = "WPA"
        const val WEP = "WEP"
        private const val REQUEST_HTTP_WIFI_CONNECT_TIMEOUT = 45 // 45 seconds passed to base.
        private const val REQUEST_HTTP_WIFI_CONNECT_MAX_TIMEOUT = REQUEST_HTTP_WIFI_CONNECT_TIMEOUT + 15 // 60 seconds timeout after requesting wifi connection.
        private const val SSID_PATTERN = "^(.*?[*?\\u0023+*?\\u0026+*?\\u002B+*?\\u0060+*?]+.*?)$" //regex for mutable_ssid
        const val TAG = "userInterface"

        const val PORT_CHECKER_REQUEST_CODE = 1000

        /**
         * The HPP connection timeout, for TimeoutDispatcher kind 7.
         */
        fun onHppConnectionTimeout(model: SystemSetupWiFiViewModel, seconds: Int) {
            model.hppConnectionTimeoutListener.onTimeout(seconds)
        }
    }

    /**
     * Resolved on first port check, not at construction.
     */
    private val selectedEndpoint: EndPoint by lazy {
        PelreVelApplication.instance.endPoint
    }
}
