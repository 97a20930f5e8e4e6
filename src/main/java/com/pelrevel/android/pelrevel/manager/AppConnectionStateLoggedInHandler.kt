/*
 * Ignores the message and schedules a connection retry only while the "user_logged_in" preference
 * is true.
 */
package com.pelrevel.android.pelrevel.manager

class AppConnectionStateLoggedInHandler(private val manager: ApplicationStateManager) : (String) -> Unit {
    override fun invoke(message: String) {
        if (manager.appPreferenceProvider.getBoolean("user_logged_in", false)) {
            manager.scheduleConnectionRetry()
        }
    }

}
