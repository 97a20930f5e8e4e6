/*
 * Exception for a rejected email address, with a default message.
 */
package com.pelderix.core.authentikate.exceptions

import androidx.annotation.Keep

@Keep
class InvalidEmailException(message: String = "Only valid email addresses are allowed.") : Exception(message)
