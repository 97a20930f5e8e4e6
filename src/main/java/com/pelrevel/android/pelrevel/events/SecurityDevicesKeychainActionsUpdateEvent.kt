package com.pelrevel.android.pelrevel.events

/**
 * Bus notification that the keychain actions of the security devices have changed.
 */
class SecurityDevicesKeychainActionsUpdateEvent
