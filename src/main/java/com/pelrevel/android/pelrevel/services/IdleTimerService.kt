/*
 * Holds the idle timer and the bypass state that IdleCountDownTimer reads and writes, and handles
 * bus events. A user interaction restarts the timer. A bypass event sets or clears the bypass, and
 * posts a deferred dashboard redirect when the bypass ends with one pending.
 */
package com.pelrevel.android.pelrevel.services

import android.os.CountDownTimer
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.events.BypassIdleTimeoutEvent
import com.pelrevel.android.pelrevel.events.RedirectToDashboard
import com.pelrevel.android.pelrevel.events.UserInteractionEvent
import com.pelrevel.android.pelrevel.utils.BusProvider

class IdleTimerService {
    var idleTimer: CountDownTimer? = null
    var bypassed = false
    var redirectPending = false

    @Subscribe
    fun onBypassIdleTimeout(bypassIdleTimeoutEvent: BypassIdleTimeoutEvent) {
        @Suppress("LiftReturnOrAssignment")
        if(bypassIdleTimeoutEvent.isIgnoreTimeout())
            // Ignoring the timeout drops any pending redirect, so the branch below only records
            // the new bypass flag.
            redirectPending = false

        // a redirect deferred while bypassed is carried out once the bypass ends
        if (redirectPending && !bypassIdleTimeoutEvent.isBypass()) {
            bypassed = false
            redirectPending = false
            BusProvider.post(RedirectToDashboard())
        } else {
            bypassed = bypassIdleTimeoutEvent.isBypass()
        }
    }

    @Subscribe
    fun onUserInteractionEvent(userActivityEvent: UserInteractionEvent?) {
        idleTimer?.let {
            it.cancel()
            it.start()
        }
    }
}
