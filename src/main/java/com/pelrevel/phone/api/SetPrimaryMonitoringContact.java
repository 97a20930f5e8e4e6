/*
 * Posts the primary monitoring contact's first name, last name, phone and email to
 * setPrimaryMonitoringContact.do. Three constructors fill the same four fields: from separate
 * strings, from a SiteProfile's getters, or from the first, last, phone and email keys of a
 * ContentValues. The values are captured at construction, and getPostData only copies them into
 * the base class's map.
 */
package com.pelrevel.phone.api;

import android.content.ContentValues;

import com.pelrevel.phone.models.SiteProfile;

import java.util.Map;

public class SetPrimaryMonitoringContact extends ApiRequest {
    String first, last, phone, email;

    public SetPrimaryMonitoringContact(final String first,
                                       final String last,
                                       final String phone,
                                       final String email) {
        super("setPrimaryMonitoringContact.do");
        this.first = first;
        this.last = last;
        this.phone = phone;
        this.email = email;
    }

    /**
     * Reads the profile once, so changes made to the profile after construction are not sent.
     */
    public SetPrimaryMonitoringContact(final SiteProfile profile) {
        super("setPrimaryMonitoringContact.do");
        this.first = profile.getFirstName();
        this.last = profile.getLastName();
        this.phone = profile.getPhone();
        this.email = profile.getEmail();
    }

    /**
     * Any of the four keys missing from cv leaves its field null, and that null is posted.
     */
    public SetPrimaryMonitoringContact(final ContentValues cv) {
        super("setPrimaryMonitoringContact.do");
        this.first = cv.getAsString("first");
        this.last = cv.getAsString("last");
        this.phone = cv.getAsString("phone");
        this.email = cv.getAsString("email");
    }

    @Override
    Map<String, String> getPostData() {
        Map<String, String> postData = super.getPostData();
        postData.put("first", first);
        postData.put("last", last);
        postData.put("phone", phone);
        postData.put("email", email);
        return postData;
    }
}
