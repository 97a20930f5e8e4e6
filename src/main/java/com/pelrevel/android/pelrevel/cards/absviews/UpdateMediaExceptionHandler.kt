/*
 * Coroutine exception handler for media-update jobs that drops every exception silently; the
 * caller supplies its context key.
 */
package com.pelrevel.android.pelrevel.cards.absviews

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class UpdateMediaExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // failures while updating media are ignored
    }
}
