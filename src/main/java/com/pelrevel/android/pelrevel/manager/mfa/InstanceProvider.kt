/*
 * Supplies a new BackendMFAManager on each call, as a no-argument function.
 */
package com.pelrevel.android.pelrevel.manager.mfa

internal object InstanceProvider : () -> BackendMFAManager {
    override fun invoke(): BackendMFAManager = BackendMFAManager()
}
