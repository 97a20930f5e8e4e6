/*
 * Delivers a RestProxy's completion (kind 0) or a JWT failure (any other kind) to its observer on
 * the main thread.
 */
package com.pelrevel.android.pelrevel.helpers;

public final class ProxyCallbackTask implements Runnable {
    static final int ON_COMPLETED = 0;

    public final RestHelper.RestProxy proxy;
    public final int kind;

    public ProxyCallbackTask(RestHelper.RestProxy proxy, int kind) {
        this.kind = kind;
        this.proxy = proxy;
    }

    @Override
    public final void run() {
        switch (kind) {
            case ON_COMPLETED:
                // Cancellation is checked again here because cancel can run between posting this
                // task and running it.
                if (!proxy.cancelled) proxy.observer.onCompleted();
                break;
            case 1:
            default:
                if (!proxy.cancelled) {
                    proxy.observer.onError(new RuntimeException("Failed to get JWT token"));
                }
                break;

        }
    }
}
