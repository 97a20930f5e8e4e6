/*
 * Typed request for getEventTypeList.do, giving a GetEventTypeListResponse. It adds no parameters
 * of its own.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetEventTypeListResponse;

public class GetEventTypeListRequest extends ApiRequestor<GetEventTypeListResponse>{
	static final String TAG = GetEventTypeListRequest.class.getCanonicalName();

	public GetEventTypeListRequest() {
		super(GetEventTypeListResponse.class, "getEventTypeList.do");
	}
}
