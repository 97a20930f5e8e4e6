package com.pelrevel.android.pelrevel.events

/**
 * Bus notification that the add-location flow may be minimized.
 */
class MinimizeAddLocationEvent
