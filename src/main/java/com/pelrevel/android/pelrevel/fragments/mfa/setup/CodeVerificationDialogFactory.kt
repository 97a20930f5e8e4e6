/*
 * Builds the code verification dialog for the MFAOption captured at construction, calling
 * CodeVerificationDialog.newInstance with false as its second argument on every invoke.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.DialogFragment
import com.pelderix.core.authentikate.models.MFAOption
import com.pelrevel.android.pelrevel.fragments.mfa.common.CodeVerificationDialog

class CodeVerificationDialogFactory(
    private val option: MFAOption,
) {

    operator fun invoke(): DialogFragment =
        CodeVerificationDialog.newInstance(option, false)

}
