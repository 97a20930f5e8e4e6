/*
 * Synchronous helpers that give the user-agent value and check whether a device ID is the current
 * device.
 */
package com.pelderix.core.authentikate.api

import androidx.annotation.Keep

@Keep
interface UtilityOperations {
    fun getUserAgentValue(): String
    fun isCurrentDevice(deviceId: String): Boolean
}
