/*
 * Request for recordVideo.do that adds the chosen camera's id, as a decimal string, to the
 * inherited post data.
 */
package com.pelrevel.phone.api;

import java.util.Map;

public class RecordVideoRequest extends ApiRequest {

	private long cameraId;
    
	public RecordVideoRequest(long cameraId) {
		super("recordVideo.do");
        this.cameraId = cameraId;
	}
	
	Map<String, String> getPostData() {
	
        Map<String, String> params = super.getPostData();
        params.put("cameraId", ""+this.cameraId);
		
        return params;
	}   
}
