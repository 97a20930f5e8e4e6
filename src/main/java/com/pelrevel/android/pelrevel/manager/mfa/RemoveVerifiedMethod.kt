/*
 * Removes a verified MFA method once the user re-enters their password. The public extension
 * launches a block that calls a private suspend helper on the main dispatcher. The helper shows
 * PasswordPromptDialog, then sends the entered password to the auth service's removeMFAOption for
 * the method's factorId. The result callback decides whether the dialog closes and whether
 * onSuccess or onError is called.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.RemoveMFAOptionParam
import com.pelderix.core.authentikate.models.VerificationMethod
import com.pelderix.core.plexus.model.Result
import com.pelrevel.android.pelrevel.fragments.mfa.common.PasswordPromptDialog
import com.pelrevel.phone.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun BackendMFAManager.removeVerifiedMethod(activity: FragmentActivity, onError: (MFAError) -> Unit, method: VerificationMethod,
                                           onSuccess: () -> Unit) = launchOnMain {
    removeVerifiedMethod(activity, onError, this@removeVerifiedMethod, method, onSuccess)
}

private suspend fun removeVerifiedMethod(activity: FragmentActivity, onError: (MFAError) -> Unit,
                                         backendMFAManager: BackendMFAManager,
                                         method: VerificationMethod, onSuccess: () -> Unit) = withContext(Dispatchers.Main) {
    // onError is also handed to the prompt itself, so prompt failures and request failures report
    // through the same callback.
    PasswordPromptDialog.getPassword(activity, R.string.remove_method_message, { dialog, password ->
        backendMFAManager.getAuthService().removeMFAOption(method.factorId, RemoveMFAOptionParam(password)) {
            when (it) {
                is Result.Success -> {
                    dialog?.dismiss()
                    // A Success whose value is false is still treated as a failure and reported as
                    // UnknownError, after the dialog has been dismissed.
                    if (it.value)
                        onSuccess()
                    else
                        onError(MFAError.UnknownError())
                }
                is Result.Failure -> {
                    val rVal = MFAError.fromErrors(it.error)
                    // Invalid credentials leave the dialog undismissed and call invalidPassword on
                    // it, so the user can retry; every other error closes the dialog.
                    if (rVal is MFAError.InvalidCredentials)
                        dialog?.invalidPassword()
                    else
                        dialog?.dismiss()

                    // onError runs in both failure branches, after the dialog has been handled.
                    onError(rVal)
                }
            }
        }
    }, onError)
}
