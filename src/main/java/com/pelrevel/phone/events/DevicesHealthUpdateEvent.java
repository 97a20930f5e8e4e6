/*
 * Carries DeviceInfo entries for devices and a separately supplied total device count. The
 * no-argument constructor gives an empty list and zero.
 */
package com.pelrevel.phone.events;

import com.pelrevel.phone.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DevicesHealthUpdateEvent {

    private List<DeviceInfo> devicesInfo;
    private int totalDeviceCount;

    public DevicesHealthUpdateEvent(List<DeviceInfo> devicesInfo, int totalDeviceCount) {
        // Keeps the caller's list reference. Unlike the camera and controller health events, the
        // getters here are not synchronized.
        this.devicesInfo = devicesInfo;
        this.totalDeviceCount = totalDeviceCount;
    }
    public DevicesHealthUpdateEvent() {
        devicesInfo = new ArrayList<>();
        totalDeviceCount = 0;
    }

    public List<DeviceInfo> getDevicesInfo() {
        return devicesInfo;
    }

    public int getTotalDeviceCount() {
        return totalDeviceCount;
    }
}
