/*
 * Copies billing details out of a ContentValues when constructed and posts them through
 * getPostData. Each key is read once, so later changes to the ContentValues do not reach the
 * request. getPostData sends the name, both address lines, city, zip, state, phone, card and exp
 * on top of the base class's map.
 */
package com.pelrevel.phone.api;

import android.content.ContentValues;

import java.util.Map;

/**
 * Sets a billing profile using a web service
 */
public class SetBillingProfileRequest extends ApiRequest {
    String
            first, last, address, secondaryAddress, city, zip, state, phone, card,
            exp, type, echeckType,
            /* ECHECK Stuff */
            routingNumber, accountNumber, bankName, nameOnAccount;

    /**
     * Any key missing from cv leaves its field null, and that null is what getPostData later puts
     * into the map.
     */
    public SetBillingProfileRequest(ContentValues cv) {
        first = cv.getAsString("first");
        last = cv.getAsString("last");
        address = cv.getAsString("address");
        secondaryAddress = cv.getAsString("secondary_address");
        city = cv.getAsString("city");
        zip = cv.getAsString("zip");
        state = cv.getAsString("state");
        phone = cv.getAsString("phone");
        card = cv.getAsString("card");
        exp = cv.getAsString("exp");
        type = cv.getAsString("type");
        /* ECHECK Stuff */
        echeckType = cv.getAsString("echeckType");
        routingNumber = cv.getAsString("routingNumber");
        accountNumber = cv.getAsString("accountNumber");
        bankName = cv.getAsString("bankName");
        nameOnAccount = cv.getAsString("nameOnAccount");
    }

    @Override
    Map<String, String> getPostData() {
        Map<String, String> postData = super.getPostData();
        postData.put("first", first);
        postData.put("last", last);
        // The form names differ from the stored keys: address, read from "address", goes out as
        // address1, and secondaryAddress, read from "secondary_address", goes out as address2.
        postData.put("address1", address);
        postData.put("address2", secondaryAddress);
        postData.put("city", city);
        postData.put("zip", zip);
        postData.put("state", state);
        postData.put("phone", phone);
        postData.put("card", card);
        postData.put("exp", exp);

        return postData;
    }
}
