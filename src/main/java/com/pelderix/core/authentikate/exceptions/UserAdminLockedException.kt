/*
 * Lockout exception with a default message, separate from the UserLockedException ACSErrors
 * returns.
 */
package com.pelderix.core.authentikate.exceptions

import androidx.annotation.Keep

@Keep
class UserAdminLockedException(message: String ="You are locked out of your account.") : Exception(message)
