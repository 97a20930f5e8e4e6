/*
 * Saves a chosen MFA option only after the user confirms with their password. On the main
 * dispatcher it opens PasswordPromptDialog and sends the entered password with the option to
 * setMFAOption. That call's result then closes or keeps the dialog before onSuccess or onError
 * runs.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.MFAOption
import com.pelderix.core.authentikate.models.SetMFAOptionParam
import com.pelderix.core.plexus.model.Result
import com.pelrevel.android.pelrevel.fragments.mfa.common.PasswordPromptDialog
import com.pelrevel.android.pelrevel.utils.dLogD
import com.pelrevel.phone.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveMfaOption(
    activity: FragmentActivity,
    onError: (MFAError) -> Unit, manager: BackendMFAManager,
    option: MFAOption, onSuccess: () -> Unit
) = withContext(Dispatchers.Main) {

    // The same onError is passed to the dialog and is also used for backend failures below.
    PasswordPromptDialog.getPassword(
        activity, R.string.add_method_message, { dialog, password ->

            manager.getAuthService()
                .setMFAOption(
                    SetMFAOptionParam(password, option)
                ) {

                    when (it) {

                        is Result.Success -> {
                            dLogD { "saveMfaOption::   success ${it.value}" }

                            // Destroy the dialog before handling response
                            dialog?.dismiss()
                            onSuccess()
                        }

                        is Result.Failure -> {
                            val error = MFAError.fromErrors(it.error)

                            // A wrong password keeps the dialog open and marks it invalid so the
                            // user can try again. Any other error closes the dialog, and both
                            // cases still reach onError.
                            if (error is MFAError.InvalidCredentials) {
                                dialog?.invalidPassword()
                            } else {
                                dialog?.dismiss()
                            }

                            onError(error)
                        }
                    }
                }
        },

        onError
    )
}
