/*
 * Declares a push request that is serialized under the JSON root name eventHistoryRequest and
 * marked RequestAcknowledged. Its toString prints fixed text with utcStart and utcEnd both 0.
 */
package com.pelrevel.android.pelrevel.pushApi.requests;

import com.fasterxml.jackson.annotation.JsonRootName;
import com.pelrevel.android.pelrevel.annotation.RequestAcknowledged;

@RequestAcknowledged
@JsonRootName(value = "eventHistoryRequest")
public class EventHistoryRequest extends PushRequest {

    public EventHistoryRequest(){
        super();
    }

    @Override
    public final String toString(){
        return String.format("EventHistoryRequest {%s, utcStart: %d, utcEnd: %d}", "PushRequest: { requestId : EVENT_HISTORY_REQUEST }", 0L, 0L);
    }
}
