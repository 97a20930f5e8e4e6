/*
 * Carries sensor DeviceInfo entries and a total sensor count. The getters are synchronized, and
 * the count is independent of the list size.
 */
package com.pelrevel.phone.events;

import com.pelrevel.phone.utils.DeviceInfo;

import java.util.List;

public class SensorHealthUpdateEvent {

    private List<DeviceInfo> sensorInfo = null;
    private int totalSensorCount;

    /**
     * Unlike the camera and controller events, this form leaves the list null and the count 0, so
     * getSensorInfo can return null.
     */
    public SensorHealthUpdateEvent() {
    }

    public SensorHealthUpdateEvent(List<DeviceInfo> sensorInfo, int totalSensorCount) {
        this.sensorInfo = sensorInfo;
        this.totalSensorCount = totalSensorCount;
    }

    public synchronized List<DeviceInfo> getSensorInfo() {
        return sensorInfo;
    }

    public synchronized int getTotalSensorCount() {
        return totalSensorCount;
    }
}
