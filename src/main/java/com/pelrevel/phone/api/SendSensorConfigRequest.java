/*
 * Builds the POST body for sendSensorConfig.do from a ContentValues row. Five descriptive fields
 * are always copied as strings, with a missing key posted as null. Five flags pass through
 * toBoolean and are sent only when their key is present, so the request can carry a partial set of
 * flags.
 */
package com.pelrevel.phone.api;

import android.content.ContentValues;

import java.util.Map;

public class SendSensorConfigRequest extends ApiRequest {
    ContentValues values;

    final static String TAG = SendSensorConfigRequest.class.getCanonicalName();

    public SendSensorConfigRequest(ContentValues values){
        super("sendSensorConfig.do");
        this.values = values;
    }

    @Override
    Map<String, String> getPostData() {
        Map<String, String> postData = super.getPostData();
        postData.put("name", values.getAsString("name"));
        postData.put("entrydelay", values.getAsString("entrydelay"));
        // The posted type field is read from the subtype key, not from a type key.
        postData.put("type", values.getAsString("subtype"));
        postData.put("triggering", values.getAsString("triggering"));
        postData.put("placement", values.getAsString("placement"));

        putBooleanIfExists(postData, "convenience", values, "convenience");
        putBooleanIfExists(postData, "chimeenabled", values, "chimeenabled");
        putBooleanIfExists(postData, "monitoredstay", values, "monitoredstay");
        putBooleanIfExists(postData, "courtesyCall", values, "courtesyCall");
        putBooleanIfExists(postData, "localAlarm", values, "localAlarm");
        return postData;
    }

    /**
     * An absent valueKey leaves postData without mapKey, which differs from sending a converted
     * default.
     */
    private void putBooleanIfExists(Map<String, String> postData, String mapKey, ContentValues values, String valueKey) {
        if(values.containsKey(valueKey)) {
            postData.put(mapKey, toBoolean(values, valueKey));
        }
    }
}
