/*
 * Creates a new coroutine scope on the IO dispatcher each time it is invoked.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

private object QueueScopeInitializer : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        return CoroutineScope(Dispatchers.IO)
    }
}
