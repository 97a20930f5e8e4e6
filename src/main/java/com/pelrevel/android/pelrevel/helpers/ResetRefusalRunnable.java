/*
 * Posted in place of a request while a system reset is in progress; it reports an
 * IllegalStateException to the observer on the main thread, with no cancel check.
 */
package com.pelrevel.android.pelrevel.helpers;

import com.pelrevel.android.pelrevel.rest.RestObserver;

//Not allowed to perform request during system reset
class ResetRefusalRunnable implements Runnable {
    public final RestObserver observer;

    public ResetRefusalRunnable(RestObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void run() {
        IllegalStateException e = new IllegalStateException("Can't execute REST request during system reset");
        observer.onError(e);
    }
}
