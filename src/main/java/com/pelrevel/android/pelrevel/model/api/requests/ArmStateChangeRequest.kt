/*
 * Describes an arm or disarm command with a user code, built through companion factory methods
 * that fix the mode flags. The five presets differ in arming, stay and instant; each enables exit
 * delay, and bypass-all is on for every arming preset but off for disarm. isLocal is not stored
 * but read from the shared application state on every access.
 */
package com.pelrevel.android.pelrevel.model.api.requests

import com.pelrevel.android.pelrevel.manager.ApplicationStateManager

import kotlin.jvm.JvmStatic

class ArmStateChangeRequest(
    val isArming: Boolean,
    val isStay: Boolean,
    val isInstant: Boolean,
    val userCode: String,
    val isExitDelayEnabled: Boolean,
    val isBypassAll: Boolean) {
    companion object {

        @JvmStatic
        fun getArmAwayInstantRequest(userCode: String): ArmStateChangeRequest {
            return ArmStateChangeRequest(
                isArming = true,
                isStay = false,
                isInstant = true,
                userCode = userCode,
                isExitDelayEnabled = true,
                isBypassAll = true
            )
        }

        @JvmStatic
        fun getArmAwayRequest(userCode: String): ArmStateChangeRequest {
            return ArmStateChangeRequest(
                isArming = true,
                isStay = false,
                isInstant = false,
                userCode = userCode,
                isExitDelayEnabled = true,
                isBypassAll = true
            )
        }

        @JvmStatic
        fun getArmStayInstantRequest(userCode: String): ArmStateChangeRequest {
            return ArmStateChangeRequest(
                isArming = true,
                isStay = true,
                isInstant = true,
                userCode = userCode,
                isExitDelayEnabled = true,
                isBypassAll = true
            )
        }

        @JvmStatic
        fun getArmStayRequest(userCode: String): ArmStateChangeRequest {
            return ArmStateChangeRequest(
                isArming = true,
                isStay = true,
                isInstant = false,
                userCode = userCode,
                isExitDelayEnabled = true,
                isBypassAll = true
            )
        }

        /**
         * Disarm clears every mode flag and bypass-all but still sets exit delay, as the arming
         * presets do.
         */
        @JvmStatic
        fun getDisarmRequest(userCode: String): ArmStateChangeRequest {
            return ArmStateChangeRequest(
                isArming = false,
                isStay = false,
                isInstant = false,
                userCode = userCode,
                isExitDelayEnabled = true,
                isBypassAll = false
            )
        }
    }


    /**
     * Computed each time it is read, so its value follows the shared instance's state rather than
     * the moment of construction.
     */
    val isLocal: Boolean
        get() = ApplicationStateManager.sharedInstance.isMonitorOnCurrentAccount

}
