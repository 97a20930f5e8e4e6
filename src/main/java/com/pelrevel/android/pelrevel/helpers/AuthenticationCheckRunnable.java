/*
 * Posted to the main handler after a login for the stored user, and asks the shared application
 * state manager to recheck authentication.
 */
package com.pelrevel.android.pelrevel.helpers;

import com.pelrevel.android.pelrevel.manager.ApplicationStateManager;

class AuthenticationCheckRunnable implements Runnable {
    @Override
    public final void run() {
        ApplicationStateManager.sharedInstance.checkAuthenticationState();
    }

    public AuthenticationCheckRunnable() {
    }
}
