/*
 * Exception for a rejected phone number, with a default message.
 */
package com.pelderix.core.authentikate.exceptions

import androidx.annotation.Keep

@Keep
class InvalidPhoneNumberException(message: String = "Only valid US phone numbers are allowed.") : Exception(message)
