/*
 * Base type for outgoing push requests. toJson serializes the concrete subclass with root wrapping
 * on. As a result the subclass's @JsonRootName value becomes the outer key of the pretty-printed
 * JSON.
 */
package com.pelrevel.phone.pushApi.requests;

import java.io.StringWriter;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

public abstract class PushRequest
{

	@Override
	public String toString() {
		return "PushRequest: {}";
	}

	public String toJson() {
    JsonFactory jf = new JsonFactory();
    StringWriter writer = new StringWriter();

    try {
      JsonGenerator jg = jf.createJsonGenerator(writer);

      jg.useDefaultPrettyPrinter();

      ObjectMapper mapper = new ObjectMapper();
      // With root wrapping on, a FailureRequest becomes {"failureRequest": {...}} rather than a
      // bare object.
      mapper.configure(SerializationConfig.Feature.WRAP_ROOT_VALUE, true);
      mapper.writeValue(jg, this);
    } catch (Exception e) {
    }

    // If an exception is thrown, the method returns whatever text reached the writer before the
    // failure, which may be empty.
    return writer.toString();
	}
}
