package com.pelrevel.android.pelrevel.helpers;

import com.pelrevel.android.pelrevel.manager.ApplicationStateManager;

/**
 * Posted to the main thread after a login whose uid matches the stored credential.
 */
class RestHelper$2 implements Runnable {
    @Override
    public final void run() {
        ApplicationStateManager.sharedInstance.checkAuthenticationState();
    }

    public RestHelper$2() {
    }
}
