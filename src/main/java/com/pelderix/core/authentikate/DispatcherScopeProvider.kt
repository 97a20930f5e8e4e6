/*
 * Supplies a new IO-dispatcher coroutine scope, with its own job, on every invoke.
 */
package com.pelderix.core.authentikate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal object DispatcherScopeProvider : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = CoroutineScope(Dispatchers.IO)
}
