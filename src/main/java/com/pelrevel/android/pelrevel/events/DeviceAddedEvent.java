/*
 * Reports the outcome of adding a device: its id, model, request id and a status code. The status
 * is kept as a raw int that the class never checks, so callers compare getStatusCode against
 * STATUS_SUCCESS (1) or STATUS_FAIL (0) themselves.
 */
package com.pelrevel.android.pelrevel.events;

public class DeviceAddedEvent
{
    public static final int STATUS_FAIL = 0;
    public static final int STATUS_SUCCESS = 1;

    private int deviceId;
    private int statusCode;
    private int deviceModel;
    private String requestId;

    public DeviceAddedEvent(int deviceId, int deviceModel, String requestId, int statusCode)
    {
        this.deviceId = deviceId;
        this.deviceModel = deviceModel;
        this.requestId = requestId;
        this.statusCode = statusCode;
    }

    public final int getDeviceId()
    {
        return deviceId;
    }
    public final String getRequestId()
    {
        return requestId;
    }
    public final int getStatusCode()
    {
        return statusCode;
    }

    /**
     * Includes deviceModel alongside the other three fields.
     */
    @Override
    public final String toString()
    {
        return "DeviceAddedEvent{" +
                "deviceId=" + deviceId +
                ", deviceModel=" + deviceModel +
                ", requestId='" + requestId + '\'' +
                ", statusCode=" + statusCode +
                '}';
    }
}
