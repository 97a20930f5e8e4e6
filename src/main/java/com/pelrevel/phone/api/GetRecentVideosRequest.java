/*
 * Parameterless request for getRecentVideos.do, replying with a GetRecentVideosResponse.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetRecentVideosResponse;

public class GetRecentVideosRequest extends ApiRequestor<GetRecentVideosResponse> {
    public GetRecentVideosRequest() {
        super(GetRecentVideosResponse.class, "getRecentVideos.do");
    }
}
