/*
 * Reacts when the idle countdown expires. If the dashboard is not already shown, it asks for a
 * dashboard redirect: a planned one from the screen saver, an immediate one when the service is
 * not bypassed, or a deferred one otherwise. It then posts an idle event and restarts the timer
 * held by the service.
 */
package com.pelrevel.android.pelrevel.services

import android.app.Activity
import android.os.CountDownTimer
import com.pelrevel.android.pelrevel.activities.ClockAndWeatherScreenSaverActivity
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.events.PlannedRedirectToDashboard
import com.pelrevel.android.pelrevel.events.RedirectToDashboard
import com.pelrevel.android.pelrevel.events.SystemAtIdleEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.BusProvider

class IdleCountDownTimer(
    millisInFuture: Long,
    private val service: IdleTimerService
) : CountDownTimer(millisInFuture, 1000) {

    /**
     * Ticks arrive every 1000 ms and are ignored, because only expiry matters.
     */
    override fun onTick(l: Long) {}

    override fun onFinish() {

        val currentActivity: Activity? = ApplicationStateManager.sharedInstance.activityWatcher.currentActivity
        // no current activity is handled like any activity other than the dashboard
        if (currentActivity !is DashboardActivity) {
            if (currentActivity is ClockAndWeatherScreenSaverActivity) {
                // The screen saver case does not check the bypass flag and leaves redirectPending
                // as it was.
                BusProvider.post(PlannedRedirectToDashboard())
            } else if (!service.bypassed) {
                service.redirectPending = false
                BusProvider.post(RedirectToDashboard())
            } else {
                // redirect later, once the bypass ends
                service.redirectPending = true
            }
        }

        // Indicate the system is at idle
        BusProvider.post(SystemAtIdleEvent())

        // restart countdown timer
        service.idleTimer?.cancel()
        // Calling cancel before start makes the countdown begin again from its full length.
        service.idleTimer?.start()
    }
}
