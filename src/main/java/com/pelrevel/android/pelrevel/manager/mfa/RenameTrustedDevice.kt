/*
 * Renames a trusted device after a password prompt, following the same launch path as method
 * removal. The helper runs on the main dispatcher and shows PasswordPromptDialog with the rename
 * message. It then sends the password and the new friendly name for deviceId to the auth service.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.RenameTrustedDeviceParam
import com.pelderix.core.plexus.model.Result
import com.pelrevel.android.pelrevel.fragments.mfa.common.PasswordPromptDialog
import com.pelrevel.phone.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun BackendMFAManager.renameTrustedDevice(activity: FragmentActivity, onError: (MFAError) -> Unit, deviceId: String, name: String, onSuccess: () -> Unit)
        = launchOnMain { renameTrustedDevice(activity, onError, this@renameTrustedDevice, deviceId, name, onSuccess) }

private suspend fun renameTrustedDevice(activity: FragmentActivity, onError: (MFAError) -> Unit,
                                        backendMFAManager: BackendMFAManager, deviceId: String, name: String,
                                        onSuccess: () -> Unit) = withContext(Dispatchers.Main) {
    PasswordPromptDialog.getPassword(activity, R.string.rename_device_message, { dialog, password ->
        backendMFAManager.getAuthService().renameTrustedDevice(deviceId, RenameTrustedDeviceParam(password, friendlyName = name)) {
            when (it) {
                is Result.Success -> {
                    dialog?.dismiss()
                    // The dialog is closed before either callback runs; a false value becomes
                    // UnknownError.
                    if (it.value) onSuccess()
                    else onError(MFAError.UnknownError())
                }
                is Result.Failure -> {
                    val rVal = MFAError.fromErrors(it.error)
                    // Only InvalidCredentials keeps the dialog and marks the password wrong. Any
                    // other mapped error dismisses it, and onError then receives the error either
                    // way.
                    if (rVal is MFAError.InvalidCredentials) dialog?.invalidPassword()
                    else dialog?.dismiss()
                    onError(rVal)
                }
            }
        }
    }, onError)
}
