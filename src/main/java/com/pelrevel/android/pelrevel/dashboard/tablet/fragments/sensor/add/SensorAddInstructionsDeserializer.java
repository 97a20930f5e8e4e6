/*
 * Custom Jackson deserializer that reads the whole JSON object as a tree and builds a
 * SensorAddInstructions from it. Each top-level field name becomes a key of messagesByType. Its
 * value becomes an inner map of four message strings: initial, heard, added and error. Both maps
 * are raw HashMaps, so callers cast the values they read.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.add;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SensorAddInstructionsDeserializer extends JsonDeserializer{
    @Override
    public Object deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        JsonNode root = jp.getCodec().readTree(jp);
        SensorAddInstructions sensorAddInstructions = new SensorAddInstructions();

        Iterator<Map.Entry<String, JsonNode>> it = root.fields();
        HashMap outerMap = new HashMap();
        HashMap innerMap;
        // One pass per top-level field. For example, {"door":{"initialMessage":"a",...}} yields
        // the outer key "door" mapped to {"initialMessage":"a",...}. An empty JSON object yields
        // an empty outer map.
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> entry = it.next();
            JsonNode value = entry.getValue();

            // A new inner map for each type, so entries never share a message map.
            innerMap = new HashMap();

            // get returns null when a key is absent, so a type entry missing any of the four
            // message fields throws NullPointerException on that line. A present but non-text
            // value stores null.
            innerMap.put("initialMessage",value.get("initialMessage").textValue());

            innerMap.put("heardMessage",value.get("heardMessage").textValue());
            innerMap.put("addedMessage",value.get("addedMessage").textValue());
            innerMap.put("errorMessage",value.get("errorMessage").textValue());

            outerMap.put(entry.getKey(), innerMap);
        }

        sensorAddInstructions.messagesByType = outerMap;
        return sensorAddInstructions;
    }


}
