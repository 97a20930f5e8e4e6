/*
 * Reports a device control result: device id, status, duration and request id. The status is a raw
 * int matched against the constants here, from 0 (not used) to 4 (superseded), and only the
 * request id and the status have getters.
 */
package com.pelrevel.android.pelrevel.events;

public class HaControlResponseEvent
{
    public static final int STATUS_NOT_USED = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 2;
    public static final int STATUS_TIMEOUT = 3;
    public static final int STATUS_SUPERSEDED = 4;

    private int deviceId;
    private int status;
    private int duration;
    private String requestId;

    public HaControlResponseEvent(int deviceId, int status, String requestId, int duration)
    {
        this.deviceId = deviceId;
        this.status = status;
        this.duration = duration;
        this.requestId = requestId;
    }

    public final String getRequestId()
    {
        return requestId;
    }

    public final int getStatus()
    {
        return status;
    }
}
