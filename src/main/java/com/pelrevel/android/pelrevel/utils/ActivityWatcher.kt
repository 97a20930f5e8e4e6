/*
 * Tracks the app's foreground activity by counting started activities from the lifecycle
 * callbacks. Each stop lowers the count, and when it reaches zero the current activity is cleared
 * and, after a 5 second delay, onNoActiveActivity fires. A start inside that window cancels the
 * pending notice, so quick switches between activities never report that none is active. Created
 * and resumed activities are passed to the callbacks; other lifecycle events are only counted or
 * ignored.
 */
package com.pelrevel.android.pelrevel.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper

class ActivityWatcher(val callbacks: ActivityWatcherCallbacks) : Application.ActivityLifecycleCallbacks {
    companion object {
        const val defaultValue = 0
    }

    /**
     * Number of started but not yet stopped activities; zero means none is visible.
     */
    internal var startedCount = defaultValue
    var currentActivity: Activity? = null
        private set
    /**
     * Delay before onNoActiveActivity runs after the last activity stops; onActivityStarted sets
     * it back to 5000 ms.
     */
    private var timeoutMillis: Long = 5 * 1000
    /**
     * Posts to the main looper, so stopRunnable runs on the main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Runs only if no activity starts during the delay, because onActivityStarted removes it.
     */
    private val stopRunnable = Runnable {
        currentActivity = null
        callbacks.onNoActiveActivity()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
        callbacks.onActivityCreated(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        timeoutMillis = 5000L
        handler.removeCallbacks(stopRunnable)
        startedCount++
        currentActivity = activity

    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        callbacks.onActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        // Just in case
        if (startedCount < 0) startedCount = 0
        // Example: two activities started gives a count of 2; one stop leaves 1 and nothing
        // happens; the second stop reaches 0 and schedules stopRunnable.
        if (startedCount == defaultValue) {
            currentActivity = null
            handler.postDelayed(stopRunnable, timeoutMillis)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    interface ActivityWatcherCallbacks {
        fun onActivityCreated(activity: Activity)
        fun onActivityResumed(activity: Activity)
        fun onNoActiveActivity()
    }
}
