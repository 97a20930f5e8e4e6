package com.pelrevel.phone.utils;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * A class to house helper methods for dealing with JSON and its various classes
 * and idiosyncrasies.
 */
public class JsonUtils
{
    private static final String TAG = JsonUtils.class.getCanonicalName();

    /**
     * Renders the root of a JSON message from file.
     * 
     * @param rawDataFile
     *            The file containing the JSON message.
     * @return The root JSON node of the JSON message.
     */
    public static JsonNode renderRootJsonNode(File rawDataFile)
    {

        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        JsonNode rootNode = null;
        try
        {
            rootNode = mapper.readValue(rawDataFile, JsonNode.class);
        }
        catch (IOException ex)
        {
            Log.e(TAG, "Exception parsing incoming JSON file: '" + rawDataFile + "'. Skipping message for now.", ex);
        }

        return rootNode;
    }

    /**
     * Renders the root of a JSON message from the JSON String.
     * 
     * @param rawDataString
     *            The JSON string.
     * @return The root JSON node of the JSON message.
     */
    public static JsonNode renderRootJsonNode(String rawDataString)
    {

        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        JsonNode rootNode = null;
        try
        {
            rootNode = mapper.readValue(rawDataString, JsonNode.class);
        }
        catch (IOException ex)
        {
            Log.e(TAG, "Exception parsing incoming JSON string: '" + rawDataString + "'. Skipping message for now.", ex);
        }

        return rootNode;
    }
}
