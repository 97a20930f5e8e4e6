/*
 * Typed request for getEventNotificationList.do whose result type is
 * GetEventNotificationListResponse. It adds no parameters.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.api.responses.GetEventNotificationListResponse;

public class GetEventNotificationListRequest extends ApiRequestor<GetEventNotificationListResponse> {
	public GetEventNotificationListRequest(){
		super(GetEventNotificationListResponse.class, "getEventNotificationList.do");
	}
}
