/*
 * Carries the request id of a push API call that failed, for posting as an event.
 */
package com.pelrevel.phone.events.push;

public class PushApiFailureEvent {
    private String requestId;

    public PushApiFailureEvent(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }
}
