/*
 * Holds a single private int field, deviceId, which defaults to zero.
 */
package com.pelrevel.android.pelrevel.events;

public class HADeviceRefreshRequestEvent
{
    private int deviceId;
}
