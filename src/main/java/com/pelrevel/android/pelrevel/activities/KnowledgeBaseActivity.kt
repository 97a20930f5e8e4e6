/*
 * Shows a support web page through WebViewActivity, using a tablet or phone address, and refuses
 * to load any URL that contains an entry of the host list. When launched with the idle-timer extra
 * set, it posts a BypassIdleTimeoutEvent with true on resume and false on pause. As a result, the
 * bypass is held only while the page is in the foreground.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Context
import android.content.Intent
import com.pelrevel.android.pelrevel.events.BypassIdleTimeoutEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

open class KnowledgeBaseActivity : WebViewActivity() {

    /**
     * Evaluated once when the activity object is constructed, so a later change to the tablet flag
     * does not switch the address; subclasses may override it.
     */
    open val pageUrl: String? = if (ApplicationStateManager.sharedInstance.isTablet) {
            "https://support.vendor-two.example/tablet"
        } else {
            "https://support.vendor-two.example/s/"
        }

    override fun getUrl(): String {
        return pageUrl!!
    }

    /**
     * Plain substring match: any URL containing an entry returns false, and every other URL
     * returns true. For example, a mailto link with the percent-encoded at sign matches its own
     * entry.
     */
    override fun canLoadUrl(url: String): Boolean {
        for (allowedUrl in externalHostAllowlist) {
            if (url?.contains(allowedUrl) == true) {
                return false
            }
        }
        return true
    }

    override fun shouldShowTopPanel(): Boolean {
        return ApplicationStateManager.sharedInstance.isLargeScreen
    }

    override val toolbarTitle: String? get() {
        return getString(R.string.support_center)
    }

    override fun onPause() {
        super.onPause()
        if (intent.getBooleanExtra(INTENT_KEY_IDLE_TIMER_SUPPRESSED, false))
            BusProvider.getInstance().post(BypassIdleTimeoutEvent(false, true))
    }

    override fun onResume() {
        super.onResume()
        if (intent.getBooleanExtra(INTENT_KEY_IDLE_TIMER_SUPPRESSED, false))
            BusProvider.getInstance().post(BypassIdleTimeoutEvent(true, true))
    }

    companion object {
        const val INTENT_KEY_IDLE_TIMER_SUPPRESSED = "idleTimerSuppressed"

        /**
         * Stores the flag in the intent extra that onPause and onResume read back to decide
         * whether to post the bypass events.
         */
        fun launch(context: Context, idleTimerSuppressed : Boolean) =
            context.startActivity(
                Intent(context, KnowledgeBaseActivity::class.java)
                    .putExtra(INTENT_KEY_IDLE_TIMER_SUPPRESSED, idleTimerSuppressed)
            )
        private val externalHostAllowlist = arrayOf(
            "login.vendor-one.example",
            "mailto:support@vendor-one.example",
            "mailto:support%40vendor-one.example",
            "login.vendor-two.example",
            "mailto:support@vendor-two.example",
            "mailto:support%40vendor-two.example",
        )
    }
}
