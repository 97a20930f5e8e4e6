/*
 * Models the reply to a Wi-Fi site survey, which Jackson decodes from JSON under
 * "wifiSiteSurveyResponse" into a request id, an error text, a last-update text and a list of Site
 * entries. Every nullable input is normalised in init: strings become "" and the list becomes an
 * empty list, so callers always read non-null values. Each Site classifies its own encryption-mode
 * text and frequency through computed properties. The response's equals and hashCode cover all
 * four stored values.
 */
package com.pelrevel.android.pelrevel.model.domain.transport

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonRootName(value = "wifiSiteSurveyResponse")
@JsonIgnoreProperties(ignoreUnknown = true)
class WifiSiteSurveyResponse @JsonCreator constructor(
    @param:JsonProperty(value = "requestId") requestId: String?,
    @param:JsonProperty(value = "errorMessage") errorMessage: String?,
    @param:JsonProperty(value = "lastupdate") lastupdate: String?,
    @param:JsonProperty(value = "sites") sites: List<Site>?
) : BaseMessage() {
    val requestId: String
    /**
     * Read from the JSON key "lastupdate"; it is private and used only by equals and hashCode.
     */
    private val lastUpdate: String
    val errorMessage: String
    val sites: List<Site>
    override val messageType: MessageType
        get() = MessageType.WIFI_SITE_SURVEY_RESPONSE

    override fun toLogString(): String {
        return "Wifi Site Survey Response"
    }

    init {
        this.requestId = requestId ?: ""
        lastUpdate = lastupdate ?: ""
        this.errorMessage = errorMessage ?: ""
        this.sites = sites ?: ArrayList<Site>(0)
    }

    /**
     * One scanned network; frequency and signal are stored as given, while null text fields become
     * "".
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Site(
        @param:JsonProperty(value = "ssid") ssid: String?,
        @param:JsonProperty(value = "bssid") bssid: String?,
        @param:JsonProperty(value = "frequency") val frequency: Int,
        @param:JsonProperty(value = "signal") val signal: Int,
        @param:JsonProperty(value = "encryptionMode") encryptionMode: String?
    ) {
        val ssid: String
        val bssid: String
        val encryptionMode: String

        /**
         * Prefix match, so a mode such as "WPA2 PSK" counts as WPA2, while "WPA WPA2" does not
         * because it starts with "WPA ".
         */
        val isWPA2EncryptionMode: Boolean
            get() = encryptionMode.startsWith(NETWORK_SECURITY_WPA_2)

        val isWPAWPA2EncryptionMode: Boolean
            get() = encryptionMode.startsWith(NETWORK_SECURITY_WPA_WPA_2)

        /**
         * Open and Enterprise need an exact, case-sensitive match, unlike the prefix checks for
         * WEP, WPA2 and WPA WPA2.
         */
        val isEnterpriseNetwork: Boolean
            get() = encryptionMode == NETWORK_SECURITY_ENTERPRISE

        val isOpenNetwork: Boolean
            get() = encryptionMode == NETWORK_SECURITY_OPEN

        val isWEPEncryptionMode: Boolean
            get() = encryptionMode.startsWith(NETWORK_SECURITY_WEP)

        /**
         * Both bounds are inclusive: 2412 gives true, while 5180 gives false.
         */
        val is24GhzNetwork: Boolean
            get() = frequency >= 2400 && frequency <= 2500

        /**
         * True when the mode is none of open, WPA2, WPA/WPA2, WEP or enterprise.
         */
        val isUnknownEncryptionMode: Boolean
            get() = (!this.isOpenNetwork && !this.isWPA2EncryptionMode && !this.isWPAWPA2EncryptionMode
                    && !this.isWEPEncryptionMode && !this.isEnterpriseNetwork)

        init {
            this.ssid = if (ssid != null) ssid else ""
            this.bssid = if (bssid != null) bssid else ""
            // A null mode becomes "", which matches none of the checks, so isUnknownEncryptionMode
            // is true for it.
            this.encryptionMode = if (encryptionMode != null) encryptionMode else ""
        }

        companion object {

            private val NETWORK_SECURITY_WEP = "WEP"
            private val NETWORK_SECURITY_WPA_2 = "WPA2"
            private val NETWORK_SECURITY_WPA_WPA_2 = "WPA WPA2"
            private val NETWORK_SECURITY_OPEN = "Open"
            private val NETWORK_SECURITY_ENTERPRISE = "Enterprise"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WifiSiteSurveyResponse) return false

        if (requestId != other.requestId) return false
        if (lastUpdate != other.lastUpdate) return false
        // The strings are compared first; the list comparison then delegates to List equality,
        // element by element in order.
        return if (errorMessage != other.errorMessage) false else sites == other.sites
    }

    override fun hashCode(): Int {
        var result = requestId.hashCode()
        result = 31 * result + lastUpdate.hashCode()
        result = 31 * result + errorMessage.hashCode()
        result = 31 * result + sites.hashCode()
        return result
    }
}
