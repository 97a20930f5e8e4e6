/*
 * Adds the Exception from a failed user delete to the user id held by the base class.
 */
package com.pelrevel.phone.events;

public class UserDeleteFailedEvent extends UserDeleteEvent {

    private Exception exception;

    public UserDeleteFailedEvent(int userId, Exception exception) {
        super(userId);
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
