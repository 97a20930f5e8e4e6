/*
 * Deletes one trigger of one camera through deleteCameraTrigger.do. triggerSequence and
 * cameraSequence are sent in both the query parameters and the post data.
 */
package com.pelrevel.phone.api;

import java.util.Map;

public class DeleteCameraTriggerRequest extends ApiRequest {
	int triggerId;
	int cameraId;
	
	/**
	 * The constructor takes the camera first and the trigger second, the reverse of the field
	 * order.
	 */
	public DeleteCameraTriggerRequest(int cameraId, int triggerId){
		super("deleteCameraTrigger.do");
		this.cameraId = cameraId;
		this.triggerId = triggerId;
	}
	
	@Override
	Map<String, String> getQueryParameters() {
		return this.getParameters();
	}

	@Override
	Map<String, String> getPostData() {
		return this.getParameters();
	}
	
	private Map getParameters() {
		Map<String,String> data = super.getPostData();
		data.put("triggerSequence", ""+triggerId);
		data.put("cameraSequence", ""+cameraId);
		return data;
	}
}
