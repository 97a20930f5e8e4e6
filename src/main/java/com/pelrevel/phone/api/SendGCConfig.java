/*
 * Builds the POST body for sendGCConfig.do from a ContentValues row. getPostData starts from the
 * base class's map, copies the name, and always sends the chime and three tone flags converted
 * with toBoolean. The back-light and panic flags are added only when their keys exist in the
 * values.
 */
package com.pelrevel.phone.api;

import android.content.ContentValues;

import java.util.Map;

public class SendGCConfig extends ApiRequest {
    ContentValues values;

    final static String TAG = SendGCConfig.class.getCanonicalName();

    public SendGCConfig(ContentValues values) {
        super("sendGCConfig.do");
        this.values = values;
    }

    @Override
    Map<String, String> getPostData() {
        Map<String, String> postData = super.getPostData();
        postData.put("name", values.getAsString("name"));
        postData.put("chimeenabled", toBoolean(values, "chimeEnabled"));
        postData.put("awayexittoneenabled", toBoolean(values, "awayExitToneEnabled"));
        postData.put("stayexittoneenabled", toBoolean(values, "stayExitToneEnabled"));
        postData.put("entrytoneenabled", toBoolean(values, "entryToneEnabled"));

        putBooleanIfExists(postData, "backlighton", values, "backLightOn");
        putBooleanIfExists(postData, "panicenabled", values, "panicEnabled");

        return postData;
    }

    /**
     * When valueKey is absent, postData gets no entry at all for mapKey rather than a converted
     * default.
     */
    private void putBooleanIfExists(Map<String, String> postData, String mapKey, ContentValues values, String valueKey) {
        if (values.containsKey(valueKey)) {
            postData.put(mapKey, toBoolean(values, valueKey));
        }
    }
}
