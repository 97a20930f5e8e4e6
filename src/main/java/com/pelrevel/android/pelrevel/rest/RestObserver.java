package com.pelrevel.android.pelrevel.rest;

import rx.Observer;

/**
 * Observer of one REST call that can also forward results to another observer.
 */
public interface RestObserver<T> extends Observer<T> {

    /**
     * Passes an observer to this rest observer.
     *
     * @param observer the observer
     */
    void callback(Observer<T> observer);
}
