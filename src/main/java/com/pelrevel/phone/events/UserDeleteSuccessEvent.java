/*
 * Reports a successful user delete, holding only the user id from the base class.
 */
package com.pelrevel.phone.events;

public class UserDeleteSuccessEvent extends UserDeleteEvent {
    public UserDeleteSuccessEvent(int userId) {
        super(userId);
    }
}
