/*
 * Failure event whose only state is a message that defaults to empty; equality and hashing both
 * depend on it.
 */
package com.pelrevel.android.pelrevel.events

/**
 * Broadcasted if retrieving new User info fails
 */
class NewUserInfoFailedEvent(var message: String = "") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewUserInfoFailedEvent) return false

        if (message != other.message) return false

        return true
    }

    /**
     * Matches equals, so equal messages give equal hashes.
     */
    override fun hashCode() = message.hashCode()

    override fun toString() = "NewUserInfoFailedEvent(message=$message)"
}
