/*
 * Sends analytics calls on to every registered engine. Call initialize first: until it adds the
 * Firebase engine the list is empty, so sendEvent and logView do nothing.
 */
package com.pelrevel.android.pelrevel.analytics

import timber.log.Timber

/**
 * This class will manage all the analytics plugins
 */
object LSAnalytics {
    private val listeners = ArrayList<IAnalytics>()

    @JvmStatic
    fun getInstance(): LSAnalytics = this

    fun initialize() {
        // This guard stops repeated initialize calls from registering a second engine, which would
        // log every event twice.
        if (listeners.isEmpty()) {
            listeners.add(FirebaseEngine())
        }
    }

    fun sendEvent(category: String, action: String, label: String, value: Long) {
        listeners.forEach {
            it.sendEvent(category, action, label, value)
        }
    }

    fun logView(view: String) {

        Timber.e("sendView() called with: view = [$view]")

        listeners.forEach {
            it.sendView(view)
        }

    }
}
