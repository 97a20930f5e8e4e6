/*
 * Event with a nullable requestId and a Long ian; equality is by identity.
 */
package com.pelrevel.android.pelrevel.events

class SwitchUserEvent(val requestId: String?, val ian: Long) {
}
