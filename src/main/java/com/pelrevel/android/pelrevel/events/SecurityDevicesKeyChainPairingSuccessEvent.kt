package com.pelrevel.android.pelrevel.events

/**
 * Holds one nullable user id, and equality and hashing follow it, null included.
 */
data class SecurityDevicesKeyChainPairingSuccessEvent(val userId: Long?)
