/*
 * Signals that a site profile request has finished, with one public final Exception field.
 */
package com.pelrevel.phone.events;

public class SiteProfileRequestCompletedEvent {

    public final Exception  exception;

    public SiteProfileRequestCompletedEvent(Exception exception) {
        this.exception = exception;
    }
}
