/*
 * Tags a camera update with one of four kinds. isConfigUpdate and isStatusUpdate test for two of
 * them, so FORCE, BATTERY or null make both false.
 */
package com.pelrevel.android.pelrevel.events;

public class CamerasUpdatedEvent
{
    public enum EventType { STATUS, CONFIG, FORCE, BATTERY }

    public EventType eventType;

    public CamerasUpdatedEvent(EventType eventType)
    {
        this.eventType = eventType;
    }

    public final boolean isConfigUpdate()
    {
        return eventType == EventType.CONFIG;
    }

    public final boolean isStatusUpdate()
    {
        return eventType == EventType.STATUS;
    }
}
