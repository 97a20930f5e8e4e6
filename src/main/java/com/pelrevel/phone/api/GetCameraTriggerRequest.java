/*
 * Requests getCameraTrigger.do for a trigger id and a camera_id. Both are set through setters and
 * sent as query parameters. A value never set goes as 0, the long default.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetCameraTriggerResponse;

import java.util.Map;

public class GetCameraTriggerRequest extends ApiRequestor<GetCameraTriggerResponse> {
	long id;
	long camera_id;
	
	public GetCameraTriggerRequest(){
		super(GetCameraTriggerResponse.class, "getCameraTrigger.do");
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public void setCamera_id(long camera_id) {
		this.camera_id = camera_id;
	}
	
	@Override
	Map<String, String> getQueryParameters() {
		Map<String, String> params = super.getQueryParameters();
		params.put("id", ""+id);
		params.put("camera_id", ""+camera_id);
		return params;
	}
}
