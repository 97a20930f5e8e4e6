/*
 * A marker event with no user id. Unlike the delete result events, it does not extend
 * UserDeleteEvent.
 */
package com.pelrevel.phone.events;

public class UserDeleteRequestEvent {
    public UserDeleteRequestEvent() {
    }
}
