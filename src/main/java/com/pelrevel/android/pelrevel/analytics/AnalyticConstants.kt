/*
 * Holds the event names, parameter keys and label values shared by the analytics engines, so that
 * every sender logs the same strings.
 */
package com.pelrevel.android.pelrevel.analytics

object AnalyticConstants {

    //General

    const val EVENT = "ls_event"
    const val EVENT_LABEL = "ls_label"
    const val EVENT_CATEGORY = "ls_category"
    const val EVENT_ACTION = "ls_action"
    const val SCREEN_NAME = "ls_screen_name"
    const val LS_VIEW = "ls_view"
    const val LS_ID = "ls_Id"
    const val EXCEPTION = "ls_exception"
    /**
     * These two are sent as the label of an exception event, not as parameter keys.
     */
    const val EXCEPTION_FATAL = "fatal"
    const val EXCEPTION_NON_FATAL = "non_fatal"

}
