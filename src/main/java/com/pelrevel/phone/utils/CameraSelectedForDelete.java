/*
 * Holds a camera id and its title, both set only by the constructor.
 */
package com.pelrevel.phone.utils;

public class CameraSelectedForDelete
{
    private int cameraId = -1;
    private String title = null;

    public CameraSelectedForDelete(int cameraId, String title)
    {
        this.cameraId = cameraId;
        this.title = title;
    }

    public int getCameraId() { return cameraId; }
    public String getTitle() { return title; }
}
