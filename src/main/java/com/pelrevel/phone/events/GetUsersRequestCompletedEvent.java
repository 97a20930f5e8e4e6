/*
 * Signals that a get-users request has finished, with one public final Exception field set at
 * construction.
 */
package com.pelrevel.phone.events;

public class GetUsersRequestCompletedEvent {

    public final Exception  exception;

    public GetUsersRequestCompletedEvent(Exception exception) {
        this.exception = exception;
    }
}
