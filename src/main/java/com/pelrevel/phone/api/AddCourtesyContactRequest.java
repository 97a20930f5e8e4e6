/*
 * Builds the post body for adding a courtesy contact: six values come either straight from the
 * constructor or from a ContentValues row, and they are added to the base post data under fixed
 * keys when the request is posted.
 */
package com.pelrevel.phone.api;

import android.content.ContentValues;

import java.util.Map;

public class AddCourtesyContactRequest extends ApiRequest {

    String first;
    String last;
    String primary;
    String secondary;
    String relationship;
    boolean verifyOnAlarm;

    public AddCourtesyContactRequest(String first, String last, String primary, String secondary, String relationship, boolean verifyOnAlarm) {
        super("addCourtesyContact.do");
        this.first = first;
        this.last = last;
        this.primary = primary;
        this.secondary = secondary;
        this.relationship = relationship;
        this.verifyOnAlarm = verifyOnAlarm;
    }

    /**
     * Reads the row's column names, which differ from the posted keys: primary_phone and
     * secondary_phone are sent as primary and secondary.
     */
    public AddCourtesyContactRequest(ContentValues values) {
        super("addCourtesyContact.do");
        this.first = values.getAsString("first");
        this.last = values.getAsString("last");
        this.primary = values.getAsString("primary_phone");
        this.secondary = values.getAsString("secondary_phone");
        this.relationship = values.getAsString("relationship");
        this.verifyOnAlarm = values.getAsBoolean("verifyOnAlarm");
    }

    @Override
    Map<String, String> getPostData() {
        Map<String, String> mapPostData = super.getPostData();
        mapPostData.put("first", first);
        mapPostData.put("last", last);
        mapPostData.put("primary", primary);
        mapPostData.put("secondary", secondary);
        mapPostData.put("relationship", relationship);
        // String concatenation turns the flag into the text true or false.
        mapPostData.put("verifyOnAlarm", verifyOnAlarm + "");
        return mapPostData;
    }
}
