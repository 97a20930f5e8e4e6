/*
 * Posts the secondary monitoring contact's first name, last name and phone to
 * setSecondaryMonitoringContact.do. Three constructors fill the same three fields: from separate
 * strings, from a SiteProfile's secondary getters, or from ContentValues keys whose names match
 * the posted names. Values are captured at construction, and getPostData copies them into the base
 * class's map.
 */
package com.pelrevel.phone.api;

import android.content.ContentValues;

import com.pelrevel.phone.models.SiteProfile;

import java.util.Map;

public class SetSecondaryMonitoringContact extends ApiRequest {
    String secondaryfirst, secondarylast, secondaryphone;

    public SetSecondaryMonitoringContact(final String secondaryfirst, final String secondarylast, final String secondaryphone) {
        super("setSecondaryMonitoringContact.do");
        this.secondaryfirst = secondaryfirst;
        this.secondarylast = secondarylast;
        this.secondaryphone = secondaryphone;
    }

    /**
     * Reads the profile's secondary fields once, so later changes to the profile do not reach this
     * request.
     */
    public SetSecondaryMonitoringContact(SiteProfile siteProfile) {
        super("setSecondaryMonitoringContact.do");
        this.secondaryfirst = siteProfile.getSecondaryFirst();
        this.secondarylast = siteProfile.getSecondaryLast();
        this.secondaryphone = siteProfile.getSecondaryPhone();
    }

    /**
     * The keys read here are the same names that getPostData posts. A missing key leaves its field
     * null, and the null is sent.
     */
    public SetSecondaryMonitoringContact(ContentValues cv) {
        super("setSecondaryMonitoringContact.do");
        this.secondaryfirst = cv.getAsString("secondaryfirst");
        this.secondarylast = cv.getAsString("secondarylast");
        this.secondaryphone = cv.getAsString("secondaryphone");
    }

    @Override
    Map<String, String> getPostData() {
        Map<String, String> postData = super.getPostData();
        postData.put("secondaryfirst", secondaryfirst);
        postData.put("secondarylast", secondarylast);
        postData.put("secondaryphone", secondaryphone);
        return postData;
    }
}
