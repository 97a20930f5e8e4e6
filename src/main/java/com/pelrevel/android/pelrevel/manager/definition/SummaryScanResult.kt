/*
 * Copies the BSSID, SSID, capabilities, signal level and frequency out of an Android Wi-Fi
 * ScanResult into a plain object and can log them in one debug line. The no-argument constructor
 * leaves the strings null and the numbers zero.
 */
package com.pelrevel.android.pelrevel.manager.definition

import android.util.Log
import com.pelrevel.android.pelrevel.extensions.emptyIfBlank
import java.util.Locale

/**
 * Display and extraction alternative to android.net.wifi.ScanResult
 */
class SummaryScanResult() {


    var bssid: String? = null
    var ssid: String? = null
    var capabilities: String? = null
    var level: Int = 0
    var frequency: Int = 0


    /**
     * A null scan result yields empty strings and zero level and frequency, so the string fields
     * are never null after this constructor.
     */
    constructor(scanResult: android.net.wifi.ScanResult?) : this() {
        if (scanResult == null) {
            bssid = ""
            ssid = ""
            capabilities = ""
            level = 0
            frequency = 0
        } else {
            // Each string field passes through emptyIfBlank before being stored.
            bssid = scanResult.BSSID.emptyIfBlank()
            ssid = scanResult.SSID.emptyIfBlank()
            capabilities = scanResult.capabilities.emptyIfBlank()
            level = scanResult.level
            frequency = scanResult.frequency
        }
    }


    /**
     * Format a minimal scan result detail
     */
    fun logDetails() {
        // Locale.US keeps the number formatting the same whatever the device locale is. Null
        // fields print as "null".
        Log.d("SummaryScanResult", String.format(Locale.US,
                "SummaryScanResult: BSSID:[%s] SSID:[%s] capabilities:[%s] level:[%d] freq:[%d]",
                bssid,
                ssid,
                capabilities,
                level,
                frequency))
    }

    companion object
}
