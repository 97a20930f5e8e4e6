package com.pelrevel.android.pelrevel.events

/**
 * Signals when the local ibpConfig has been
 * updated.
 */
class IbpConfigUpdateEvent // This event has no fields
