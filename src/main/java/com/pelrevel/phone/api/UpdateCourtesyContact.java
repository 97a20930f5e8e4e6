/*
 * Sends one courtesy contact's details to updateCourtesyContact.do. The values come either from
 * individual arguments or from a ContentValues row, and getPostData posts them under shorter keys.
 */
package com.pelrevel.phone.api;

import android.content.ContentValues;

import java.util.Map;

public class UpdateCourtesyContact extends ApiRequest {
    String id;
    String first;
    String last;
    String primary;
    String secondary;
    String relationship;
    int verifyOnAlarm;

    public UpdateCourtesyContact(final String id,
            final String first,
            final String last,
            final String primary,
            final String secondary,
            final String relationship,
            final int verifyOnAlarm) {
        super("updateCourtesyContact.do");

        this.id = id;
        this.first = first;
        this.last = last;
        this.primary = primary;
        this.secondary = secondary;
        this.relationship = relationship;
        this.verifyOnAlarm = verifyOnAlarm;

    }

    /**
     * Reads columns by their stored names, such as primary_phone and secondary_phone.
     * verifyOnAlarm is unboxed into an int, so a row without that column throws
     * NullPointerException.
     */
    public UpdateCourtesyContact(final ContentValues values) {
        super("updateCourtesyContact.do");
        this.id = values.getAsString("_id");
        this.first = values.getAsString("first");
        this.last = values.getAsString("last");
        this.primary = values.getAsString("primary_phone");
        this.secondary = values.getAsString("secondary_phone");
        this.relationship = values.getAsString("relationship");
        this.verifyOnAlarm = values.getAsInteger("verifyOnAlarm");
    }

    @Override
    Map<String, String> getPostData() {
        final Map<String, String> data = super.getPostData();
        // The posted keys differ from the column names; for example, primary_phone is sent as
        // "primary".
        data.put("id", id);
        data.put("first", first);
        data.put("last", last);
        data.put("primary", primary);
        data.put("secondary", secondary);
        data.put("relationship", relationship);
        // verifyOnAlarm is kept as an int and converted only here, through the parent's toBoolean
        // helper.
        data.put("verifyOnAlarm", toBoolean(verifyOnAlarm));

        return data;
    }
}
