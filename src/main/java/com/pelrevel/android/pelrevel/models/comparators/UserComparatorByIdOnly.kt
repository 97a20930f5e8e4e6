package com.pelrevel.android.pelrevel.models.comparators

import com.pelrevel.android.pelrevel.models.User

/**
 * Orders users by their id (modelId) alone, ascending.
 */
class UserComparatorByIdOnly : Comparator<User> {

    override fun compare(user1: User, user2: User): Int {
        return user1.modelId.compareTo(user2.modelId)
    }
}
