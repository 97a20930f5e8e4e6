/*
 * Exposes a public eventType field of three kinds, null until assigned.
 */
package com.pelrevel.android.pelrevel.events;

public class GridControllerUpdatedEvent
{
    public enum EventType { STATUS, CONFIG, FORCE }

    public EventType eventType;
}
