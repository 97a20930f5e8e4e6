/*
 * Starts trusted-device removal by prompting for the password; no service call happens here, since
 * that is left to RemoveTrustedDeviceInvoker.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.fragments.mfa.common.PasswordPromptDialog
import com.pelrevel.phone.R

/**
 * Coroutine body of BackendMFAManager.removeTrustedDevice: prompts for the
 * password before the device is removed.
 */
internal class RemoveTrustedDeviceCoroutine(
    private val activity: FragmentActivity,
    private val onError: (MFAError) -> Unit,
    private val manager: BackendMFAManager,
    private val deviceId: String,
    private val onSuccess: () -> Unit
) {

    operator fun invoke() {
        // onError is given to both the dialog and the invoker, so a failure on either side reaches
        // the same callback.
        PasswordPromptDialog.getPassword(
            activity,
            R.string.remove_device_message,
            RemoveTrustedDeviceInvoker(manager, deviceId, onSuccess, onError),
            onError
        )
    }
}
