package com.pelrevel.android.pelrevel.events

/**
 * Event shared when a panic alarm is raised
 */
class PanicAlarmEvent
