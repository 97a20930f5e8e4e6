/*
 * Parameterless request for heartbeat.do, replying with a HeartbeatResponse; TAG holds the
 * canonical class name.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.HeartbeatResponse;

public class HeartbeatRequest extends ApiRequestor<HeartbeatResponse> {

    static final String TAG = HeartbeatRequest.class.getCanonicalName();

    public HeartbeatRequest() {
        super(HeartbeatResponse.class, "heartbeat.do");
    }

}
