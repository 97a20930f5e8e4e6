/*
 * Extends Throwable rather than Exception, so catch blocks for Exception miss it.
 */
package com.pelderix.core.authentikate.exceptions

import androidx.annotation.Keep

@Keep
class MFAOptionsUnavailableException(message: String = "No verification method found. Please contact customer support") : Throwable(message)
