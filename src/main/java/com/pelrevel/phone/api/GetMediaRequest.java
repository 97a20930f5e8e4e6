/*
 * Requests one media item by id from getMedia.do, adding mediaId and a fixed xcode value of 2 to
 * the parent's post data.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetMediaResponse;

import java.util.Map;

public class GetMediaRequest extends ApiRequestor<GetMediaResponse> {

    int mediaId;

    public GetMediaRequest(int mediaId) {
        super(GetMediaResponse.class, "getMedia.do");
        this.mediaId = mediaId;
    }

    @Override
    Map<String, String> getPostData() {
        Map<String, String> postData = super.getPostData();
        postData.put("mediaId", "" + mediaId);
        postData.put("xcode", "2");
        return postData;
    }

}
