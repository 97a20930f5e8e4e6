/*
 * Handles an MFA error by posting a server-unavailable event when the login screen is current,
 * then, independently, scheduling a connection retry on the manager if the "user_logged_in"
 * preference is true.
 */
package com.pelrevel.android.pelrevel.manager

import com.pelrevel.android.pelrevel.activities.LoginActivity
import com.pelrevel.android.pelrevel.events.ServerUnAvailableEvent
import com.pelrevel.android.pelrevel.manager.mfa.MFAError
import com.pelrevel.android.pelrevel.utils.BusProvider

class AppConnectionStateErrorHandler(private val manager: ApplicationStateManager) : (MFAError) -> Unit {
    override fun invoke(error: MFAError) {
        if (manager.activityWatcher.currentActivity is LoginActivity) {
            val event = ServerUnAvailableEvent()
            BusProvider.post(event)
        }

        if (manager.appPreferenceProvider.getBoolean("user_logged_in", false)) {
            manager.scheduleConnectionRetry()
        }
    }
}
