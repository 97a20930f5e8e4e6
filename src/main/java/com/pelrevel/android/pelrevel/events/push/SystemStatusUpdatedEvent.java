/*
 * Event that carries the updated SystemStatus model to receivers of a system status change.
 */
package com.pelrevel.android.pelrevel.events.push;

import com.pelrevel.android.pelrevel.models.SystemStatus;

public class SystemStatusUpdatedEvent {
    private SystemStatus systemStatus;

    public SystemStatusUpdatedEvent(SystemStatus systemStatus) {
        // The reference is kept as passed, with no copy and no null check.
        this.systemStatus = systemStatus;
    }

    public final SystemStatus getSystemStatus() {
        return systemStatus;
    }
}
