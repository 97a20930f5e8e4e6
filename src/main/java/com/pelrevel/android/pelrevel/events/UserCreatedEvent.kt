/*
 * Data event holding a private nullable UserInfo that defaults to null.
 */
package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.rest.user.UserInfo

data class UserCreatedEvent(
    private val user: UserInfo? = null
)
