/*
 * Holds five public final values describing which settings screen to present: a category, a
 * numeric id and subtype, and a device type and name as strings.
 */
package com.pelrevel.phone.events;

/**
 * This event is fired to request the presentation of a settings activity
 */
public class SettingsActivityRequestEvent {

    public final String category;
    public final int id;
    public final int subType;
    public final String deviceType;
    public final String deviceName;

    /**
     * Stores each argument as given, with no null or range checks. Missing strings stay null.
     */
    public SettingsActivityRequestEvent(String category, int id, int subType, String deviceType, String deviceName) {
        this.category = category;
        this.id = id;
        this.subType = subType;
        this.deviceType = deviceType;
        this.deviceName = deviceName;
    }


    @Override
    public String toString() {
        // Builds a one-line summary that starts with two spaces before category. For example, null
        // strings with zero ints print "category: null, id: 0, subType: 0".
        return "SettingsActivityRequestEvent: "
                + " category: " + category
                + ", id: " + id
                + ", subType: " + subType
                + ", deviceType: " + deviceType
                + ", deviceName: " + deviceName
                ;
    }
}
