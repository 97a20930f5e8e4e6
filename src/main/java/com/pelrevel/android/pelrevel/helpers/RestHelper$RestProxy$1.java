package com.pelrevel.android.pelrevel.helpers;

import com.pelrevel.android.pelrevel.manager.ApplicationStateManager;

/**
 * Posted on phones after a repeated 401 to log the user out.
 */
class RestHelper$RestProxy$1 implements Runnable {
    public RestHelper$RestProxy$1() {
    }

    @Override
    public final void run() {
        ApplicationStateManager.sharedInstance.logout();
    }
}
