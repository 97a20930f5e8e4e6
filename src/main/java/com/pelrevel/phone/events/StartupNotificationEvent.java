/*
 * Carries a line of startup notification text in a public final string.
 */
package com.pelrevel.phone.events;

public class StartupNotificationEvent {

    public final String notificationText;

    public StartupNotificationEvent(String notificationText) {
        this.notificationText = notificationText;
    }

    @Override
    public String toString() {
        // Wraps the text in quotes. For example, "ok" prints as
        // StartupNotificationEvent{notificationText='ok'}, and null prints as 'null'.
        return "StartupNotificationEvent{" +
                "notificationText='" + notificationText + '\'' +
                '}';
    }
}
