/*
 * Empty event class; a receiver learns nothing beyond the event's type.
 */
package com.pelrevel.android.pelrevel.events

class UpdateMonitoredLocationEvent()
