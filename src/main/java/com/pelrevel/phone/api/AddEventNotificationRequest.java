/*
 * Holds every setting of an event notification, all passed at once to the constructor, and writes
 * each one as a text post parameter when the request is posted. Booleans become true or false and
 * ints become their decimal text, so the body carries only strings. The only value changed on the
 * way in is the auxiliary constraint string.
 */
package com.pelrevel.phone.api;

import java.util.Map;

public class AddEventNotificationRequest extends ApiRequest {
    private boolean enabled;
    private int type;
    private String name;
    private boolean anyTime;
    private int startTime;
    private int endTime;
    private boolean doesOccur;
    private boolean sunday;
    private boolean monday;
    private boolean tuesday;
    private boolean wednesday;
    private boolean thursday;
    private boolean friday;
    private boolean saturday;
    private boolean attach1;
    private boolean attach2;
    private boolean attach3;
    private boolean attach4;
    private boolean email1;
    private boolean email2;
    private boolean email3;
    private boolean email4;
    private String auxiliaryConstraintBits;
    private boolean sendHomeAlert;
    private int eventGroup;

    /**
     * Arguments are stored in the order given, with no range checks on type, startTime, endTime or
     * eventGroup. The day, attach and email flags are all booleans, so callers must pass them in
     * exactly this positional order; the compiler cannot catch a swap.
     */
    public AddEventNotificationRequest(boolean enabled, int type, String name, boolean anyTime, int startTime, int endTime, boolean doesOccur, boolean
            sunday, boolean monday, boolean tuesday, boolean wednesday, boolean thursday, boolean friday, boolean saturday, boolean attach1, boolean
                                               attach2, boolean attach3, boolean attach4, boolean email1, boolean email2, boolean email3, boolean
                                               email4, String auxiliaryConstraintBits, boolean sendHomeAlert, int eventGroup) {
        super("addEventNotification.do");
        this.enabled = enabled;
        this.type = type;
        this.name = name;
        this.anyTime = anyTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.doesOccur = doesOccur;
        this.sunday = sunday;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.attach1 = attach1;
        this.attach2 = attach2;
        this.attach3 = attach3;
        this.attach4 = attach4;
        this.email1 = email1;
        this.email2 = email2;
        this.email3 = email3;
        this.email4 = email4;
        // A null or empty constraint string becomes -1, so the posted auxiliaryConstraintBits
        // parameter always has a value. For example, passing "" posts auxiliaryConstraintBits=-1,
        // while "5" is posted unchanged.
        if ((auxiliaryConstraintBits == null) || (auxiliaryConstraintBits.length() == 0)) {
            this.auxiliaryConstraintBits = "-1";
        } else {
            this.auxiliaryConstraintBits = auxiliaryConstraintBits;
        }
        this.sendHomeAlert = sendHomeAlert;
        this.eventGroup = eventGroup;
    }

    @Override
    Map<String, String> getPostData() {
        // Starts from the base post data and puts these parameters on top of it, so any key here
        // that is also in the base map takes this class's value.
        Map<String, String> params = super.getPostData();
        params.put("enabled", Boolean.toString(enabled));
        params.put("type", String.valueOf(type));
        params.put("name", name);
        params.put("anyTime", Boolean.toString(anyTime));
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        params.put("doesOccur", Boolean.toString(doesOccur));
        params.put("sunday", Boolean.toString(sunday));
        params.put("monday", Boolean.toString(monday));
        params.put("tuesday", Boolean.toString(tuesday));
        params.put("wednesday", Boolean.toString(wednesday));
        params.put("thursday", Boolean.toString(thursday));
        params.put("friday", Boolean.toString(friday));
        params.put("saturday", Boolean.toString(saturday));
        params.put("attach1", Boolean.toString(attach1));
        params.put("attach2", Boolean.toString(attach2));
        params.put("attach3", Boolean.toString(attach3));
        params.put("attach4", Boolean.toString(attach4));
        params.put("email1", Boolean.toString(email1));
        params.put("email2", Boolean.toString(email2));
        params.put("email3", Boolean.toString(email3));
        params.put("email4", Boolean.toString(email4));
        params.put("auxiliaryConstraintBits", auxiliaryConstraintBits);
        // The posted key is sendhomealert, all lower case, unlike the camel-case keys around it.
        params.put("sendhomealert", Boolean.toString(sendHomeAlert));
        params.put("eventGroup", String.valueOf(eventGroup));

        return params;
    }

}
