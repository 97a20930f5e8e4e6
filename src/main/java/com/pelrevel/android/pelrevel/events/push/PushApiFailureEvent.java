/*
 * Event that reports a failed push API request by its request id.
 */
package com.pelrevel.android.pelrevel.events.push;

public class PushApiFailureEvent {
    private String requestId;

    public PushApiFailureEvent(String requestId) {
        // Stored as given, even null; the read side does the null handling.
        this.requestId = requestId;
    }

    public final String getRequestId() {
        // Maps a null id to "" on read, so callers can compare ids without a null check.
        if(requestId == null){
            return "";
        }
        return  requestId;
    }
}
