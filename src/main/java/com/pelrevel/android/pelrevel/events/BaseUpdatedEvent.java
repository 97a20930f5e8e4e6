/*
 * Tags an update with its kind, STATUS or CONFIG, held in a public field that receivers may read
 * or reassign.
 */
package com.pelrevel.android.pelrevel.events;

public class BaseUpdatedEvent
{
    public EventType eventType;

    public BaseUpdatedEvent(EventType eventType)
    {
        this.eventType = eventType;
    }

    public enum EventType
    {
        STATUS,
        CONFIG
    }
}
