package com.pelrevel.android.pelrevel.analytics

import timber.log.Timber

/**
 * This class will manage all the analytics plugins
 */
object LSAnalytics {
    private val listeners = ArrayList<IAnalytics>()

    fun logView(view: String) {

        Timber.e("sendView() called with: view = [$view]")

        // Every registered IAnalytics receives the view; an empty list sends nothing.
        listeners.forEach {
            it.sendView(view)
        }

    }
}
