/*
 * Value carrying a failure message which, though private, still takes part in the generated
 * equals, hashCode and toString.
 */
package com.pelrevel.android.pelrevel.events

data class UserDeleteFailedEvent(private var message: String)
