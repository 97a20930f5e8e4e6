package com.pelrevel.android.pelrevel.events

/**
 * Class representing the EventBus request for saying that the app has run out of storage space
 */
class OutOfStorageSpaceEvent
