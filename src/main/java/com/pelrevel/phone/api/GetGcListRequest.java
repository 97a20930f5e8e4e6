/*
 * Typed request for getGCList.do, giving a GetGcListResponse.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetGcListResponse;

public class GetGcListRequest extends ApiRequestor<GetGcListResponse>{
	public GetGcListRequest(){
		super(GetGcListResponse.class, "getGCList.do");
	}
}
