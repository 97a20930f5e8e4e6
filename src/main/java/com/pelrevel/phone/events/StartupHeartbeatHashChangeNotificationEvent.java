/*
 * Names the PersistentHash data set affected by a hash change during the startup heartbeat, using
 * the typed DataSet value.
 */
package com.pelrevel.phone.events;

import com.pelrevel.phone.api.PersistentHash;

public class StartupHeartbeatHashChangeNotificationEvent {

    public final PersistentHash.DataSet dataSet;

    public StartupHeartbeatHashChangeNotificationEvent(PersistentHash.DataSet dataSet) {
        this.dataSet = dataSet;
    }
}
