/*
 * Reports a device add as a device type plus an integer subtype. The no-argument form leaves
 * isInitialized false, deviceType null and subtype 0.
 */
package com.pelrevel.phone.events;

import com.pelrevel.phone.database.DevicesProvider;

/**
 * This class represents the event fired when an add is successful
 */
public class DeviceAddSuccessEvent {

    boolean isInitialized = false;
    DevicesProvider.DeviceType deviceType = null;
    int subType;

    public DeviceAddSuccessEvent() {
    }

    public DeviceAddSuccessEvent(DevicesProvider.DeviceType deviceType, int subType) {
        this.deviceType = deviceType;
        this.subType = subType;
        // Set even when the given deviceType is null, so isInitialized can be true while
        // isCompleted is false.
        isInitialized = true;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * True only when deviceType is non-null. For example, new DeviceAddSuccessEvent(null, 3) gives
     * false here.
     */
    public boolean isCompleted() {
        return (deviceType != null) ? true:false;
    }

    public DevicesProvider.DeviceType getDeviceType() {
        return deviceType;
    }

    public int getSubtype() { return subType; }

    @Override
    public String toString() {
        // Builds a one-line summary. The no-argument form prints deviceType=null, subtype=0.
        return new StringBuffer("DeviceConfigStartEvent:").append(" deviceType=" + deviceType)
                .append(", subtype=" + subType)
                .toString();
    }
}
