/*
 * Eleven camera states, UNKNOWN first, carrying no codes or text; ordinals follow declaration
 * order.
 */
package com.pelrevel.android.pelrevel.model.domain

enum class CombinedCameraState {
    UNKNOWN,
    INITIALIZING,
    AUTHENTICATING,
    IDLE,
    DISCONNECTED,
    PRIVACY,
    TAKING_SNAPSHOT,
    RECORDING_VIDEO,
    REQUEST_FAILED,
    UPGRADING_FIRMWARE,
    SHIPPING
}
