/*
 * On timeout, posts an AlertDeleteFailedEvent to the shared BusProvider bus. The event carries the
 * alert id given at construction, and the status code passed to onTimeout never changes what is
 * posted.
 */
package com.pelrevel.android.pelrevel.manager;

import com.pelrevel.android.pelrevel.events.SettingsEvents;
import com.pelrevel.android.pelrevel.helpers.TimeoutListener;
import com.pelrevel.android.pelrevel.utils.BusProvider;

public final class ApplicationStateTimeoutListener implements TimeoutListener {
    public final long alertId;

    public ApplicationStateTimeoutListener(long alertId) {
        this.alertId = alertId;
    }

    @Override
    public final void onTimeout(int statusCode) {
        String tag = ApplicationStateManager.TAG;
        BusProvider.instance.post(new SettingsEvents.AlertDeleteFailedEvent(alertId));
    }
}
