package com.pelrevel.android.pelrevel.events

/**
 * Marker event for a new location stage
 */
class NewLocationStageEvent
