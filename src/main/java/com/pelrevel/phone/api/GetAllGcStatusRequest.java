/*
 * Typed request for getAllGcStatus.do, giving a GetAllGcStatusResponse, with no extra parameters.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetAllGcStatusResponse;

public class GetAllGcStatusRequest extends ApiRequestor<GetAllGcStatusResponse>{
	public GetAllGcStatusRequest(){
		super(GetAllGcStatusResponse.class, "getAllGcStatus.do");
	}
}
