/*
 * Turns a JSON response into a ViewDispatchInstructionsResponse. deserialize reads the whole value
 * into a tree. parseDispatchInstructionsResponse then reads two "@enabled" flags and one "@value"
 * text, each from its own child object under "data".
 */
package com.pelrevel.phone.api.responses.dispatch;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.ObjectCodec;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

public class DispatchInstructionsDeserializer extends JsonDeserializer<ViewDispatchInstructionsResponse> {

    public static final String GENERAL_DISPATCH_INSTRUCTIONS_NODE = "generalDispatchInstructions";
    public static final String DISPATCH_SPECIAL_ASSISTANCE_NODE = "dispatchSpecialAssistance";
    public static final String DISPATCH_BEWARE_OF_DOG_NODE = "dispatchBewareOfDog";

    public static final String VALUE = "@value";
    public static final String ENABLED = "@enabled";
    public static final String DATA_NODE = "data";

    @Override
    public ViewDispatchInstructionsResponse deserialize(JsonParser jp, DeserializationContext deserializationContext) throws IOException {

        ObjectCodec oc = jp.getCodec();
        // readTree consumes the entire JSON value so fields can be looked up by name in any order.
        JsonNode node = oc.readTree(jp);
        return parseDispatchInstructionsResponse(node);
    }

    protected ViewDispatchInstructionsResponse parseDispatchInstructionsResponse(JsonNode node) {

        ViewDispatchInstructionsResponse viewDispatchInstructionsResponse = new ViewDispatchInstructionsResponse();

        // "data" and all three child objects read below must be present; any missing one makes get
        // return null and throws a NullPointerException.
        JsonNode dataNode = node.get(DATA_NODE);

        // asBoolean gives false for a node that cannot be read as a boolean, so a malformed flag
        // reads as disabled rather than failing.
        viewDispatchInstructionsResponse.setSpecialAssistanceEnabled(dataNode.get(DISPATCH_SPECIAL_ASSISTANCE_NODE).get(ENABLED).asBoolean());
        viewDispatchInstructionsResponse.setBewareOfDogEnabled(dataNode.get(DISPATCH_BEWARE_OF_DOG_NODE).get(ENABLED).asBoolean());
        // asText returns the node's text form, so a non-string "@value" still yields a string.
        viewDispatchInstructionsResponse.setDispatchInstructions(dataNode.get(GENERAL_DISPATCH_INSTRUCTIONS_NODE).get(VALUE).asText());

        return viewDispatchInstructionsResponse;
    }
}
