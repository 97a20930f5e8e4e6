/*
 * Abstract base holding the user id shared by the delete success and delete failure events.
 */
package com.pelrevel.phone.events;

public abstract class UserDeleteEvent {

    private int userId;

    protected UserDeleteEvent(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
