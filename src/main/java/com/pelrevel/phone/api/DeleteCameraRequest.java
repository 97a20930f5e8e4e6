/*
 * Asks deleteCamera.do to remove a camera by id, sending camera_id in both the query parameters
 * and the post data.
 */
package com.pelrevel.phone.api;

import java.util.Map;

public class DeleteCameraRequest extends ApiRequest{
	int id;
	
	public DeleteCameraRequest(int id) {
		super("deleteCamera.do");
		
		this.id = id;
	}
	
	@Override
	Map<String, String> getQueryParameters() {
		return this.getParameters();
	}

	@Override
	Map<String, String> getPostData() {
		return this.getParameters();
	}	
	
	/**
	 * Both overrides build on the base post data.
	 */
	private Map getParameters() {
		Map<String,String> data = super.getPostData();
		data.put("camera_id", String.valueOf(this.id));
		return data;
	}	

}
