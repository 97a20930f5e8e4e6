/*
 * Event telling listeners which kind of repeater update occurred.
 */
package com.pelrevel.android.pelrevel.events

data class RepeaterUpdatedEvent(private var eventType: EventType) {
    enum class EventType {
        STATUS,
        CONFIG,
        FORCE
    }
}
