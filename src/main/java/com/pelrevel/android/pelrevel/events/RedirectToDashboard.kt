package com.pelrevel.android.pelrevel.events

/**
 * Event requesting navigation to the dashboard of the App
 */
class RedirectToDashboard
