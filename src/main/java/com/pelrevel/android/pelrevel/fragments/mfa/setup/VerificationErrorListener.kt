package com.pelrevel.android.pelrevel.fragments.mfa.setup

import com.pelderix.core.authentikate.models.MFAOption
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.mfa.MFAError
import com.pelrevel.phone.R

/**
 * Error callback of the code verification submit.
 *
 * Branches on error type:
 *   - `InvalidCredentials` -> [R.string.invalid_credentials] toast
 *   - `UserCancel`         -> "unable to edit/add verified method" toast, then
 *                             [RequestNewCodeAfterErrorListener]
 *   - anything else        -> [SetupFlow.SetupEvent.Error]
 */
class VerificationErrorListener(
    private val flow: SetupFlow,
    private val option: MFAOption,
) : Function1<MFAError, Unit> {

    override fun invoke(error: MFAError) {
        // A wrong code only shows a toast; no event fires and no new code is requested.
        if (error is MFAError.InvalidCredentials) {
            ToastHelper.showWarningResource(R.string.invalid_credentials)
            return
        }
        if (error is MFAError.UserCancel) {
            // A state that isn't a SetupState, or a null type, gets the "add" message.
            val titleRes = when ((flow.state as? SetupFlow.SetupState)?.setupType) {
                is SetupFlow.SetupType.ChangeMethod -> R.string.unable_to_edit_verified_method
                else                                -> R.string.unable_to_add_verified_method
            }
            ToastHelper.showWarningResource(titleRes)
            // Request a new code so the user isn't stuck.
            val dialog = flow.getDialog()
            // The new code goes to the same option that failed verification.
            flow.withActivity(
                dialog?.activity,
                RequestNewCodeAfterErrorListener(flow, option),
            )
            return
        }
        // Every other error type reaches the flow as an Error event.
        flow.fireEvent(SetupFlow.SetupEvent.Error(error))
    }
}
