/*
 * Lets the user pick a Wi-Fi network from scan results, fill in credentials for its security type
 * and connect to it, reporting progress as the connection comes up. onResume registers the
 * fragment with the event bus, the NetworkConnectionManager listener lists and a supplicant-state
 * receiver, then starts a scan; onPause undoes each of these. Scan callbacks refresh the list
 * adapter and the detail pane, which showNetworkDetails and setupEncryptionPane fill from the
 * chosen network. The Connect button leads to connectNetwork, which builds or looks up a
 * WifiConfiguration and enables it. It records pendingSsid and connectStartTime, which
 * onEndpointConnectionChangedEvent uses to finish the activity once that network is up.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.callback.DispatchingCallback
import app.ui.listeners.ViewClickListener
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.adapters.WifiNetworksAdapter
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraWifiClickListener
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HADeviceItemClickListener
import com.pelrevel.android.pelrevel.databinding.FragmentWifiConfigBinding
import com.pelrevel.android.pelrevel.events.push.EndpointConnectionChangedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.BaseFragment
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.manager.definition.AccessPointConnectedListener
import com.pelrevel.android.pelrevel.manager.definition.AccessPointDisconnectedListener
import com.pelrevel.android.pelrevel.manager.definition.AvailableAccessPointListUpdateListener
import com.pelrevel.android.pelrevel.manager.definition.SummaryScanResult
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.ConnectionInfoProviderBridge
import com.pelrevel.android.pelrevel.models.NetworkEncryptionType
import com.pelrevel.android.pelrevel.settings.WiFiPreferenceProvider
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Crypto
import com.pelrevel.android.pelrevel.utils.wifi.WifiEAPConfig
import com.pelrevel.android.pelrevel.utils.wifi.WifiUtils
import com.pelrevel.phone.R
import javax.inject.Inject

/**
 * Receives connect, disconnect and new-scan-list callbacks from NetworkConnectionManager while
 * resumed, and supplicant broadcasts through its own receiver.
 */
