/*
 * Stores User models, posts NewUserEvent and UserDeleteSuccessEvent after the base add and remove
 * hooks, and answers role queries under the instance's monitor.
 */
package com.pelrevel.android.pelrevel.dagger.repositories

import com.pelrevel.android.pelrevel.events.NewUserEvent
import com.pelrevel.android.pelrevel.events.UserDeleteSuccessEvent
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.utils.BusProvider

class UserDataRepository : DataRepository<User>() {

    override fun onAdded(model: User) {
        val newUser = model
        super.onAdded(newUser)
        // Unlike the device repositories, this posts the whole User object, not just its id.
        BusProvider.getInstance().post(
                NewUserEvent(newUser))
    }

    override fun onRemoved(model: User) {
        val removedUser = model
        super.onRemoved(removedUser)

        BusProvider.getInstance().post(
                UserDeleteSuccessEvent(removedUser.modelId))
    }

    /**
     * If no roles are passed, the result is an empty list.
     */
    @Synchronized
    fun getModelsWithRoles(vararg roles: Int): List<User> =
        models.filter { it.role in roles }.map { it.copy<User>() }

    @Synchronized
    fun hasRole(role: Int): Boolean {
        return models.firstOrNull(  {
            it.role == role
        }) != null
    }
}
