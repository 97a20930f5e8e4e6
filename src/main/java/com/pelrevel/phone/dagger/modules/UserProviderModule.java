/*
 * Supplies one cursor-backed UserProvider built over the application captured at construction.
 */
package com.pelrevel.phone.dagger.modules;

import com.pelrevel.phone.PelreVelApplication;
import com.pelrevel.phone.dagger.providers.UserProvider;
import com.pelrevel.phone.dagger.providers.UserProviderCursorImpl;

import javax.inject.Singleton;

public class UserProviderModule {

    private final PelreVelApplication application;

    public UserProviderModule() {
        // Read once here, so the application instance must already exist when the graph creates
        // this module.
        this.application = PelreVelApplication.getInstance();
    }

    @Singleton
    UserProvider providesUserProviderDatabaseService() {
        return new UserProviderCursorImpl(application);
    }

}
