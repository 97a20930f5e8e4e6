/*
 * Holds one shared Context. Reading context before mfaContext is assigned throws.
 */
package com.pelderix.core.authentikate.utils

import android.content.Context

object MFAContext {

    @Volatile
    internal lateinit var mfaContext: Context

    val context: Context
        get() {
            return this.mfaContext
        }
}
