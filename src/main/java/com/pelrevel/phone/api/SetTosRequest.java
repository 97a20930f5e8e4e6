/*
 * Builds the form fields for a terms-acceptance call to setTos.do. The constructor stores every
 * value once, and getPostData adds them on top of whatever fields the parent request already
 * supplies. Booleans go out as the text "true" or "false". The two name fields are the only ones
 * that can be left out.
 */
package com.pelrevel.phone.api;

import com.pelrevel.phone.helpers.Strings;

import java.util.Map;

public class SetTosRequest extends ApiRequest {

    /**
     * Posted as decimal text through String.valueOf, so a type of 2 is sent as "2".
     */
    private int type;
    private String version;
    private boolean accepted;
    private String partnerName;
    private String name;
    private boolean agree1;
    private boolean agree2;
    private boolean agree3;
    private boolean agree4;
    private boolean agree5;
    private boolean agree6;
    private boolean agree7;
    private boolean agree8;

    public SetTosRequest(final int type,
                         final String version,
                         final boolean accepted,
                         final String partnerName,
                         final String name,
                         final boolean agree1,
                         final boolean agree2,
                         final boolean agree3,
                         final boolean agree4,
                         final boolean agree5,
                         final boolean agree6,
                         final boolean agree7,
                         final boolean agree8) {
        super("setTos.do");
        this.type = type;
        this.version = version;
        this.accepted = accepted;
        this.partnerName = partnerName;
        this.name = name;
        this.agree1 = agree1;
        this.agree2 = agree2;
        this.agree3 = agree3;
        this.agree4 = agree4;
        this.agree5 = agree5;
        this.agree6 = agree6;
        this.agree7 = agree7;
        this.agree8 = agree8;
    }

    @Override
    Map<String, String> getPostData() {
        final Map<String, String> data = super.getPostData();
        data.put("type", String.valueOf(type));
        // version is put as given, with no empty check, unlike the two name fields below.
        data.put("version", version);
        data.put("accepted", Boolean.toString(accepted));
        // partnerName and name are skipped when null or empty, so a blank value sends no key at
        // all rather than an empty one.
        if (!Strings.isNullOrEmpty(partnerName)) {
            data.put("partnerName", partnerName);
        }
        if (!Strings.isNullOrEmpty(name)) {
            data.put("name", name);
        }
        // All eight agreement flags are sent on every call, including the false ones.
        data.put("agree1", Boolean.toString(agree1));
        data.put("agree2", Boolean.toString(agree2));
        data.put("agree3", Boolean.toString(agree3));
        data.put("agree4", Boolean.toString(agree4));
        data.put("agree5", Boolean.toString(agree5));
        data.put("agree6", Boolean.toString(agree6));
        data.put("agree7", Boolean.toString(agree7));
        data.put("agree8", Boolean.toString(agree8));
        return data;
    }
}
