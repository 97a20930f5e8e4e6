package com.pelrevel.phone.events;

/**
 * This event is fired when the camera list in the provider has been updated
 */
public class CamerasUpdatedEvent {
}
