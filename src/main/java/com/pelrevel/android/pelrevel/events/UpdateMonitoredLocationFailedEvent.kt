/*
 * Payload-free event class whose instances each equal only themselves.
 */
package com.pelrevel.android.pelrevel.events

class UpdateMonitoredLocationFailedEvent()
