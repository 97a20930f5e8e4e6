/*
 * Exception ACSErrors returns for codes 4001 to 4003.
 */
package com.pelderix.core.authentikate.exceptions

import androidx.annotation.Keep

@Keep
class SecurityQuestionAnswerException(message: String = "Security Question/Answer mismatched.") :
    Exception(message)
