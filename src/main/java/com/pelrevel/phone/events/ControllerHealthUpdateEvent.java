/*
 * Carries controller DeviceInfo entries and a total controller count as one event payload. The
 * no-argument constructor gives an empty list and a count of zero.
 */
package com.pelrevel.phone.events;

import com.pelrevel.phone.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class ControllerHealthUpdateEvent {

    private List<DeviceInfo> controllerInfo = null;
    private int totalControllerCount;

    public ControllerHealthUpdateEvent() {
        controllerInfo = new ArrayList<>();
        totalControllerCount = 0;
    }

    public ControllerHealthUpdateEvent(List<DeviceInfo> controllerInfo, int totalControllerCount) {
        this.controllerInfo = controllerInfo;
        // The count is stored as given and is never derived from the list size, so the two can
        // differ.
        this.totalControllerCount = totalControllerCount;
    }

    public synchronized List<DeviceInfo> getControllerInfo() {
        return controllerInfo;
    }

    public synchronized int getTotalControllerCount() {
        return totalControllerCount;
    }
}
