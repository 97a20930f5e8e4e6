package com.pelrevel.android.pelrevel.manager.mfa

import kotlin.concurrent.withLock

/**
 * Removes every queued request of type [T].
 */
internal inline fun <reified T : MFAManager.MFARequest> MFAManager.removeAllRequestsOfType() {
    // Held so no other holder of the lock changes the queue during the removal.
    lock.withLock {
        // Reified T makes the runtime check work, and subclasses of T are removed too.
        queue.removeAll { it is T }
    }
}
