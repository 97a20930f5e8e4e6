/*
 * Describes Wi-Fi security types, each with a display label, a type string and a serialization
 * number, and converts from each of these forms back to a type. Every lookup falls back to OPEN
 * when nothing matches.
 */
package com.pelrevel.android.pelrevel.models

enum class NetworkEncryptionType(
    private val displayType: String,
    val encryptionType: String,
    val serializationValue: Int
) {
    PSK("WPA", "PSK", 2),
    EAP("802.1x EAP", "EAP", 0),
    WEP("WEP", "WEP", 1),
    OPEN("OPEN", "OPEN", 0);

    fun displayEncryptionType() = displayType

    /**
     * For example, PSK gives "Secured with WPA", while OPEN gives just "OPEN".
     */
    fun displayUserFriendlyEncryptionType(): String {
        return if (this == OPEN) {
            displayType
        } else {
            "Secured with $displayType"
        }
    }

    companion object {

        /**
         * Unknown values fall back to OPEN. Value 0 resolves to OPEN: the last declared match wins,
         * and EAP is declared before OPEN.
         */
        fun fromSerializedValue(serializedValue: Int) = values().lastOrNull {
            it.serializationValue == serializedValue
        } ?: OPEN

        /**
         * Matches when the stored string contains the argument, for example "PS" gives PSK;
         * constants are checked in declaration order.
         */
        fun fromEncryptionTypeValue(encryptionTypeValue: String) = values().firstOrNull {
            it.encryptionType.contains(encryptionTypeValue)
        } ?: OPEN

        fun fromDisplayEncryption(encryptionType: String) = values().firstOrNull {
            it.displayEncryptionType().contains(encryptionType)
        } ?: OPEN

        fun defaultValue() = OPEN
    }
}
