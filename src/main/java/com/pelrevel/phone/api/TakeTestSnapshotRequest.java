/*
 * Asks takeTestSnapshot.do for a test snapshot from one camera, handing the parent the response
 * class along with the endpoint name.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.TakeTestSnapshotResponse;

import java.util.Map;

public class TakeTestSnapshotRequest extends ApiRequestor<TakeTestSnapshotResponse> {

    long cameraId;
    /**
     * Starts at 0 and nothing in this class changes it, so "wait" is posted as "0".
     */
    long wait = 0;

    public TakeTestSnapshotRequest(final long cameraId) {
        super(TakeTestSnapshotResponse.class, "takeTestSnapshot.do");
        this.cameraId = cameraId;
    }

    @Override
    Map<String, String> getPostData() {
        Map<String, String>  data = super.getPostData();

        data.put("cameraId", Long.toString(cameraId));
        data.put("wait", Long.toString(wait));
        
        return data;
    }   
    
}
