/*
 * Sends a seven-part monitoring address to setMonitoringAddress.do. The parts come either as
 * separate strings or from a ContentValues. getPostData posts each field under a form name equal
 * to its field name, on top of the base class's map.
 */
package com.pelrevel.phone.api;

import android.content.ContentValues;

import java.util.Map;

public class SetMonitoringAddress extends ApiRequest {
    String
            address1,
            address2,
            city,
            state,
            zip,
            county,
            township;

    /**
     * Takes all seven parts as Strings in a fixed order. Because they share one type, swapping two
     * arguments compiles without error and sends each value under the other's name.
     */
    public SetMonitoringAddress(
            String address1,
            String address2,
            String city,
            String state,
            String zip,
            String county,
            String township
    ) {
        super("setMonitoringAddress.do");

        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.county = county;
        this.township = township;
    }

    /**
     * Reads the address1, address2, city, state, zip, county and township keys from cv. A missing key
     * leaves that field null, and it is posted as null.
     */
    public SetMonitoringAddress(ContentValues cv) {
        super("setMonitoringAddress.do");

        this.address1 = cv.getAsString("address1");
        this.address2 = cv.getAsString("address2");
        this.city = cv.getAsString("city");
        this.state = cv.getAsString("state");
        this.zip = cv.getAsString("zip");
        this.county = cv.getAsString("county");
        this.township = cv.getAsString("township");
    }

    @Override
    Map<String, String> getPostData() {
        // No value is checked or trimmed here, so an empty or null part is forwarded as it was
        // given.
        Map<String, String> postData = super.getPostData();
        postData.put("address1", address1);
        postData.put("address2", address2);
        postData.put("city", city);
        postData.put("state", state);
        postData.put("zip", zip);
        postData.put("county", county);
        postData.put("township", township);
        return postData;
    }
}
