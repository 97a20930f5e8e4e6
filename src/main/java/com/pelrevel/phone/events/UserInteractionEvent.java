package com.pelrevel.phone.events;

/**
 * This event is fired to indicate that a user interaction has occurred, and the screen timeout (on lock screen)
 * should be restarted.
 */
public class UserInteractionEvent {
}
