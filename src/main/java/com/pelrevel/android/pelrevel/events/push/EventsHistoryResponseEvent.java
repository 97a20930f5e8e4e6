/*
 * Event that names the events-history request it answers, always exposing a non-null request id.
 */
package com.pelrevel.android.pelrevel.events.push;

public class EventsHistoryResponseEvent {
    private String requestId;

    public EventsHistoryResponseEvent(String requestId) {
        // A null id is stored as "" here, so getRequestId never returns null.
        this.requestId = requestId == null ? "" : requestId;
    }

    public final String getRequestId() {
        return requestId;
    }
}
