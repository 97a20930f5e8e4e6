/*
 * Holds an optional error message. isInitialized is true only for a non-null message, so the
 * no-argument form reports false.
 */
package com.pelrevel.phone.events;

public class DeviceAddFailedEvent {

    String message;

    public DeviceAddFailedEvent() {
        message = null;
    }

    public DeviceAddFailedEvent(String message) {
        this.message = message;
    }

    public boolean isInitialized() {
        return message != null;
    }

    public String getErrorMessage() {
        return message;
    }
}
