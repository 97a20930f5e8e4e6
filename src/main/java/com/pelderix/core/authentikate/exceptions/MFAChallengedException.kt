/*
 * Exception whose default message asks the user to complete an MFA challenge.
 */
package com.pelderix.core.authentikate.exceptions

import androidx.annotation.Keep

@Keep
class MFAChallengedException(message: String = "Unable to recognize device. Complete MFA Challenge.") : Exception(message)
