/*
 * Builds a new MethodSelectionDialog whose arguments carry the initial option, the available
 * verification methods and whether cancel is allowed. The coroutine scope is not used.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.pelderix.core.authentikate.models.MFAOption
import com.pelderix.core.authentikate.models.VerificationMethod
import kotlinx.coroutines.CoroutineScope

internal class SetupFlowMethodSelectionDialogFactory(
    val option: MFAOption?,
    val verificationMethods: List<VerificationMethod>?,
    val allowCancel: Boolean
) : suspend (CoroutineScope) -> DialogFragment {
    override suspend fun invoke(scope: CoroutineScope): DialogFragment {
        val dialog = MethodSelectionDialog()
        // A null option puts null for both ID and target. A null method list makes both setup
        // flags false, while [SMS] gives email_setup false and smsSetup true.
        dialog.arguments = bundleOf(
            "initialMethodID" to option?.id,
            "initialMethodTarget" to option?.value,
            "email_setup" to (verificationMethods?.contains(VerificationMethod.EMAIL) ?: false),
            "smsSetup" to (verificationMethods?.contains(VerificationMethod.SMS) ?: false),
            "allowCancel" to allowCancel
        )
        return dialog
    }
}
