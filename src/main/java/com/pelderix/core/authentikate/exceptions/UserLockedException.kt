/*
 * Exception ACSErrors returns for code 1001. Unlike the others, its message has no default.
 */
package com.pelderix.core.authentikate.exceptions

import androidx.annotation.Keep

@Keep
class UserLockedException(message: String) : Exception(message)
