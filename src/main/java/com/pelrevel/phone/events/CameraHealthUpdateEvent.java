/*
 * Carries camera DeviceInfo entries and a total camera count as one event payload. The no-argument
 * constructor gives an empty list and a count of zero.
 */
package com.pelrevel.phone.events;

import com.pelrevel.phone.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class CameraHealthUpdateEvent {

    private List<DeviceInfo> cameraInfo = null;
    private int totalCameraCount;

    public CameraHealthUpdateEvent() {
        cameraInfo = new ArrayList<>();
        totalCameraCount = 0;
    }

    public CameraHealthUpdateEvent(List<DeviceInfo> cameraInfo, int totalCameraCount) {
        // Stores the caller's list itself, so later changes to that list show through
        // getCameraInfo.
        this.cameraInfo = cameraInfo;
        this.totalCameraCount = totalCameraCount;
    }

    public synchronized List<DeviceInfo> getCameraInfo() {
        return cameraInfo;
    }

    public synchronized int getTotalCameraCount() {
        return totalCameraCount;
    }
}
