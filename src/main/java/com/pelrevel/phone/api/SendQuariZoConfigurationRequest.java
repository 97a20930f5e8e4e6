/*
 * Sends one configuration record to sendQuarizoConfig.do. getPostData adds nine fields, each
 * copied with getAsString from the key of the same name in the ContentValues given to the
 * constructor. No conversion is done, and a missing key is put into the map as null.
 */
package com.pelrevel.phone.api;

import android.content.ContentValues;

import java.util.Map;

public class SendQuariZoConfigurationRequest extends ApiRequest {
    ContentValues values;
    public SendQuariZoConfigurationRequest(ContentValues values){
        super("sendQuarizoConfig.do");

        this.values = values;
    }

    @Override
    Map<String, String> getPostData() {
        Map<String, String> postData = super.getPostData();
        postData.put("quarizoIndex", values.getAsString("quarizoIndex"));
        postData.put("userIndex", values.getAsString("userIndex"));
        postData.put("chirp", values.getAsString("chirp"));
        postData.put("panic", values.getAsString("panic"));
        postData.put("button0", values.getAsString("button0"));
        postData.put("button1", values.getAsString("button1"));
        postData.put("button2", values.getAsString("button2"));
        postData.put("button3", values.getAsString("button3"));
        // getAsString gives the stored value's text, so an Integer 5 stored under panicMask is
        // posted as "5".
        postData.put("panicMask", values.getAsString("panicMask"));
        return postData;
    }
}
