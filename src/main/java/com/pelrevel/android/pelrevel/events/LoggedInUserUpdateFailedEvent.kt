/*
 * Holds only a private message that defaults to empty and is never read within the class.
 */
package com.pelrevel.android.pelrevel.events

class LoggedInUserUpdateFailedEvent (
    private var message: String = "")
