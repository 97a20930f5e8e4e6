package com.pelrevel.phone.events;

/**
 * This event is fired when the MediaProvider or SecurityEventContract has completed updating
 */
public class MediaUpdatedEvent {
}
