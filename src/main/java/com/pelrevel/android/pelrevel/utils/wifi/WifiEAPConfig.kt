package com.pelrevel.android.pelrevel.utils.wifi

import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiEnterpriseConfig
import android.net.wifi.WifiManager

/**
 * WPA2-Enterprise (802.1x EAP) settings of one saved network, read from the system's configured
 * networks, and the helper that writes them into a WifiConfiguration.
 */
@Suppress("DEPRECATION", "MissingPermission")
class WifiEAPConfig(wifiManager: WifiManager?, ssid: String?) {
    var eapIdentity: String? = null
    var eapPassword: String? = null

    /** The phase-2 method by name (NONE, PAP, MSCHAP, MSCHAPV2, GTC). */
    var phase2Value: String? = null

    /** The CA certificate choice; UNSPECIFIED when the network has none. */
    var caCertificate: String? = null

    init {
        // Configured networks keep the SSID in double quotes. If several match, the last one read
        // sets the fields; with no match every field stays null.
        wifiManager?.configuredNetworks?.forEach { config ->
            if (config.SSID != null && config.SSID == "\"$ssid\"") {
                readConfiguration(config)
            }
        }
    }

    private fun readConfiguration(config: WifiConfiguration) {
        val enterpriseConfig = config.enterpriseConfig ?: return
        // Empty values count as not set.
        eapIdentity = enterpriseConfig.identity?.takeIf { it.isNotEmpty() }
        eapPassword = enterpriseConfig.password?.takeIf { it.isNotEmpty() }
        phase2Value = PHASE2_NAMES.getOrNull(enterpriseConfig.phase2Method)
        caCertificate = enterpriseConfig.caCertificate?.subjectX500Principal?.name ?: UNSPECIFIED
    }

    companion object {
        const val UNSPECIFIED = "(Unspecified)"

        /** Indexed by the WifiEnterpriseConfig.Phase2 constants. */
        private val PHASE2_NAMES = arrayOf("NONE", "PAP", "MSCHAP", "MSCHAPV2", "GTC")

        /**
         * Makes config an 802.1x EAP network and mutates it in place. A null password keeps the
         * stored one, and a phase-2 name that is not listed keeps the current method. Only
         * UNSPECIFIED is offered as CA certificate, so no certificate is installed here.
         */
        @JvmStatic
        fun applyEnterpriseConfig(config: WifiConfiguration, password: String?, phase2: String?, caCertificate: String?) {
            // The network is probed for by SSID even when the access point does not broadcast it.
            config.hiddenSSID = true

            config.allowedKeyManagement.clear()
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP)
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X)

            val enterpriseConfig = config.enterpriseConfig ?: WifiEnterpriseConfig()
            if (password != null) {
                enterpriseConfig.password = password
            }
            val phase2Method = PHASE2_NAMES.indexOf(phase2)
            if (phase2Method >= 0) {
                enterpriseConfig.phase2Method = phase2Method
            }
            config.enterpriseConfig = enterpriseConfig
        }
    }
}
