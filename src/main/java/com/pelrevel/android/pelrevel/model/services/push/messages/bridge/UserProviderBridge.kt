package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.models.User
import javax.inject.Inject

/**
 * This bridging class abstracts the [UserProvider] and the availability of the Dependency Injector Mechanism.
 */
class UserProviderBridge {
    @Inject  lateinit var userProvider: UserProvider

    /**
     * Injection happens at construction, so the app component must exist before this bridge is
     * created or the lookups below fail.
     */
    init {
        PelreVelApplication.appComponent.inject(this)
    }

    fun findMasterUser(): User? {
        return userProvider.findMasterUser()
    }

    fun hasMasterUser(): Boolean {
        return userProvider.hasMasterUser()
    }
}
