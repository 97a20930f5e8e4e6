/*
 * Asks for event history between two UTC bounds. The request id comes from IdentifiedPushRequest,
 * and the helper uses that id to match the reply or fire a timeout failure. The request serializes
 * under "eventHistoryRequest".
 */
package com.pelrevel.phone.pushApi.requests;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonRootName;

@JsonRootName("eventHistoryRequest")
public class EventHistoryRequest extends IdentifiedPushRequest {

	private final long utcStart;
	private final long utcEnd;

	public EventHistoryRequest(String requestId, long utcStart, long utcEnd) {

		// The parent stores the id, and the parent's toString supplies the first part of this
		// class's output.
		super(requestId);

		this.utcStart = utcStart;
		this.utcEnd = utcEnd;
	}

	public long getUtcStart() {
		return utcStart;
	}

	public long getUtcEnd() {
		return utcEnd;
	}

	@Override
	public String toString() {
		return String.format("EventHistoryRequest {%s, utcStart: %d, utcEnd: %d}",
			super.toString(), utcStart, utcEnd);
	}

	@JsonCreator
	public static EventHistoryRequest buildRequest(
			@JsonProperty("requestId") String requestId,
			@JsonProperty("utcStart") long utcStart,
			@JsonProperty("utcEnd") long utcEnd) {

		// The bounds are passed through unchanged; nothing checks that utcStart is at or before
		// utcEnd.
		return new EventHistoryRequest(requestId, utcStart, utcEnd);
	}
}
