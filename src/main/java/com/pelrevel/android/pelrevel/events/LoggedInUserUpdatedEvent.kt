/*
 * Wraps one UserContact as an immutable value, and equality and hashing defer entirely to that
 * contact. Two instances match exactly when their contacts are equal.
 */
package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.rest.user.UserContact

class LoggedInUserUpdatedEvent(
    val userContact: UserContact
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LoggedInUserUpdatedEvent) {
            return false
        }
        if (userContact != other.userContact) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // With a single field, the hash is just the contact's own hash, with no 31 multiplier.
        return userContact.hashCode()
    }

    override fun toString(): String {
        return "LoggedInUserUpdatedEvent(userContact=$userContact)"
    }
}
