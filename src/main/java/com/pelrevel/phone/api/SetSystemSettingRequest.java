/*
 * Sends thirteen system settings to setSystemSetting.do: five integers, six flags and two strings.
 * One constructor takes them as primitives and strings, and the other reads them from a
 * ContentValues, parsing flags with getAsBoolean and integers with getAsInteger. getPostData turns
 * each boxed value into text with toString, so an exit delay of 30 becomes "30" and a true flag
 * becomes "true". The two strings are passed through unchanged.
 */
package com.pelrevel.phone.api;

import android.content.ContentValues;

import java.util.Map;

public class SetSystemSettingRequest extends ApiRequest {
    /**
     * These are boxed so the ContentValues constructor can store the results of getAsInteger
     * directly. getPostData and toString call toString on each one, so every Integer must be
     * non-null by then.
     */
    private final Integer
            troublesilencestart,
            troublesilenceend,
            exitdelay,
            swingTrips,
            abortWindowTime;

    /**
     * These are never null. The primitive constructor autoboxes them, and getAsBoolean returns
     * false for a missing key.
     */
    private final Boolean
            iscelsius,
            homephoneline,
            autoarmedstay,
            onetoucharming,
            remoteArmExitDelayEnabled,
            swingerBypassEnabled;

    private final String
            callwaitingdefeat,
            predialdigit;

    public SetSystemSettingRequest(
            int troublesilencestart,
            int troublesilenceend,
            boolean iscelsius,
            boolean homephoneline,
            String callwaitingdefeat,
            String predialdigit,
            int exitdelay,
            boolean autoarmedstay,
            boolean onetoucharming,
            boolean remoteArmExitDelayEnabled,
            boolean swingerBypassEnabled,
            int swingTrips,
            int abortWindowTime) {

        super("setSystemSetting.do");

        this.troublesilencestart = troublesilencestart;
        this.troublesilenceend = troublesilenceend;
        this.iscelsius = iscelsius;
        this.homephoneline = homephoneline;
        this.callwaitingdefeat = callwaitingdefeat;
        this.predialdigit = predialdigit;
        this.exitdelay = exitdelay;
        this.autoarmedstay = autoarmedstay;
        this.onetoucharming = onetoucharming;
        this.remoteArmExitDelayEnabled = remoteArmExitDelayEnabled;
        this.swingerBypassEnabled = swingerBypassEnabled;
        this.swingTrips = swingTrips;
        this.abortWindowTime = abortWindowTime;
    }

    public SetSystemSettingRequest(final ContentValues cv) {
        super("setSystemSetting.do");

        // A missing integer key stores null here. getPostData then throws NullPointerException, so
        // cv must hold troublesilencestart, troublesilenceend, exitdelay, swingtrips and
        // dialdelay.
        this.troublesilencestart = cv.getAsInteger("troublesilencestart");
        this.troublesilenceend = cv.getAsInteger("troublesilenceend");
        this.iscelsius = getAsBoolean(cv, "iscelsius");
        this.homephoneline = getAsBoolean(cv, "homephoneline");
        this.callwaitingdefeat = cv.getAsString("callwaitingdefeat");
        this.predialdigit = cv.getAsString("predialdigit");
        this.exitdelay = cv.getAsInteger("exitdelay");
        this.autoarmedstay = getAsBoolean(cv, "autoarmedstay");
        this.onetoucharming = getAsBoolean(cv, "onetoucharming");
        // The ContentValues keys are all lowercase, while getPostData posts these two settings as
        // remoteArmExitDelayEnabled and swingerBypassEnabled.
        this.remoteArmExitDelayEnabled = getAsBoolean(cv, "remotearmexitdelayenabled");
        this.swingerBypassEnabled = getAsBoolean(cv, "swingerbypassenabled");
        this.swingTrips = cv.getAsInteger("swingtrips");
        // abortWindowTime is read from the dialdelay key and posted as dialDelay, so the field's
        // name matches neither key.
        this.abortWindowTime = cv.getAsInteger("dialdelay");
    }

    @Override
    Map<String, String> getPostData() {
        Map<String, String> postData = super.getPostData();
        postData.put("troublesilencestart", troublesilencestart.toString());
        postData.put("troublesilenceend", troublesilenceend.toString());
        postData.put("iscelsius", iscelsius.toString());
        postData.put("homephoneline", homephoneline.toString());
        postData.put("callwaitingdefeat", callwaitingdefeat);
        postData.put("predialdigit", predialdigit);
        postData.put("exitdelay", exitdelay.toString());
        postData.put("autoarmedstay", autoarmedstay.toString());
        postData.put("onetoucharming", onetoucharming.toString());
        postData.put("remoteArmExitDelayEnabled", remoteArmExitDelayEnabled.toString());
        postData.put("swingerBypassEnabled", swingerBypassEnabled.toString());
        postData.put("swingTrips", swingTrips.toString());
        // The form name here is dialDelay, not the field's name.
        postData.put("dialDelay", abortWindowTime.toString());

        return postData;
    }

    @Override
    public String toString() {
        // Renders the settings as name = value pairs, reporting abortWindowTime as dialDelay. Like
        // getPostData, it calls toString on each boxed field, so a null Integer throws
        // NullPointerException here as well.
        return
                "StringBuilder: troublesilencestart = " + troublesilencestart.toString() +
                        "\ntroublesilenceend = " + troublesilenceend.toString() +
                        "\niscelsius = " + iscelsius.toString() +
                        "\nhomephoneline = " + homephoneline.toString() +
                        "\ncallwaitingdefeat = " + callwaitingdefeat +
                        "\npredialdigit = " + predialdigit +
                        "\nexitdelay = " + exitdelay.toString() +
                        "\nautoarmedstay = " + autoarmedstay.toString() +
                        "\nonetoucharming = " + onetoucharming.toString() +
                        "\nremoteArmExitDelayEnabled = " + remoteArmExitDelayEnabled.toString() +
                        "\nswingerBypassEnabled = " + swingerBypassEnabled.toString() +
                        "swingTrips = " + swingTrips.toString() +
                        "dialDelay = " + abortWindowTime.toString();
    }

    // Accepts "1" or "true" (any case); missing values count as false
    private Boolean getAsBoolean(ContentValues cv, String key) {
        // A value stored as Boolean true reads back as "true", and an Integer 1 reads back as "1",
        // so both give true. Any other text, such as "0", "yes" or "true " with a trailing space,
        // gives false.
        Boolean val = false;
        String stringval = cv.getAsString(key);

        if (stringval != null)
            val = stringval.equals("1") || stringval.equalsIgnoreCase("true");
        return val;
    }
}
