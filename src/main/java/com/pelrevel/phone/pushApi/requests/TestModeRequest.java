/*
 * Sets a test mode under a request id. Unlike the history requests, it extends PushRequest
 * directly and keeps its own requestId field. The helper's requestTestMode builds it with a
 * generated id and a timeout. It serializes under "hppTestMode".
 */
package com.pelrevel.phone.pushApi.requests;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonRootName;

@JsonRootName("hppTestMode")
public class TestModeRequest extends PushRequest {

	private final String requestId;
	private final String mode;

	public TestModeRequest(String requestId, String mode) {
		this.requestId = requestId;
		this.mode = mode;
	}

	public String getMode() {
		return mode;
	}

	public String getRequestId() {
		return requestId;
	}

	@Override
	public String toString() {
		// The output has no class name or braces; id "4" with mode "walk" prints as "requestId" 4,
		// "mode": walk.
		return String.format("\"requestId\" %s, \"mode\": %s", getRequestId(), getMode());
	}

	@JsonCreator
	public static TestModeRequest buildRequest(
			@JsonProperty("requestId") String requestId,
			@JsonProperty("mode") String mode) {

		return new TestModeRequest(requestId, mode);
	}
}
