/*
 * Last task that shutdown submits to the executor. It clears both tokens, rebuilds the IBP
 * adapters, cancels the remaining proxies, and then notifies the listener.
 */
package com.pelrevel.android.pelrevel.helpers;

class TerminationRunnable implements Runnable {
    public final RestHelper helper;
    public final RestHelper.TerminationListener callback;

    public TerminationRunnable(RestHelper helper, RestHelper.TerminationListener callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void run() {
        helper.sessionToken = null;
        helper.bearerToken = "";
        helper.initAdapters();
        helper.cancelAll();

        callback.onTerminated();
    }
}
