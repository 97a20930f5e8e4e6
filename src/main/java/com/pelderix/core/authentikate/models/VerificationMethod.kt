/*
 * Lists the verification channels; each constant overrides an abstract property to supply its own
 * fixed factor id string.
 */
package com.pelderix.core.authentikate.models

import androidx.annotation.Keep

@Keep
enum class VerificationMethod() {
    EMAIL {
        override val factorId: String
            get() = "email2"
    },
    SMS {
        override val factorId: String
            get() = "phone2"
    },
    VOICE {
        override val factorId: String
            get() = "phone3"
    };

    /**
     * Abstract, so every constant must provide its own id.
     */
    abstract val factorId: String
}
