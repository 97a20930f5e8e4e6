/*
 * Carries a deleted Alert, keeping the exact reference passed to the constructor, so readers see
 * that same object.
 */
package com.pelrevel.android.pelrevel.events;

import com.pelrevel.android.pelrevel.models.Alert;

public class AlertDeletedEvent
{
    private Alert deletedAlert;

    public AlertDeletedEvent(Alert deletedAlert)
    {
        this.deletedAlert = deletedAlert;
    }

    public final Alert getDeletedAlert()
    {
        return deletedAlert;
    }
}
