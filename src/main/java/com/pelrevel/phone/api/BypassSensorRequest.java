package com.pelrevel.phone.api;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * getPostData adds the given sensor ids, comma separated, and homeid to the base post data. Built
 * without ids, it sends ids as -1 and no homeid.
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
		if (ids != null) {
			data.put("ids", TextUtils.join(",", ids));
			data.put("homeid", String.valueOf(homeid));
		} else {
			data.put("ids", "-1");
		}
		return data;
	}
	
}
