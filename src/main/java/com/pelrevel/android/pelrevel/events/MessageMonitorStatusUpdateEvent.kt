/*
 * Wraps one MessageMonitorStatus, with equality, hash and text taken straight from it. Two
 * instances match exactly when their statuses are equal.
 */
package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.model.services.push.MessageMonitorStatus

class MessageMonitorStatusUpdateEvent(
    val messageMonitorStatus: MessageMonitorStatus
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MessageMonitorStatusUpdateEvent) {
            return false
        }
        if (messageMonitorStatus != other.messageMonitorStatus) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A lone field needs no 31 multiplier, so the wrapper hashes exactly like its status.
        return messageMonitorStatus.hashCode()
    }

    override fun toString(): String {
        return "MessageMonitorStatusUpdateEvent(messageMonitorStatus=$messageMonitorStatus)"
    }
}
