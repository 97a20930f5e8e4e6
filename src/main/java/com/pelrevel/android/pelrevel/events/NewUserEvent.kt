package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.models.User

/**
 * This class represents the information of a new User
 * @param user The information for the user
 */
class NewUserEvent(val user: User) {

    /**
     * Equality follows the User's equals; hashCode uses the same User so equal events hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewUserEvent) return false

        if (user != other.user) return false

        return true
    }

    override fun hashCode() = user.hashCode()

    override fun toString() =
        "NewUserEvent(user=$user)"
}
