/*
 * Typed request for getAllSensorStatus.do, giving a GetAllSensorStatusResponse, with no extra
 * parameters.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetAllSensorStatusResponse;

public class GetAllSensorStatusRequest extends ApiRequestor<GetAllSensorStatusResponse>{
	public GetAllSensorStatusRequest(){
		super(GetAllSensorStatusResponse.class, "getAllSensorStatus.do");
	}
}
