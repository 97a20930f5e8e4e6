/*
 * Names, as a plain string, the data set whose startup heartbeat failed.
 */
package com.pelrevel.phone.events;

public class StartupHeartbeatFailureNotificationEvent {

    public final String dataSetName;

    public StartupHeartbeatFailureNotificationEvent(String dataSetName) {
        this.dataSetName = dataSetName;
    }
}
