/*
 * Event carrying a user info result with its success flag, uid, ian and session token; equality
 * and hashing cover all four fields, so two results with the same values compare equal.
 */
package com.pelrevel.android.pelrevel.events

/**
 * Broadcasted when new User info has been received
 */
class NewUserInfoEvent(var success: Boolean, private var uid: Long, var ian: Long,
                       private var sessionToken: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewUserInfoEvent) return false

        if (success != other.success) return false
        if (uid != other.uid) return false
        if (ian != other.ian) return false
        if (sessionToken != other.sessionToken) return false

        return true
    }

    /**
     * Chains a 31-multiplier hash over the same four fields that equals checks; for example,
     * success=true starts the result at 1 before uid is folded in.
     */
    override fun hashCode(): Int {
        var result = if (success) 1 else 0
        result = 31 * result + uid.hashCode()
        result = 31 * result + ian.hashCode()
        result = 31 * result + sessionToken.hashCode()
        return result
    }

    override fun toString() =
        "NewUserInfoEvent(success=$success" +
                ", uid=$uid" +
                ", ian=$ian" +
                ", sessionToken=$sessionToken)"
}
