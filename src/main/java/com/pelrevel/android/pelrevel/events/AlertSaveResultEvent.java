/*
 * Reports the result of saving an alert: its id, its name and whether the save succeeded. The id
 * is a boxed Long, so it can be null.
 */
package com.pelrevel.android.pelrevel.events;

public class AlertSaveResultEvent
{
    private boolean succeeded;
    private String alertName;
    private Long alertId;

    public AlertSaveResultEvent(Long alertId, String alertName, boolean succeeded)
    {
        this.alertId = alertId;
        this.alertName = alertName;
        this.succeeded = succeeded;
    }

    public final Long getAlertId()
    {
        return alertId;
    }

    public final boolean isSucceeded()
    {
        return succeeded;
    }
}
