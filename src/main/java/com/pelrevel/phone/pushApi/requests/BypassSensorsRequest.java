/*
 * Request that lists sensors by id. It serializes under the root key "bypassSensors", and
 * buildMessage is the Jackson creator for reading it.
 */
package com.pelrevel.phone.pushApi.requests;

import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonRootName;

@JsonRootName("bypassSensors")
public class BypassSensorsRequest extends PushRequest {

	/**
	 * The list passed in is kept as the same reference and is not copied.
	 */
	private final List<Integer> sensorIds;

	public BypassSensorsRequest(List<Integer> sensorIds) {

		this.sensorIds = sensorIds;
	}

	public List<Integer> getSensorIds() {
		return sensorIds;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append("BypassSensorsRequest {");
		builder.append(" sensorIds: {");
		// Each id is followed by ", ", so ids 3 and 7 give "BypassSensorsRequest { sensorIds: {3,
		// 7, }}". A null list throws here.
		for (Integer i : sensorIds) {
			builder.append(i);
			builder.append(", ");
		}
		builder.append("}}");

		return builder.toString();
	}

	@JsonCreator
	public static BypassSensorsRequest buildMessage(
			@JsonProperty("sensorIds") List<Integer> sensorIds) {
		return new BypassSensorsRequest(sensorIds);
	}
}
