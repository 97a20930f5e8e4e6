/*
 * Parameterless request for getRecentSnapshots.do; its reply is typed as
 * GetRecentSnapshotsResponse.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetRecentSnapshotsResponse;

public class GetRecentSnapshotsRequest extends ApiRequestor<GetRecentSnapshotsResponse> {
    public GetRecentSnapshotsRequest() {
        super(GetRecentSnapshotsResponse.class, "getRecentSnapshots.do");
    }
}
