/*
 * Posts four notification recipients to setEmails.do, each with an email, nickname, format and
 * mobile type. Both constructors fill four parallel arrays indexed 0 to 3, and getPostData posts
 * slot i under names ending in i+1, such as email1 from email[0]. One constructor takes the
 * sixteen values as arguments; the other takes one ContentValues row per recipient and places each
 * row by its _id.
 */
package com.pelrevel.phone.api;

import android.content.ContentValues;

import com.pelrevel.phone.helpers.Strings;
import com.pelrevel.phone.utils.Preconditions;

import java.util.Map;

public class SetEmailsRequest extends ApiRequest {
    /**
     * Sets the length of all four arrays and the number of rows the ContentValues constructor
     * accepts, while getPostData reads exactly slots 0 to 3.
     */
    public static final int NOTIFY_METHODS_COUNT = 4;

    String[] email = new String[NOTIFY_METHODS_COUNT],
            nickname = new String[NOTIFY_METHODS_COUNT];

    int[]
            format = new int[NOTIFY_METHODS_COUNT],
            mobileType = new int[NOTIFY_METHODS_COUNT];

    public SetEmailsRequest(String email1,
                            String email2,
                            String email3,
                            String email4,
                            String nickname1,
                            String nickname2,
                            String nickname3,
                            String nickname4,
                            int format1,
                            int format2,
                            int format3,
                            int format4,
                            int mobiletype1,
                            int mobiletype2,
                            int mobiletype3,
                            int mobiletype4) {
        super("setEmails.do");
        this.email[0] = email1;
        this.email[1] = email2;
        this.email[2] = email3;
        this.email[3] = email4;
        this.nickname[0] = nickname1;
        this.nickname[1] = nickname2;
        this.nickname[2] = nickname3;
        this.nickname[3] = nickname4;
        this.format[0] = format1;
        this.format[1] = format2;
        this.format[2] = format3;
        this.format[3] = format4;
        this.mobileType[0] = mobiletype1;
        this.mobileType[1] = mobiletype2;
        this.mobileType[2] = mobiletype3;
        this.mobileType[3] = mobiletype4;
    }

    public SetEmailsRequest(ContentValues[] allValues) {
        super("setEmails.do");
        // Checks that exactly four rows are given. Row order does not matter, because each row
        // chooses its own slot by _id.
        Preconditions.checkArgument(allValues.length == NOTIFY_METHODS_COUNT);

        // For example, a row with _id 3 fills slot 2 and is posted as email3, nickname3, format3
        // and mobiletype3. An _id outside 1 to 4 throws ArrayIndexOutOfBoundsException. Two rows
        // with the same _id overwrite each other, and the slot no row claims keeps null strings
        // and 0 ints.
        for(ContentValues values : allValues)
        {
            // Row ids are 1-based, array slots 0-based
            final int id = values.getAsInteger("_id") - 1;
            email[id] = Strings.nullToEmpty(values.getAsString("recipient"));
            nickname[id] = Strings.nullToEmpty(values.getAsString("nickname"));
            // Each row must hold _id, format and mobileType, because a missing key yields a null
            // Integer, and unboxing it throws NullPointerException.
            format[id] = values.getAsInteger("format");
            mobileType[id] = values.getAsInteger("mobileType");
        }
    }

    @Override
    Map<String, String> getPostData() {
        Map<String, String> postData = super.getPostData();

        postData.put("email1", email[0]);
        postData.put("email2", email[1]);
        postData.put("email3", email[2]);
        postData.put("email4", email[3]);

        postData.put("nickname1", nickname[0]);
        postData.put("nickname2", nickname[1]);
        postData.put("nickname3", nickname[2]);
        postData.put("nickname4", nickname[3]);

        // Concatenating with the empty string turns each int into its decimal text, so a format of
        // 2 is posted as "2".
        postData.put("format1", "" + format[0]);
        postData.put("format2", "" + format[1]);
        postData.put("format3", "" + format[2]);
        postData.put("format4", "" + format[3]);

        postData.put("mobiletype1", "" + mobileType[0]);
        postData.put("mobiletype2", "" + mobileType[1]);
        postData.put("mobiletype3", "" + mobileType[2]);
        postData.put("mobiletype4", "" + mobileType[3]);

        return postData;
    }
}
