package com.pelrevel.android.pelrevel.events

/**
 * Event requesting a deferred navigation to the dashboard of the App
 */
class PlannedRedirectToDashboard
