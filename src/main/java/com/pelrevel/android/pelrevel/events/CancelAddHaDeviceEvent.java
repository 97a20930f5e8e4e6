/*
 * Stores the request id passed to its constructor unchanged, null included.
 */
package com.pelrevel.android.pelrevel.events;

public class CancelAddHaDeviceEvent
{
    private String requestId;

    public CancelAddHaDeviceEvent(String requestId)
    {
        this.requestId = requestId;
    }
}
