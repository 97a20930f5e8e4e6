package com.pelrevel.android.pelrevel.analytics

/**
 * This is the interface class for analytics
 */

interface IAnalytics {

    /**
     * Use to log an exception
     */
    fun sendException(description: String, isFatal: Boolean)

    /**
     * Use to log event
     */
    fun sendEvent(category: String, action: String, label: String, value: Long)

    /**
     * Use to log the screen
     */
    fun sendView(screen: String)

    /**
     * Use to log the user id
     */
    fun setUserId(userId: String)
}
