/*
 * Asks for a page of media history, starting at offset and returning up to count items.
 * PushApiRequestHelper passes its numRequested argument as count. It serializes under
 * "mediaHistoryRequest".
 */
package com.pelrevel.phone.pushApi.requests;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonRootName;

@JsonRootName("mediaHistoryRequest")
public class MediaHistoryRequest extends IdentifiedPushRequest {

	public MediaHistoryRequest(String requestId, int offset, int count) {

		super(requestId);

		this.offset = offset;
		this.count = count;
	}

	/**
	 * These final fields are declared after the constructor but are still assigned exactly once
	 * inside it.
	 */
	private final int offset;
	private final int count;

	public int getOffset() {
		return offset;
	}

	public int getCount() {
		return count;
	}

	@Override
	public String toString() {
		return String.format("MediaHistoryRequest {%s, offset: %d, count: %d}",
			super.toString(), offset, count);
	}

	@JsonCreator
	public static MediaHistoryRequest buildRequest(
			@JsonProperty("requestId") String requestId,
			@JsonProperty("offset") int offset,
			@JsonProperty("count") int count) {

		// Neither offset nor count is range-checked here.
		return new MediaHistoryRequest(requestId, offset, count);
	}
}
