/*
 * Pairs an optional message with a success flag. The no-argument form has a null message and
 * isSuccess false.
 */
package com.pelrevel.phone.events;

public class DeviceConfigCompletionEvent {

    String message = null;
    boolean isSuccess;

    public DeviceConfigCompletionEvent() {}

    public DeviceConfigCompletionEvent(String message, boolean isSuccess) {
        this.message = message;
        this.isSuccess = isSuccess;
    }

    /**
     * Uses the same test as hasMessage, so a null message means not initialized, whatever
     * isSuccess holds.
     */
    public boolean isInitialized() {
        return hasMessage();
    }

    public boolean hasMessage() {
        return message != null;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
