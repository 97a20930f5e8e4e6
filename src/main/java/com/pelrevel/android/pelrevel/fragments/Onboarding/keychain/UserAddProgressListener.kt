/*
 * Callbacks for adding a user. One fires when the request starts, one on success or failure with
 * the matching event, and one when form validation fails with its messages.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import com.pelrevel.android.pelrevel.events.UserCreatedEvent
import com.pelrevel.android.pelrevel.events.UserCreationFailedEvent
import com.pelrevel.android.pelrevel.rest.user.UserRequest

interface UserAddProgressListener {
    fun onUserAddStarted(user: UserRequest)
    fun onUserAddCompleted(event: UserCreatedEvent)
    fun onUserAddFailed(event: UserCreationFailedEvent)
    fun onUserFormValidationFailed(errorMessages: ArrayList<String>)
}
