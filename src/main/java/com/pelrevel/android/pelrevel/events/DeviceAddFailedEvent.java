/*
 * Stores a device id, as a long, given at construction.
 */
package com.pelrevel.android.pelrevel.events;

public class DeviceAddFailedEvent
{
    private long deviceId;

    public DeviceAddFailedEvent(long deviceId)
    {
        this.deviceId = deviceId;
    }
}
