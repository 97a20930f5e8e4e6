package com.pelrevel.android.pelrevel.events

/**
 * Bus notification that a device detail screen is done and may close.
 */
class FinishEvent
