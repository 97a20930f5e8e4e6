/*
 * Posts a single crossstreet value to setCrossStreet.do. The value comes either directly from a
 * string or from the cross_street key of a ContentValues, and in the latter case a missing key
 * posts null.
 */
package com.pelrevel.phone.api;

import android.content.ContentValues;

import java.util.Map;

public class SetCrossStreetRequest extends ApiRequest {
    String crossStreet;

    public SetCrossStreetRequest(final String crossstreet) {
        super("setCrossStreet.do");
        this.crossStreet = crossstreet;
    }

    public SetCrossStreetRequest(final ContentValues cv) {
        super("setCrossStreet.do");
        this.crossStreet = cv.getAsString("cross_street");
    }

    @Override
    Map<String, String> getPostData() {
        Map<String, String> postData = super.getPostData();
        postData.put("crossstreet", crossStreet);
        return postData;
    }
}
