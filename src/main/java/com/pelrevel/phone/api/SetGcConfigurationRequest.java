/*
 * Posts the full configuration of the unit identified by id to setGCConfig.do. Unlike
 * SendGCConfig, every flag is always sent through toBoolean, with none left optional. The type
 * comes from the subtype key, and the two instant exit-tone flags are fixed to "false" whatever
 * the values hold.
 */
package com.pelrevel.phone.api;

import android.content.ContentValues;

import java.util.Map;

public class SetGcConfigurationRequest extends ApiRequest {

    int id;
    ContentValues values;
    final static String TAG = SetGcConfigurationRequest.class.getCanonicalName();

    public SetGcConfigurationRequest(int id, ContentValues values)
    {
        super("setGCConfig.do");
        this.id = id;
        this.values = values;
    }

    @Override
    Map<String, String> getPostData() {
        Map<String, String> postData = super.getPostData();
        // The id is sent as decimal text, so 12 becomes "12".
        postData.put("id", String.valueOf(id));
        postData.put("name", values.getAsString("name"));
        postData.put("type", values.getAsString("subtype"));
        postData.put("entrytoneenabled", toBoolean(values, "entryToneEnabled"));
        postData.put("stayexittoneenabled", toBoolean(values, "stayExitToneEnabled"));
        postData.put("awayexittoneenabled", toBoolean(values, "awayExitToneEnabled"));
        // These two flags are constants and are never read from values.
        postData.put("instawayexittoneenabled", "false");
        postData.put("inststayexittoneenabled", "false");
        postData.put("troubleBeepEneabled", toBoolean(values, "troubleBeepEnabled"));
        postData.put("panicenabled", toBoolean(values, "panicEnabled"));
        postData.put("chimeenabled", toBoolean(values, "chimeEnabled"));
        postData.put("backlighton", toBoolean(values, "backLightOn"));
        return postData;
    }
}
