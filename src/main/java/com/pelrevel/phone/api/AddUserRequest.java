/*
 * Posts the name, type and code columns of the given ContentValues to addUserConfig.do. They are
 * read when the post data is built, not at construction, so changes made to that object before
 * posting are sent.
 */
package com.pelrevel.phone.api;

import android.content.ContentValues;

import java.util.Map;

public class AddUserRequest extends ApiRequest {

    ContentValues values;

    public AddUserRequest(ContentValues values) {
        super("addUserConfig.do");
        this.values = values;
    }

    @Override
    Map<String, String> getPostData() {
        Map<String, String> mapPostData = super.getPostData();
        mapPostData.put("name", values.getAsString("name"));
        mapPostData.put("type", values.getAsString("type"));
        mapPostData.put("code", values.getAsString("code"));
        return mapPostData;
    }
}
