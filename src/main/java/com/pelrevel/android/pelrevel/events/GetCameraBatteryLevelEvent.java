/*
 * Exposes a battery level and a camera id through getters; the class declares no constructor of
 * its own.
 */
package com.pelrevel.android.pelrevel.events;

public class GetCameraBatteryLevelEvent
{
    private String requestId;
    private long cameraId;
    private int batteryLevel;

    public final int getBatteryLevel()
    {
        return batteryLevel;
    }

    public final long getCameraId()
    {
        return cameraId;
    }
}
