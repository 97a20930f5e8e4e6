/*
 * Callback passed to the JWT request for one RestProxy: kind 0 is the success path and receives a
 * JWT string, and any other kind is the failure path and receives an MFAError. Both paths count
 * down the latch that the proxy's run() waits on, which frees the single executor thread. The
 * success path then logs in and starts the proxy's request. The failure path reports a JWT failure
 * on the main thread.
 */
package com.pelrevel.android.pelrevel.helpers;

import android.os.AsyncTask;

import com.pelrevel.android.pelrevel.manager.mfa.MFAError;

import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LatchCallback implements Function1 {

    public final RestHelper.RestProxy proxy;
    public final int kind;
    public final CountDownLatch latch;

    public LatchCallback(RestHelper.RestProxy proxy, CountDownLatch latch, int kind) {
        this.kind = kind;
        this.proxy = proxy;
        this.latch = latch;
    }


    @Override
    public final Object invoke(Object obj) {
        final CountDownLatch finalLatch = latch;
        final RestHelper.RestProxy finalProxy = proxy;

        switch (kind) {
            case 0:
                String jwtToken = (String) obj;
                // The login runs on an AsyncTask thread because authenticate makes a blocking
                // network call.
                AsyncTask.execute(() -> {
                    // Logs in with the JWT as bearer token; with a session token the request goes on.
                    finalProxy.restHelper.bearerToken = jwtToken;
                    boolean authenticated = finalProxy.restHelper.authenticate(finalProxy);
                    // The count-down comes after the login, so the waiting executor thread stays
                    // blocked until the session token is stored or ten seconds pass.
                    finalLatch.countDown();
                    if (authenticated && !finalProxy.cancelled) finalProxy.observer.callback(finalProxy);
                });
                break;
            case 1:
            default:
                MFAError mfaError = (MFAError) obj;

                finalLatch.countDown();
                finalProxy.restHelper.mainHandler.post(new ProxyCallbackTask(finalProxy, 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
