/*
 * Request for cancelAddSensor.do, adding no parameters beyond ApiRequest's.
 */
package com.pelrevel.phone.api;

public class CancelAddSensorRequest extends ApiRequest{
	public CancelAddSensorRequest() {
		super("cancelAddSensor.do");
	}
}
