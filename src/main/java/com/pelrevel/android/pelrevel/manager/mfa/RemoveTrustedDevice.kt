/*
 * Removes a trusted device. The public extension starts a block through the manager's
 * launchOnMain, and that block hands the activity, callbacks, manager and device id to a private
 * suspend helper.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun BackendMFAManager.removeTrustedDevice(activity: FragmentActivity, onError: (MFAError) -> Unit, deviceId: String, onSuccess: () -> Unit) {
    launchOnMain {
        removeTrustedDevice(activity, onError, this@removeTrustedDevice, deviceId, onSuccess)
    }
}

private suspend fun removeTrustedDevice(activity: FragmentActivity, onError: (MFAError) -> Unit, backendMFAManager: BackendMFAManager, deviceId: String, onSuccess: () -> Unit) =
        withContext(Dispatchers.Main) {
            // Runs on the main dispatcher, then builds a RemoveTrustedDeviceCoroutine and invokes
            // it at once, with no password prompt here.
            RemoveTrustedDeviceCoroutine(activity, onError, backendMFAManager, deviceId, onSuccess)()
        }
