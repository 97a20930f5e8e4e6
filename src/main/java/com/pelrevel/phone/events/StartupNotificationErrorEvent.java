/*
 * Carries a startup error description in a public final string.
 */
package com.pelrevel.phone.events;

public class StartupNotificationErrorEvent {

    public final String description;

    public StartupNotificationErrorEvent(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // Wraps the description in quotes. For example, "x" prints as
        // StartupNotificationErrorEvent{description='x'}.
        return "StartupNotificationErrorEvent{" +
                "description='" + description + '\'' +
                '}';
    }
}
