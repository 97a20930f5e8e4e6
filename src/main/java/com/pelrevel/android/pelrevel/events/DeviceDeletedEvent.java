/*
 * Describes a deleted device by type, id and name. A null name is stored as an empty string, so
 * getDeviceName and toString never show null for it; the type is kept as given and can be null.
 */
package com.pelrevel.android.pelrevel.events;

import com.pelrevel.android.pelrevel.database.DeviceType;

public class DeviceDeletedEvent
{
    private DeviceType deviceType;
    private long deviceId;
    private String deviceName;

    public DeviceDeletedEvent(DeviceType deviceType, long deviceId, String deviceName)
    {
        this.deviceType = deviceType;
        this.deviceId = deviceId;
        this.deviceName = deviceName == null ? "" : deviceName;
    }

    public final long getDeviceId()
    {
        return deviceId;
    }
    public final String getDeviceName()
    {
        return deviceName;
    }
    public final DeviceType getDeviceType()
    {
        return deviceType;
    }

    @Override
    public final String toString()
    {
        return "DeviceDeletedEvent{" +
                "deviceType=" + deviceType +
                ", deviceId=" + deviceId +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }
}
