/*
 * Typed request for getEventTypeFilterTree.do, giving a GetEventTypeFilterTreeResponse. It adds no
 * parameters of its own.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetEventTypeFilterTreeResponse;

public class GetEventTypeFilterTreeRequest extends ApiRequestor<GetEventTypeFilterTreeResponse>{
	static final String TAG = GetEventTypeFilterTreeRequest.class.getCanonicalName();

	public GetEventTypeFilterTreeRequest() {
		super(GetEventTypeFilterTreeResponse.class, "getEventTypeFilterTree.do");
	}
}
