package com.pelrevel.phone.api;

import java.util.List;
import java.util.Map;

/**
 * getPostData adds a single entry, ids, fixed at -1, to the base post data.
 */
public class BypassSensorRequest extends ApiRequest {
	List<Integer> ids;
	int homeid;

	public BypassSensorRequest() {
		super("bypassSensor.do");
	}

	public BypassSensorRequest(List<Integer> ids, int homeid) {
		super("bypassSensor.do");
		this.ids = ids;
		this.homeid =  homeid;
	}
	
	@Override
	Map<String, String> getPostData() {
		Map<String, String> data = super.getPostData();
		data.put("ids", "-1");
		return data;
	}
	
}
