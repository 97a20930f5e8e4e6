package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.models.Alert

/**
 * This class represents an Event that is fired when a new Alert has been added
 */
class NewAlertEvent(private val addedAlert: Alert) {
    /**
     * Equal when the wrapped alerts are equal; hashCode delegates to the same alert so both agree.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewAlertEvent) return false
        return addedAlert == other.addedAlert
    }

    override fun hashCode() = addedAlert.hashCode()

    override fun toString() =
        "NewAlertEvent(addedAlert=$addedAlert)"
}
