package com.pelrevel.android.pelrevel.events

/**
 * EventBus notification that the detail shown while adding a location may be removed
 */
class RemoveDetailOnAddLocationEvent
