package com.pelrevel.phone.events;

/**
 * This event is fired when a sensor has received a status update (active, low battery, tamper, etc).
 */
public class SensorStatusUpdateEvent {
}
