/*
 * Posted to the main handler when a retried request still gets HTTP 401 on a non-tablet device,
 * and logs the user out.
 */
package com.pelrevel.android.pelrevel.helpers;

import com.pelrevel.android.pelrevel.manager.ApplicationStateManager;

class LogoutRunnable implements Runnable {
    public LogoutRunnable() {
    }

    @Override
    public final void run() {
        ApplicationStateManager.sharedInstance.logout();
    }
}
