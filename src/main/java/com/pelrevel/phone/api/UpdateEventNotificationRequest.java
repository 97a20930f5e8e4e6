/*
 * Sends the full settings of one event notification to updateEventNotification.do. These cover its
 * id and type, an any-time switch or a start and end time, a flag for each weekday, four
 * attachment and four email flags, a constraint string, a home-alert flag and a group. The
 * constructor stores each value once and gives a default only to the constraint string.
 * getPostData then writes every field as text on top of the parent's fields, leaving no key out.
 */
package com.pelrevel.phone.api;

import java.util.Map;

public class UpdateEventNotificationRequest extends ApiRequest {

    /**
     * Integer fields are posted as decimal text through String.valueOf, so an id of 12 is sent as
     * "12".
     */
    private int id;
    private boolean enabled;
    private int type;
    private String name;
    private boolean anyTime;
    /**
     * startTime and endTime are sent even when anyTime is true. Nothing here checks their range or
     * that start comes before end.
     */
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
    /**
     * Never null or empty after construction, because the constructor replaces either case with
     * "-1".
     */
    private String auxiliaryConstraintBits;
    private boolean sendHomeAlert;
    private int eventGroup;

    public UpdateEventNotificationRequest(final int id,
            final boolean enabled,
            final int type,
            final String name,
            final boolean anyTime,
            final int startTime,
            final int endTime,
            final boolean doesOccur,
            final boolean sunday,
            final boolean monday,
            final boolean tuesday,
            final boolean wednesday,
            final boolean thursday,
            final boolean friday,
            final boolean saturday,
            final boolean attach1,
            final boolean attach2,
            final boolean attach3,
            final boolean attach4,
            final boolean email1,
            final boolean email2,
            final boolean email3,
            final boolean email4,
            final String auxiliaryConstraintBits,
            final boolean sendHomeAlert,
            final int eventGroup) {
        super("updateEventNotification.do");
        this.id = id;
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
        // A null or zero-length value becomes "-1", so passing "" posts auxiliaryConstraintBits=-1
        // while passing "3" posts "3". Any non-empty text, even whitespace, is kept as it is.
        this.auxiliaryConstraintBits = (auxiliaryConstraintBits == null || auxiliaryConstraintBits.length() == 0 ? "-1" : auxiliaryConstraintBits);
        this.sendHomeAlert = sendHomeAlert;
        this.eventGroup = eventGroup;
    }

    @Override
    Map<String, String> getPostData() {
        final Map<String, String>  data = super.getPostData();
        data.put("id", String.valueOf(id));
        data.put("enabled", Boolean.toString(enabled));
        data.put("type", String.valueOf(type));
        // name gets no default, so whatever the caller passed, including null, goes into the map
        // as given.
        data.put("name", name);
        data.put("anyTime", Boolean.toString(anyTime));
        data.put("startTime", String.valueOf(startTime));
        data.put("endTime", String.valueOf(endTime));
        data.put("doesOccur", Boolean.toString(doesOccur));
        // Each weekday flag is sent on its own as "true" or "false"; there is no combined day
        // mask.
        data.put("sunday", Boolean.toString(sunday));
        data.put("monday", Boolean.toString(monday));
        data.put("tuesday", Boolean.toString(tuesday));
        data.put("wednesday", Boolean.toString(wednesday));
        data.put("thursday", Boolean.toString(thursday));
        data.put("friday", Boolean.toString(friday));
        data.put("saturday", Boolean.toString(saturday));
        data.put("attach1", Boolean.toString(attach1));
        data.put("attach2", Boolean.toString(attach2));
        data.put("attach3", Boolean.toString(attach3));
        data.put("attach4", Boolean.toString(attach4));
        data.put("email1", Boolean.toString(email1));
        data.put("email2", Boolean.toString(email2));
        data.put("email3", Boolean.toString(email3));
        data.put("email4", Boolean.toString(email4));
        data.put("auxiliaryConstraintBits", auxiliaryConstraintBits);
        // The key is spelled in lower case, "sendhomealert", unlike the field and the camel-case
        // keys around it. Renaming it changes which key the server receives.
        data.put("sendhomealert", Boolean.toString(sendHomeAlert));
        data.put("eventGroup", String.valueOf(eventGroup));

        return data;
    }

}