@Suppress("UNUSED_PARAMETER")
class WifiConfigFragment : BaseFragment(), AccessPointConnectedListener,
        AccessPointDisconnectedListener, AvailableAccessPointListUpdateListener {
    /**
     * Set by enableWifi, which onCreateView calls before anything else reads it.
     */
    var wifiManager: WifiManager? = null
    /**
     * Created lazily by the first updateNetworkList call; later calls only swap its data.
     */
    var networksAdapter: WifiNetworksAdapter? = null
    /**
     * When false, every supplicant broadcast clears and hides the status line instead of
     * describing the state.
     */
    var showStatus = false
    lateinit var wifiUtils: WifiUtils
    /**
     * Dismissed in onPause so no dialog outlives the visible fragment.
     */
    var alertDialog: AlertDialog? = null
    /**
     * SSID whose detail pane was last reset; showNetworkDetails clears the typed fields only when
     * a different SSID arrives.
     */
    private var selectedSsid: String? = null
    /**
     * SSID handed to the last successful connectNetwork call, compared with the connected SSID
     * before the activity is finished.
     */
    private var pendingSsid: String? = null
    /** True from Add network until a pick from the list: the pane then shows the added network, which scans leave. */
    var showsAddedNetwork = false

    /**
     * Registered in onCreate, because an activity-result launcher has to be registered before the
     * fragment is started.
     */
    private lateinit var requestLocationPermissionsLauncher: ActivityResultLauncher<String>

    /**
     * Stores an encrypted key per SSID, read back by showNetworkDetails; filled by the injection
     * in onCreate.
     */
    @Inject
    lateinit var wiFiPreferenceProvider: WiFiPreferenceProvider

    val binding: FragmentWifiConfigBinding by lifecycleViewBinding {
        FragmentWifiConfigBinding.inflate(layoutInflater)
    }

    /**
     * Tells onEndpointConnectionChangedEvent whether the endpoint is connected.
     */
    private val connectionInfoProvider = ConnectionInfoProviderBridge().connectionInfoProvider
    /**
     * Stays at -1 until connectNetwork succeeds, so a bus event before any connect attempt cannot
     * finish the activity in force-update mode.
     */
    private var connectStartTime: Long = -1

    /**
     * Chooses what a connected endpoint does: when true, the activity finishes only after the
     * network this fragment asked for is up; when false, it finishes on any connection and
     * showConnected shows the wait-for-host progress.
     */
    private var forceUpdate = true

    @Suppress("DEPRECATION")
    private var handler = Handler()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        wifiUtils = WifiUtils()

        // The saved state takes precedence over the launch arguments for the force-update flag
        forceUpdate = if (savedInstanceState != null) {
            // The key is the one onSaveInstanceState writes.
            savedInstanceState.getBoolean("force_update")
        } else {
            arguments?.getBoolean("force_update", false) ?: false
        }

        binding.wifiConnecting.visibility = View.GONE
        // Starts on the WPA layout before any network is chosen.
        setupEncryptionPane(NetworkEncryptionType.PSK)
        enableWifi()
        // One listener class serves both buttons; the second argument picks which action it
        // dispatches.
        binding.addNetworkButton.setOnClickListener(WifiConfigClickListener(this, 0))
        binding.scanNetworksButton.setOnClickListener(WifiConfigClickListener(this, 1))

        return binding.root
    }

    override fun onPause() {
        super.onPause()

        // Safe-call, since no dialog may have been shown.
        alertDialog?.dismiss()

        BusProvider.getInstance().unregister(this)

        val netConnectManager = NetworkConnectionManager.getInstance()
        netConnectManager.removeAccessPointConnectedListener(this)
        netConnectManager.removeAccessPointDisconnectedListener(this)
        netConnectManager.removeAvailableAccessPointListUpdateListener(this)

        // Must mirror the registration in onResume, because unregistering a receiver that is not
        // registered throws.
        activity?.unregisterReceiver(wifiSupplicantStateReceiver)
    }

    override fun onResume() {
        super.onResume()

        // Registration here and removal in onPause keep bus events and manager callbacks to the
        // resumed period only.
        BusProvider.getInstance().register(this)

        val netConnectManager = NetworkConnectionManager.getInstance()
        netConnectManager.addAccessPointConnectedListener(this)
        netConnectManager.addAccessPointDisconnectedListener(this)
        netConnectManager.addAvailableAccessPointListUpdateListener(this)

        activity?.registerReceiver(wifiSupplicantStateReceiver,
                IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION))

        startScanning()
        // The permission request starts only when neither fine nor coarse location is granted; the
        // grant arrives through the launcher's callback.
        if (ContextCompat.checkSelfPermission(requireContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
            &&
            ContextCompat.checkSelfPermission(requireContext(),
                android.Manifest.permission.ACCESS_COARSE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED) {

            requestLocationPermissionsLauncher.launch(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        } else {
            startScanning()
        }

        netConnectManager?.let {
            // Fills the list at once from the manager's last results instead of waiting for the
            // new scan.
            updateNetworkList(it.copyScanResults())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onCreateView, so recreation keeps the same finish behaviour.
        outState.putBoolean("force_update", forceUpdate)
    }

    override fun accessPointListAvailable() {
        // The adapter gets this copy first, so the selected index below refers to the fresh list.
        val availableWifiNetworks = NetworkConnectionManager.getInstance().copyScanResults()
        updateNetworkList(availableWifiNetworks)

        // -1 when nothing is selected or the adapter does not exist yet.
        val selectedPosition = networksAdapter?.indexOfSelectedSsid() ?: -1
        if (showsAddedNetwork) {
            // A network added by name keeps its pane, and what was typed in it.
        } else if (selectedPosition < 0 || selectedPosition >= availableWifiNetworks.size) {
            networksAdapter?.selectPosition(-1)
            binding.networkConnectContainer.visibility = View.INVISIBLE
        } else {
            val network = networksAdapter!!.results[selectedPosition]
            val encryptionType = if (networksAdapter == null) {
                NetworkEncryptionType.OPEN
            } else {
                // An empty or unrecognised capabilities string falls back to an open network.
                WifiNetworksAdapter.encryptionTypeOf(network.capabilities ?: "")
                    ?: NetworkEncryptionType.OPEN
            }
            // Same SSID as before, so the fields the user typed are kept; only the signal text and
            // the buttons are refreshed.
            showNetworkDetails(network.ssid ?: "", network.level, encryptionType)
        }

        // Ends the scanning indicator that startScanning or a SCANNING broadcast turned on.
        binding.scanningInProgress.visibility = View.GONE
        binding.scanNetworksButton.visibility = View.VISIBLE
    }

    /**
     * Returns true once the network is enabled and Wi-Fi is on, after which success is reported
     * asynchronously by the receiver, connectOccurred and the bus event; returns false when no
     * configuration can be found or added, or when Wi-Fi is off.
     */
    fun connectNetwork(password: String?, type: NetworkEncryptionType?, ssid: String?,
                       phase2: String?, cert: String?): Boolean {
        var wifiConfig: WifiConfiguration? = null
        // A typed password (or an open network) makes a new configuration; a null password uses the
        // network the system has saved.
        if (password != null || type == NetworkEncryptionType.OPEN) {
            val networkPass = type?.encryptionType

            wifiConfig = WifiConfiguration()
            // WifiConfiguration expects a UTF-8 SSID in double quotes; the saved-network search
            // below compares against the same quoted form.
            wifiConfig.SSID = "\"$ssid\""

            if (networkPass == NetworkEncryptionType.EAP.encryptionType) {
                WifiEAPConfig.applyEnterpriseConfig(wifiConfig, password, phase2, cert)
                // The pane's method (its spinner lists EapMethods in WifiEnterpriseConfig.Eap's order, PEAP 0),
                // identity and anonymous identity go with the password and phase 2.
                with(binding.includedEapNetworkLayout) {
                    // Stores the spinner position directly as the EAP method, so the spinner's
                    // order has to stay aligned with the platform's method constants.
                    wifiConfig.enterpriseConfig.eapMethod = connectNetworkEapMethodSpinner.selectedItemPosition
                    wifiConfig.enterpriseConfig.identity = connectNetworkIdentity.text.toString()
                    wifiConfig.enterpriseConfig.anonymousIdentity = connectNetworkAnonIdentity.text.toString()
                }
            } else if (networkPass == NetworkEncryptionType.PSK.encryptionType) {
                // A quoted key is read as an ASCII passphrase rather than as raw hex.
                wifiConfig.preSharedKey = "\"$password\""
                // Marks the network as hidden, so the system probes for it even when the SSID is
                // not broadcast.
                wifiConfig.hiddenSSID = true
                wifiConfig.status = WifiConfiguration.Status.ENABLED
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            } else if (networkPass == NetworkEncryptionType.WEP.encryptionType) {
                val isHex10 = password?.matches(Regex("^[0-9A-Fa-f]{10}$")) ?: false
                val isHex26 = password?.matches(Regex("^[0-9A-Fa-f]{26}$")) ?: false
                val isHex58 = password?.matches(Regex("^[0-9A-Fa-f]{58}$")) ?: false

                // A password of exactly 10, 26 or 58 hex digits is used unquoted as a raw key;
                // anything else is quoted as ASCII, so "abc12" becomes "\"abc12\"" while
                // "0123456789" stays as typed.
                val wpass = if (isHex10 || isHex26 || isHex58) password else "\"$password\""

                wifiConfig.wepKeys[0] = wpass
                wifiConfig.wepTxKeyIndex = 0
                wifiConfig.priority = 1
                wifiConfig.status = WifiConfiguration.Status.ENABLED
                wifiConfig.hiddenSSID = true
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN)
                wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA)
                wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
                wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)

                wifiConfig.toString()
            } else if (networkPass == NetworkEncryptionType.OPEN.encryptionType) {
                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            }
        } else {
            // Lists the networks saved on the device; reading it needs location permission, which
            // onResume asks for.
            @SuppressLint("MissingPermission") val list = wifiManager?.configuredNetworks
            val encpMode: String = type!!.encryptionType

            list?.forEach {
                // The last saved entry whose quoted SSID matches wins; with no match, wifiConfig
                // stays null and the method fails below.
                if (it.SSID != null && it.SSID == "\"$ssid\"") wifiConfig = it
            }

            if (encpMode == NetworkEncryptionType.EAP.encryptionType) {
                wifiConfig?.let {
                    val wifiEAPConfig = WifiEAPConfig(wifiManager, ssid)

                    // A stored EAP network keeps its password; only the phase 2 method and CA
                    // certificate saved for this SSID are applied again.
                    WifiEAPConfig.applyEnterpriseConfig(it, null, wifiEAPConfig.phase2Value,
                            wifiEAPConfig.caCertificate)
                }
            }
        }

        if (wifiConfig == null) {
            val s = getString(R.string.network_state_invalid)
            showStatusMessage(R.color.ls_red, s)
            return false
        }

        // A networkId of -1 marks a configuration built above that the system does not know yet; a
        // saved one already has an id.
        var netId = wifiConfig!!.networkId
        if (netId == -1) {
            // addNetwork returns -1 when the system rejects the configuration, which is reported
            // as a wrong password.
            netId = wifiManager?.addNetwork(wifiConfig) ?: -1

            if (netId == -1) {
                val s = getString(R.string.network_state_invalid_password)
                showStatusMessage(R.color.ls_red, s)
                startScanning()
                return false
            }

            // Falls back to updateNetwork when saving the configuration list does not report
            // success.
            if (wifiManager?.saveConfiguration() != true) {
                wifiManager?.updateNetwork(wifiConfig)
            }
        }

        wifiManager?.let {
            // Dropping the current link first lets enableNetwork with true switch to the new id,
            // disabling the others, before reconnect.
            it.disconnect()
            it.enableNetwork(netId, true)
            it.reconnect()
        }

        return if (wifiManager?.isWifiEnabled == true) {
            // Starts the window that onEndpointConnectionChangedEvent checks, tied to the SSID
            // expected to appear.
            connectStartTime = System.currentTimeMillis()
            pendingSsid = ssid

            binding.wifiConnecting.visibility = View.VISIBLE
            true
        } else {
            Toast.makeText(PelreVelApplication.getInstance(), "Wifi is not enabled",
                    Toast.LENGTH_LONG).show()

            binding.wifiConnecting.visibility = View.GONE
            false
        }
    }

    private val wifiSupplicantStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION == action) {
                val wifiState = intent.getParcelableExtra<SupplicantState>(
                    WifiManager.EXTRA_NEW_STATE
                )
                // -1 when the broadcast carries no error code.
                val supl_error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)

                if (!showStatus) {
                    binding.wifiConnecting.visibility = View.GONE
                    binding.connectStatusText.text = ""
                    binding.connectStatusText.visibility = View.INVISIBLE
                    binding.waitForHostProgressLayout.visibility = View.INVISIBLE
                } else {
                    // Each broadcast first hides the connecting spinner and the host progress; the
                    // branches below then set the message.
                    binding.wifiConnecting.visibility = View.GONE
                    binding.connectStatusText.visibility = View.VISIBLE
                    binding.waitForHostProgressLayout.visibility = View.INVISIBLE

                    when (wifiState) {
                        SupplicantState.ASSOCIATING -> {
                            val s = getString(R.string.network_state_associating)
                            showStatusMessage(R.color.ls_blue, s)
                        }

                        SupplicantState.ASSOCIATED -> {
                            val s = getString(R.string.network_state_connecting)
                            showStatusMessage(R.color.ls_blue, s)
                        }

                        SupplicantState.FOUR_WAY_HANDSHAKE -> {
                            val s = getString(R.string.network_state_connecting)
                            showStatusMessage(R.color.ls_blue, s)
                        }

                        // Handshake and idle states leave the previous message on screen.
                        SupplicantState.GROUP_HANDSHAKE -> {}
                        SupplicantState.AUTHENTICATING -> {
                            val s = getString(R.string.network_state_authenticating)
                            showStatusMessage(R.color.ls_blue, s)
                        }

                        SupplicantState.SCANNING -> {
                            // A system-initiated scan shows the same indicator as startScanning;
                            // accessPointListAvailable hides it again.
                            binding.scanningInProgress.visibility = View.VISIBLE
                            binding.scanNetworksButton.visibility = View.GONE
                        }

                        SupplicantState.COMPLETED -> {
                            // Shows the connected message, plus host progress when not in
                            // force-update mode.
                            showConnected()
                        }

                        SupplicantState.DISCONNECTED, SupplicantState.INTERFACE_DISABLED, SupplicantState.INACTIVE -> {}
                        SupplicantState.DORMANT -> {
                            val s = getString(R.string.network_state_dormant)
                            showStatusMessage(R.color.ls_red, s)
                        }

                        SupplicantState.UNINITIALIZED -> {
                            val s = getString(R.string.network_state_uninitialized)
                            showStatusMessage(R.color.ls_red, s)
                        }
                        SupplicantState.INVALID -> {
                            val s = getString(R.string.network_state_invalid)
                            showStatusMessage(R.color.ls_red, s)
                        }

                        else -> {
                            val s = getString(R.string.network_state_unknown)
                            showStatusMessage(R.color.ls_red, s)
                        }
                    }

                    // Checked after the state switch, so an authentication failure overrides
                    // whatever message the state produced.
                    if (supl_error == WifiManager.ERROR_AUTHENTICATING) {
                        val s = getString(R.string.network_state_authenticating_failed)
                        showStatusMessage(R.color.ls_red, s)
                    }
                }
            }
        }
    }

    /**
     * color is a colour resource id, resolved against the text view's context.
     */
    fun showStatusMessage(color: Int, message: String) {
        binding.connectStatusText.apply {
            visibility = View.VISIBLE
            text = message
            setTextColor(ContextCompat.getColor(context, color))
        }
    }

    override fun connectOccurred(apSsid: String) {
        // Refreshes the list from the manager's current results so the connected entry is shown as
        // it now stands.
        networksAdapter?.setNetworks(
            NetworkConnectionManager.getInstance().copyScanResults()
        )
        showConnected()
    }

    override fun disconnectOccurred() {
        // An empty message clears the status text while leaving the view visible.
        showStatusMessage(R.color.ls_blue, "")
        networksAdapter?.setNetworks(
            NetworkConnectionManager.getInstance().copyScanResults()
        )
        // Asks for a fresh scan, which ends in accessPointListAvailable.
        NetworkConnectionManager.getInstance().wifiManager.startScan()
    }

    /**
     * True means credentials are already stored for the network, so the fields are emptied and the
     * hints show placeholder text rather than asking for input; in both cases all three fields are
     * cleared.
     */
    fun updateEapHints(isEapConfigValid: Boolean) {
        binding.includedEapNetworkLayout.apply {
            if (isEapConfigValid) {
                connectNetworkPassword.apply {
                    setText("")
                    setHint(R.string.wifi_password_representation)
                }
                connectNetworkIdentity.apply {
                    setText("")
                    setHint(R.string.wifi_identity_representation)
                }
                connectNetworkAnonIdentity.apply {
                    setText("")
                    setHint(R.string.wifi_anon_identity_representation)
                }
            } else {
                connectNetworkPassword.apply {
                    setText("")
                    setHint(R.string.wifi_enter_password)
                }
                connectNetworkIdentity.apply {
                    setText("")
                    setHint(R.string.wifi_enter_identity)
                }
                connectNetworkAnonIdentity.apply {
                    setText("")
                    setHint(R.string.wifi_enter_anon_identity)
                }
            }
        }
    }

    /**
     * Runs on every list pick and again on every scan for the selected network; the reset block
     * runs only for a new SSID, so repeated calls keep what was typed.
     */
    fun showNetworkDetails(ssid: String, level: Int, encryptionType: NetworkEncryptionType?) {
        binding.networkConnectContainer.visibility = View.VISIBLE
        if (ssid != selectedSsid) {
            updateEapHints(
                    when (encryptionType) {
                        NetworkEncryptionType.EAP -> {
                            val ewc = WifiEAPConfig(wifiManager, ssid)
                            // Counts as stored only when both the password and the identity are
                            // present.
                            ewc.eapPassword != null && ewc.eapIdentity != null
                        }
                        NetworkEncryptionType.PSK -> {
                            wifiUtils.getPreSharedKey(ssid) != null
                        }
                        else -> false
                    }
            )
            selectedSsid = ssid

            with(binding) {
                includedWpaNetworkLayout.wifiShowPassword.isChecked = false
                networkConnectContainer.requestFocus()

                // An SSID with no saved entry returns "", which skips decryption and leaves the
                // password field empty.
                val wifiKey = wiFiPreferenceProvider.getString(ssid, "")

                var decryptedKey: String? = null
                if (!wifiKey.isNullOrBlank()) {
                    try {
                        // A key that cannot be decrypted leaves decryptedKey null, so the field is
                        // emptied rather than filled with the stored text.
                        decryptedKey  = Crypto.decrypt(wifiKey)
                    } catch (t: Exception) {
                        t.message
                    }
                }

                includedEapNetworkLayout.connectNetworkPassword.setText(decryptedKey ?: "")
            }
        }
        binding.includedEapNetworkLayout.connectNetworkName.text = ssid
        // The connected network offers only Forget, a saved PSK network offers Connect and Forget,
        // and any other network offers only Connect.
        if (ssid == wifiUtils.connectedNetworkSSID) {
            with(binding.includedEapNetworkLayout) {
                connectWifiButton.visibility = View.GONE
                forgetWifiButton.visibility = View.VISIBLE
            }
        } else {
            if (wifiUtils.getPreSharedKey(ssid) != null) {
                with(binding.includedEapNetworkLayout) {
                    connectWifiButton.visibility = View.VISIBLE
                    forgetWifiButton.visibility = View.VISIBLE
                }
            } else {
                with(binding.includedEapNetworkLayout) {
                    connectWifiButton.visibility = View.VISIBLE
                    forgetWifiButton.visibility = View.GONE
                }
            }
        }
        binding.includedEapNetworkLayout.connectNetworkSecurity.text =
                encryptionType!!.displayEncryptionType()
        // For this type the identity field shows a fixed label and the password is hidden.
        if (encryptionType.encryptionType == "ESS") {
            with(binding.includedEapNetworkLayout) {
                connectNetworkIdentity.setText(R.string.connect_network_security)
                connectNetworkPassword.visibility = View.INVISIBLE
            }
        }
        // A level of 999 gets no signal bucket and shows "Unknown".
        val signalRes = if (level == 999) {
            null
        } else {
            // The RSSI is bucketed into levels 0 to 5, so the two weakest buckets share the
            // not-in-range text.
            when (WifiManager.calculateSignalLevel(level, 6)) {
                0, 1 -> R.string.connect_signal_strength_not_in_range
                2 -> R.string.connect_signal_strength_poor
                3 -> R.string.connect_signal_strength_fair
                4 -> R.string.connect_signal_strength_good
                5 -> R.string.connect_signal_strength_excellent
                else -> null
            }
        }
        binding.includedEapNetworkLayout.connectSignalStrength.text =
                signalRes?.let { getString(it) } ?: "Unknown"

        // Listeners are attached on every call, so they always carry the SSID and type currently
        // shown.
        binding.includedEapNetworkLayout.forgetWifiButton
                .setOnClickListener(ViewClickListener(9, this, ssid))

        binding.includedEapNetworkLayout.connectWifiButton
                .setOnClickListener(CameraWifiClickListener(this, ssid, encryptionType, 1))
    }

    /**
     * The open and WPA panes are hidden first so at most one shows. The EAP pane holds what
     * showNetworkDetails fills for every type (name, password, Connect; the WPA pane stands in it),
     * so it shows for each listed type, with its method and identity fields for EAP alone and no
     * password for an open network. A null or unlisted type leaves them all hidden. The listeners
     * at the end are attached whatever the type.
     */
    fun setupEncryptionPane(networkType: NetworkEncryptionType?) {
        with(binding) {
            includedWpaNetworkLayout.root.visibility = View.GONE
            includedOpenNetworkLayout.root.visibility = View.GONE
        }
        with(binding.includedEapNetworkLayout) {
            root.visibility = if (networkType == null) View.GONE else View.VISIBLE
            val eap = if (networkType == NetworkEncryptionType.EAP) View.VISIBLE else View.GONE
            listOf(connectNetworkEapMethodSpinner.parent as View, connectNetworkIdentity, wifiShowAdvance).forEach { it.visibility = eap }
            wifiShowAdvance.isChecked = false
            connectNetworkPassword.visibility = if (networkType == NetworkEncryptionType.OPEN) View.GONE else View.VISIBLE
        }

        when (networkType) {
            NetworkEncryptionType.OPEN -> {
                binding.includedOpenNetworkLayout.root.visibility = View.VISIBLE
            }

            NetworkEncryptionType.WEP,
            NetworkEncryptionType.PSK -> {
                binding.includedWpaNetworkLayout.root.visibility = View.VISIBLE
                // The WEP and PSK password is entered in the EAP pane's password field, which this
                // layout shares.
                binding.includedEapNetworkLayout.connectNetworkPassword.setEmptyDoneEditingListener()
            }

            NetworkEncryptionType.EAP -> {
                with(binding.includedEapNetworkLayout) {
                    root.visibility = View.VISIBLE
                    connectNetworkPassword.setEmptyDoneEditingListener()
                    connectNetworkIdentity.setEmptyDoneEditingListener()
                    connectNetworkAnonIdentity.setEmptyDoneEditingListener()

                    // Order matches the method position that connectNetwork stores as the EAP
                    // method.
                    connectNetworkEapMethodSpinner.adapter =
                        ArrayAdapter(
                            binding.root.context,
                            R.layout.spinner_textview_smaller,
                            arrayOf(
                                EapMethods.PEAP.value,
                                EapMethods.TLS.value,
                                EapMethods.TTLS.value,
                                EapMethods.PWD.value
                            )
                        )
                    connectNetworkEapPhase2AuthSpinner.apply {
                        adapter = ArrayAdapter(
                            binding.root.context,
                            R.layout.spinner_textview_smaller,
                            arrayOf(
                                Phase2Auth.NONE.value,
                                Phase2Auth.PAP.value,
                                Phase2Auth.MSCHAP.value,
                                Phase2Auth.MSCHAPV2.value,
                                Phase2Auth.GTC.value
                            )
                        )
                        setSelection(3) /* MSCHAPV2 as default choice */
                    }
                    // Offers only a single unspecified entry for the CA certificate.
                    connectNetworkEapCaCertSpinner.adapter =
                        ArrayAdapter(
                            binding.root.context,
                            R.layout.spinner_textview_smaller,
                            unspecifiedOptions
                        )
                    wifiShowAdvance.setOnCheckedChangeListener(
                        WifiConfigCheckedListener(
                            this@WifiConfigFragment,
                            1
                        )
                    )
                }
            }
            else -> {

            }
        }

        binding.includedWpaNetworkLayout.wifiShowPassword
                .setOnCheckedChangeListener(WifiConfigCheckedListener(this, 0))
        // The editor action on the shared password field is wired for every type, not only for
        // EAP.
        binding.includedEapNetworkLayout.connectNetworkPassword
                .setOnEditorActionListener(EditorActionDispatcher(this, 0))
    }

    @Suppress("DEPRECATION")
    fun enableWifi() {
        // Taken from the application context on every call, so the manager does not hold on to the
        // fragment's activity.
        wifiManager = PelreVelApplication.getInstance().applicationContext
                .getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (!wifiManager!!.isWifiEnabled) {
            // Turns Wi-Fi on when it is off; the change is asynchronous, so scans started right
            // after may find it still off.
            wifiManager?.isWifiEnabled = true
        }
    }

    fun updateNetworkList(netsList: ArrayList<SummaryScanResult>) {
        // The first call creates the adapter and attaches the item click listener; later calls
        // only replace its data.
        networksAdapter?.let {
            it.setNetworks(netsList)
        } ?: run {
            networksAdapter = WifiNetworksAdapter(binding.root.context, netsList)
            binding.wifiNetworksList.adapter = networksAdapter
            binding.wifiNetworksList.onItemClickListener = HADeviceItemClickListener(1, this)
        }
    }

    fun showConnected() {
        // The SSID is read from the system at the moment the message is built.
        showStatusMessage(R.color.ls_blue, "Connected to " + wifiUtils.connectedNetworkSSID)

        if (!forceUpdate) {
            binding.waitForHostProgressLayout.visibility = View.VISIBLE
        }
    }

    fun startScanning() {
        // Shows the indicator until accessPointListAvailable reports the results.
        binding.scanningInProgress.visibility = View.VISIBLE
        binding.scanNetworksButton.visibility = View.GONE

        // Wi-Fi is switched on first, so a scan is not requested on a disabled radio.
        enableWifi()

        NetworkConnectionManager.getInstance().wifiManager.startScan()
    }

    @Subscribe
    fun onEndpointConnectionChangedEvent(event: EndpointConnectionChangedEvent?) {
        // Only connected events are acted on; disconnect events are ignored.
        if (connectionInfoProvider.isConnected) {
            // In force-update mode, finishing needs a connect started by this fragment and the
            // connected SSID equal to pendingSsid, e.g. pendingSsid "Home" and current SSID
            // "Home".
            if (isResumed && forceUpdate && (connectStartTime > 0)) {
                val currentSsid = wifiUtils.connectedNetworkSSID
                if (currentSsid == pendingSsid) {
                    Toast.makeText(PelreVelApplication.getInstance(), "Connected to $pendingSsid",
                            Toast.LENGTH_SHORT).show()
                    activity?.takeUnless { it.isFinishing }?.finish()
                }
            } else if (isResumed && !forceUpdate) {
                // Without force update, any connection while resumed finishes the activity.
                activity?.takeUnless { it.isFinishing }?.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injects the preference provider before any view code uses it.
        PelreVelApplication.getAppComponent().inject(this)

        // The permission result is routed through a dispatching callback that carries a fixed
        // request code.
        requestLocationPermissionsLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(),
            DispatchingCallback(this, 16)::onActivityResult)
    }

    /**
     * The value strings are the text shown in the EAP method spinner, in the order
     * setupEncryptionPane lists them.
     */
    enum class EapMethods(val value: String) {
        PEAP("PEAP"),
        TLS("TLS"),
        TTLS("TTLS"),
        PWD("PWD")
    }

    /**
     * Labels for the phase 2 spinner; setupEncryptionPane selects index 3 as the default.
     */
    enum class Phase2Auth(val value: String) {
        NONE("NONE"),
        PAP("PAP"),
        MSCHAP("MSCHAP"),
        MSCHAPV2("MSCHAPV2"),
        GTC("GTC")
    }

    /**
     * The only entry in the CA certificate spinner.
     */
    private val unspecifiedOptions = arrayOf("(Unspecified)")

    companion object {
        const val TAG = "WifiConfigFragment"

        private val signalIcons = SparseIntArray().apply {
            put(0, 0)
            put(1, R.drawable.ic_wifi_lock_0)
            put(2, R.drawable.ic_wifi_lock_2)
            put(3, R.drawable.ic_wifi_lock_4)
        }
    }
}
