/*
 * Pairs a push request with its request id so that receivers of later events with the same id can
 * match them to it.
 */
package com.pelrevel.phone.events.push;

import com.pelrevel.phone.pushApi.requests.PushRequest;

public class PushApiRequestEvent
{
	public PushApiRequestEvent(String requestId, PushRequest request)
	{
		this.requestId	= requestId;
		this.request			= request;
	}

	private PushRequest request;

	public PushRequest getRequest()
	{
		return request;
	}

	private String requestId;

	public String getRequestId()
	{
		return requestId;
	}
}
