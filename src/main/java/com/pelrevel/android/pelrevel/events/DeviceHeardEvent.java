/*
 * Carries a request id stored as given, which toString prints in quotes, for example
 * DeviceHeardEvent{requestId='abc'}.
 */
package com.pelrevel.android.pelrevel.events;

public class DeviceHeardEvent
{
    private String requestId;

    public DeviceHeardEvent(String requestId)
    {
        this.requestId = requestId;
    }

    @Override
    public final String toString()
    {
        return "DeviceHeardEvent{" +
                "requestId='" + requestId + '\'' +
                '}';
    }
}
