package com.pelrevel.android.pelrevel.events

/**
 * Event for when user account is locked.
 */
class AccountLockedEvent // This event has no fields
