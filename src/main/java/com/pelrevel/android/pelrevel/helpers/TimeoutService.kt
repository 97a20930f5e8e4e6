/*
 * Runs a one-shot timeout on the main thread for listeners held by the BaseNotificationService
 * base class. start records the seconds, swaps in the given listener and posts the timer again.
 * cancel removes the pending timer and the listeners.
 */
package com.pelrevel.android.pelrevel.helpers

import android.os.Handler
import android.os.Looper
import com.pelrevel.android.pelrevel.dagger.services.BaseNotificationService
import com.pelrevel.android.pelrevel.utils.Logging

open class TimeoutService : BaseNotificationService<TimeoutListener>() {

    private var timeoutSeconds: Int = 0

    // What listeners get in onTimeout (app/dispatch/DispatchRunnable reads it too)
    val timeoutKey: Int
        get() = timeoutSeconds

    private fun dispatchRunnable() {

        handler.removeCallbacks(timeoutRunnable)

        // Int seconds times a Long gives Long milliseconds, so 30 becomes 30000L. Posting after
        // removeCallbacks means a restart replaces the pending timer instead of adding a second
        // one.
        handler.postDelayed(timeoutRunnable, timeoutSeconds * 1000.toLong())
    }

    fun start(timeoutSeconds: Int, timeoutListener: TimeoutListener) {

        Logging.i("Start timeout service")

        this.timeoutSeconds = timeoutSeconds

        resetListeners()
        register(timeoutListener)

        dispatchRunnable()
    }

    fun cancel() {
        Logging.i("Cancel timeout service")

        handler.removeCallbacks(timeoutRunnable)

        resetListeners()
    }

    private val timeoutRunnable = Runnable {

        // Each listener gets the timeout in seconds; a listener may cancel while being told.
        for (listener in listeners.toList()) {
            listener.onTimeout(timeoutKey)
        }
    }

    companion object {
        /**
         * Shared by every instance, but each instance removes only its own timeoutRunnable.
         */
        val handler = Handler(Looper.getMainLooper())
    }
}
