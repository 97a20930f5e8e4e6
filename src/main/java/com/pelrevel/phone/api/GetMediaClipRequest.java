/*
 * Requests media from the mediaclip path, with ByteArrayOutputStream as the result type.
 */
package com.pelrevel.phone.api;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class GetMediaClipRequest extends ApiRequestor<ByteArrayOutputStream> {
	int mediaId;
	int thumbnail;

	public GetMediaClipRequest(int mediaId, int thumbnail){
		super(ByteArrayOutputStream.class, "mediaclip");

		this.mediaId = mediaId;
		this.thumbnail = thumbnail;
	}

	@Override
	Map<String, String> getQueryParameters() {
		// Starts from a new map instead of the base query parameters, so only img and thumbnail
		// are sent.
		Map<String,String> params = new HashMap<String, String>();
		params.put("img", ""+mediaId);
		params.put("thumbnail", ""+thumbnail);
		return params;
	}

}
