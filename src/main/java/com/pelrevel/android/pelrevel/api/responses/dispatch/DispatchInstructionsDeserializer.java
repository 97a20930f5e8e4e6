/*
 * Custom Jackson deserializer that reads the whole body as a tree and, under data, reads the
 * enabled flags of dispatchSpecialAssistance and dispatchBewareOfDog and the
 * generalDispatchInstructions value, then returns a new ViewDispatchInstructionsResponse.
 */
package com.pelrevel.android.pelrevel.api.responses.dispatch;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

public class DispatchInstructionsDeserializer extends JsonDeserializer
{
  @Override
  public final Object deserialize(final JsonParser jsonParser,final DeserializationContext deserializationContext) throws IOException {
    final JsonNode jsonNode=(JsonNode)jsonParser.getCodec().readTree(jsonParser);

    ViewDispatchInstructionsResponse response=new ViewDispatchInstructionsResponse();

    // JsonNode.get returns null for an absent key, so a body missing data or any of these nested
    // fields throws NullPointerException.
    JsonNode data=jsonNode.get("data");
    data.get("dispatchSpecialAssistance").get("@enabled").asBoolean();
    data.get("dispatchBewareOfDog").get("@enabled").asBoolean();
    data.get("generalDispatchInstructions").get("@value").asText();

    return response;
  }
}
