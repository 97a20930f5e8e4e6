/*
 * Implements the analytics interface on top of Firebase Analytics. Generic events go out as one
 * ls_event carrying category, action, label and value parameters. Exceptions are reshaped into
 * that same event. Screen views become a separate ls_view event, and the user id is stored both as
 * Firebase's user id and as a user property.
 */
package com.pelrevel.android.pelrevel.analytics

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

class FirebaseEngine : IAnalytics {

    val analytics = Firebase.analytics

    override fun sendEvent(category: String, action: String, label: String, value: Long) {
        //log event
        analytics.logEvent(AnalyticConstants.EVENT) {
            param(AnalyticConstants.EVENT_CATEGORY, category)
            param(AnalyticConstants.EVENT_ACTION, action)
            param(AnalyticConstants.EVENT_LABEL, label)
            param("value", value)
        }
    }

    override fun sendException(description: String, isFatal: Boolean) {
        //log event
        sendEvent(AnalyticConstants.EXCEPTION, description, if (isFatal) AnalyticConstants.EXCEPTION_FATAL else AnalyticConstants.EXCEPTION_NON_FATAL, 1)
    }

    override fun sendView(screen: String) {
        analytics.logEvent(AnalyticConstants.LS_VIEW) {
            param(AnalyticConstants.SCREEN_NAME, screen)
        }
    }

    override fun setUserId(userId: String) {
        analytics.setUserId(userId)
        analytics.setUserProperty(AnalyticConstants.LS_ID, userId)
    }

    companion object
}
