package com.pelrevel.phone.events;

/**
 * This event is fired when a delete device request has failed.
 *
 * Subscribers will be provided with the error message and it will be up to them to decide how to
 * handle the failure
 */
public class DeviceDeleteFailedEvent {

    String errorMessage;

    /**
     * There is no default form, so every instance holds the message exactly as passed, possibly
     * null.
     */
    public DeviceDeleteFailedEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
