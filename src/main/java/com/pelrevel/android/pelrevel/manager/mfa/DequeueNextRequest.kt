package com.pelrevel.android.pelrevel.manager.mfa

import kotlin.concurrent.withLock

/**
 * Takes the next request from the queue as the current request.
 *
 * If there was one, the request will be processed.
 */
internal suspend fun MFAManager.removeCurrentRequest() {
    var executeRequest = false
    lock.withLock {
        // Get the next item from the queue
        currentRequest = queue.poll()
        if (currentRequest != null) {
            executeRequest = true
        }
    }

    // Runs after the lock is released, so the lock is not held while the request executes.
    if (executeRequest) {
        executeCurrentRequest()
    }
}
