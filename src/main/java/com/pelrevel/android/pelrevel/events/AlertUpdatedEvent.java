/*
 * Carries an updated Alert, keeping the reference passed to the constructor and returning it
 * unchanged from its getter.
 */
package com.pelrevel.android.pelrevel.events;

import com.pelrevel.android.pelrevel.models.Alert;

public class AlertUpdatedEvent
{
    private Alert updatedAlert;

    public AlertUpdatedEvent(Alert updatedAlert)
    {
        this.updatedAlert = updatedAlert;
    }

    public final Alert getUpdatedAlert()
    {
        return updatedAlert;
    }
}
