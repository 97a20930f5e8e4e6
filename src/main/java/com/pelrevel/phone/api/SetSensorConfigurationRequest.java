/*
 * Posts the full configuration of the sensor identified by id to setSensorConfig.do. Unlike
 * SendSensorConfigRequest, every flag is always sent, converted with toBoolean, and the request
 * adds fireVerify, swingBypass, crossZone and dialerDelay. String fields are copied with
 * getAsString, so a missing key posts null.
 */
package com.pelrevel.phone.api;

import android.content.ContentValues;

import java.util.Map;

public class SetSensorConfigurationRequest extends ApiRequest {
    int id;
    ContentValues values;
    final static String TAG = SetSensorConfigurationRequest.class.getCanonicalName();


    public SetSensorConfigurationRequest(int id, ContentValues values)
    {
        super("setSensorConfig.do");
        this.id = id;
        this.values = values;
    }

    @Override
    Map<String, String> getPostData() {
        Map<String, String> postData = super.getPostData();
        postData.put("id", String.valueOf(id));
        postData.put("name", values.getAsString("name"));
        // The posted type is read from the subtype key.
        postData.put("type", values.getAsString("subtype"));
        postData.put("entrydelay", values.getAsString("entrydelay"));
        postData.put("chimeenabled", toBoolean(values, "chimeenabled"));
        postData.put("monitoredstay", toBoolean(values, "monitoredstay"));
        postData.put("triggering", values.getAsString("triggering"));
        postData.put("convenience", toBoolean(values, "convenience"));
        postData.put("localAlarm", toBoolean(values, "localAlarm"));
        postData.put("courtesyCall", toBoolean(values, "courtesyCall"));
        postData.put("placement", values.getAsString("placement"));
        postData.put("fireVerify", toBoolean(values, "fireVerify"));
        postData.put("swingBypass", toBoolean(values, "swingBypass"));
        postData.put("crossZone", toBoolean(values, "crossZone"));
        postData.put("dialerDelay", toBoolean(values, "dialerDelay"));
        // usePendingUpdateMaps is a constant "false" and is never read from values.
        postData.put("usePendingUpdateMaps", "false");
        return postData;
    }
}
