/*
 * Finishes trusted-device removal by closing or updating the password dialog and reporting the
 * outcome; a successful removal also resets the shared connection state through
 * ApplicationStateManager.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelrevel.android.pelrevel.fragments.mfa.common.PasswordPromptDialog
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager

/**
 * Response handler for the removal request in
 * BackendMFAManager.removeTrustedDevice.
 */
internal class RemoveTrustedDeviceResultHandler(
    private val dialog: PasswordPromptDialog?,
    private val onSuccess: () -> Unit,
    private val onError: (MFAError) -> Unit
) : (com.pelderix.core.plexus.model.Result<*, *>) -> Unit {

    override fun invoke(result: com.pelderix.core.plexus.model.Result<*, *>) {
        when (result) {
            is com.pelderix.core.plexus.model.Result.Success<*> -> {
                // A success that carries false still counts as a failure: the dialog closes and
                // onError receives UnknownError.
                val removed = result.value as Boolean
                dialog?.dismiss()
                if (removed) {
                    onSuccess()
                    ApplicationStateManager.getSharedInstance().resetConnectionState()
                } else {
                    onError(MFAError.UnknownError())
                }
            }
            is com.pelderix.core.plexus.model.Result.Failure<*> -> {
                val e = MFAError.fromErrors(result.error)
                // On InvalidCredentials the dialog stays open through invalidPassword so the user
                // can try again, and other errors close it. onError runs in both cases.
                if (e is MFAError.InvalidCredentials) {
                    dialog?.invalidPassword()
                } else {
                    dialog?.dismiss()
                }
                onError(e)
            }
        }

    }
}
