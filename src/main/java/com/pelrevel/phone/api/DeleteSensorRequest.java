/*
 * Posts sensorId and the isQuariZo flag to deleteSensor.do, each turned into text with
 * String.valueOf. For example, sensor 5 with the flag set sends isQuariZo=true and sensorId=5.
 */
package com.pelrevel.phone.api;

import java.util.Map;

public class DeleteSensorRequest extends ApiRequest {
	int id;
	boolean isQuariZo;

	/**
	 * Without arguments, sensorId is posted as 0 and isQuariZo as false.
	 */
	public DeleteSensorRequest() {
		super("deleteSensor.do");
	}

	public DeleteSensorRequest(int id, boolean isQuariZo) {
		super("deleteSensor.do");
		this.id = id;
		this.isQuariZo = isQuariZo;
	}

	@Override
	Map<String, String> getPostData() {
		Map<String, String> data = super.getPostData();
		data.put("isQuariZo", String.valueOf(isQuariZo));
		data.put("sensorId", String.valueOf(id));
		return data;
	}

}
