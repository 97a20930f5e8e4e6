/*
 * Carries a camera id as a primitive long, set once in the constructor.
 */
package com.pelrevel.android.pelrevel.events;

public class CameraFullScreenDismissedEvent
{
    private long cameraId;

    public CameraFullScreenDismissedEvent(long cameraId)
    {
        this.cameraId = cameraId;
    }

    public final long getCameraId()
    {
        return cameraId;
    }
}
