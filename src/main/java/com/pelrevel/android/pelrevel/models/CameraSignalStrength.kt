/*
 * Holds one camera's signal report as mutable fields and turns its signalStrength into a coarse
 * level that picks a drawable for a large or small signal icon. Both icon getters read the private
 * translatedSignalLevel, which runs the recursive calculateSignalLevel from a threshold of 100 and
 * a top level of 3 on each access. Nothing is cached, so a changed signalStrength shows up on the
 * next read. equals, hashCode and toString cover every constructor field, timestamp included.
 */
package com.pelrevel.android.pelrevel.models

import com.pelrevel.phone.R

/**
 * timestamp defaults to the construction time in milliseconds, so two instances built from the
 * same other values at different moments are unequal.
 */
data class CameraSignalStrength(
        var cmsId: Int = 0,
        var ingridAccountNumber: Int = 0,
        var streamMediaId: Int = 0,
        var cameraNumber: Int = 0,
        var isBogus: Boolean = false,
        var cameraId: Long = 0,
        var idString: String? = null,
        var currentRSSI: Int = 0,
        var signalStrength: Int = 0,
        var ssid: String? = null,
        var messageType: String? = null,
        var priority: Int = 0,
        var timeToLive: Int = 0,
        var deliveryMode: Int = 0,
        var timestamp: Long = System.currentTimeMillis()
) {
    // Drops one level for every 33 points the strength lies at or below the threshold
    private fun calculateSignalLevel(rssi: Int, numLevels: Int, currentLevel: Int): Int {
        // Example from translatedSignalLevel: 80 stays at 3; 50 passes the 67 threshold once and
        // gives 2; 20 gives 1; 0 gives 0; -40 also passes the 1 threshold and gives -1. No level
        // above the starting one comes out, and each 33 points below 100 adds one recursive call.
        return if (rssi <= (numLevels - 33)) {
            calculateSignalLevel(rssi, numLevels - 33, currentLevel - 1)
        } else {
            currentLevel
        }
    }

    private val translatedSignalLevel: Int
        get() = calculateSignalLevel(signalStrength, 100, SIGNAL_LEVEL)

    val largeIconResourceId: Int
        get() {
            // Levels outside 0 to 5, such as the -1 from a strength of -40, give 0, which is not a
            // valid resource id.
            return when (translatedSignalLevel) {
                5 -> R.drawable.wifi_5blue
                4 -> R.drawable.wifi_1gray
                3 -> R.drawable.wifi_2gray
                2 -> R.drawable.wifi_3gray
                1 -> R.drawable.wifi_4gray
                0 -> R.drawable.wifi_5gray
                else -> 0
            }
        }

    val smallIconResourceId: Int
        get() {
            // A strength above 67 gives level 3 and ic_signal_good; a negative level gives 0.
            return when (translatedSignalLevel) {
                3 -> R.drawable.ic_signal_good
                2 -> R.drawable.ic_signal_ok
                1 -> R.drawable.ic_signal_bad
                0 -> R.drawable.ic_no_signal
                else -> 0
            }
        }

    /**
     * Compares every field in constructor order; hashCode below folds the same fields, so equal
     * objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CameraSignalStrength
        if (cmsId != other.cmsId) return false
        if (ingridAccountNumber != other.ingridAccountNumber) return false
        if (streamMediaId != other.streamMediaId) return false
        if (cameraNumber != other.cameraNumber) return false
        if (isBogus != other.isBogus) return false
        if (cameraId != other.cameraId) return false
        if (idString != other.idString) return false
        if (currentRSSI != other.currentRSSI) return false
        if (signalStrength != other.signalStrength) return false
        if (ssid != other.ssid) return false
        if (messageType != other.messageType) return false
        if (priority != other.priority) return false
        if (timeToLive != other.timeToLive) return false
        if (deliveryMode != other.deliveryMode) return false
        if (timestamp != other.timestamp) return false
        return true
    }

    override fun hashCode(): Int {
        var result = cmsId
        result = 31 * result + ingridAccountNumber
        result = 31 * result + streamMediaId
        result = 31 * result + cameraNumber
        result = 31 * result + (if (isBogus) 1 else 0)
        result = 31 * result + cameraId.hashCode()
        result = 31 * result + (idString?.hashCode() ?: 0)
        result = 31 * result + currentRSSI
        result = 31 * result + signalStrength
        result = 31 * result + (ssid?.hashCode() ?: 0)
        result = 31 * result + (messageType?.hashCode() ?: 0)
        result = 31 * result + priority
        result = 31 * result + timeToLive
        result = 31 * result + deliveryMode
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        // The raw string keeps a line break after each field.
        return """CameraSignalStrength{cmsId=$cmsId, 
            ingridAccountNumber=$ingridAccountNumber, 
            streamMediaId=$streamMediaId, 
            cameraNumber=$cameraNumber, 
            bogus=$isBogus, 
            cameraId=$cameraId, 
            idString='$idString', 
            currentRSSI=$currentRSSI, 
            signalStrength=$signalStrength, 
            ssid='$ssid', 
            messageType='$messageType', 
            priority=$priority, 
            timeToLive=$timeToLive, 
            deliveryMode=$deliveryMode, 
            timestamp=$timestamp}""".trimIndent()
    }

    companion object {
        /**
         * Starting level handed to calculateSignalLevel, so it is the highest level any strength
         * can reach.
         */
        private const val SIGNAL_LEVEL = 3
    }
}
