/*
 * Typed request for getDeviceStatus.do, giving a GetDeviceStatusResponse, with no parameters.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetDeviceStatusResponse;

public class GetDeviceStatusRequest extends ApiRequestor<GetDeviceStatusResponse> {
	public GetDeviceStatusRequest(){
		super(GetDeviceStatusResponse.class, "getDeviceStatus.do");
	}
}
