/*
 * Request that carries only a request id. PushApiRequestHelper.requestFailure sends it with a
 * generated id. It serializes under "failureRequest".
 */
package com.pelrevel.phone.pushApi.requests;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonRootName;

@JsonRootName("failureRequest")
public class FailureRequest extends IdentifiedPushRequest {

	public FailureRequest(String requestId) {

		super(requestId);
  }

	@Override
	public String toString() {
		return String.format("FailureRequest {%s}", super.toString());
	}

	/**
	 * Jackson rebuilds it from the "requestId" key alone.
	 */
	@JsonCreator
	public static FailureRequest buildRequest(
			@JsonProperty("requestId") String requestId) {

		return new FailureRequest(requestId);
	}
}
