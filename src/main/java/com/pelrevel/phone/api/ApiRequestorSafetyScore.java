/*
 * Typed variant of ApiRequestSafetyScore. prepare takes the request the base class builds and
 * attaches a deserializer. That deserializer parses the response body into klazz using the
 * ObjectMapper held by the PelreVelApi singleton. A body that fails to parse is logged and yields
 * null rather than an exception, so callers must handle a null result.
 */
package com.pelrevel.phone.api;

import android.util.Log;

import com.twotoasters.android.hoot.HootDeserializer;
import com.twotoasters.android.hoot.HootRequest;

import org.codehaus.jackson.map.ObjectMapper;

public class ApiRequestorSafetyScore<T> extends ApiRequestSafetyScore {
	static final String TAG = ApiRequestSafetyScore.class.getCanonicalName();
	Class<T> klazz;

	public ApiRequestorSafetyScore(Class<T> klazz) {
		this.klazz = klazz;
	}

	public ApiRequestorSafetyScore(Class<T> klazz, String relativePath) {
		super(relativePath);
		this.klazz = klazz;
	}

	@Override
	protected HootRequest prepare(Operation operation) {
		HootRequest request = super.prepare(operation);
		// Set after super.prepare so it applies to the request the base class has already built.
		request.setDeserializer(new ApiRequestorHootDeserializer(this.klazz));
		return request;
	}
	
	protected class ApiRequestorHootDeserializer extends HootDeserializer<T>{
		Class<T> klazz;
		
		public ApiRequestorHootDeserializer(Class<T> klazz) {
			super(false);
			this.klazz = klazz;
		}
		
		@Override
		public T deserialize(String in) {
			Log.v(TAG, "Deserializing " + in);

			T obj = null;

			ObjectMapper mapper = PelreVelApi.getInstance().getObjectMapper();
			try {
				obj = mapper.readValue(in, this.klazz);
			} catch (Exception e) {
				Log.e(ApiRequestorSafetyScore.this.getClassName(), "deserialization failed", e);
			}

			return obj;
		}
	}
}
