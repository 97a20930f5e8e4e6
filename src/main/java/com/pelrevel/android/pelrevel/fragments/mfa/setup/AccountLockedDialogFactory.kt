/*
 * Holds an MFAError and, when invoked, passes it to AccountLockedDialog.newInstance and returns
 * the resulting DialogFragment.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.DialogFragment
import com.pelrevel.android.pelrevel.fragments.mfa.common.AccountLockedDialog
import com.pelrevel.android.pelrevel.manager.mfa.MFAError

class AccountLockedDialogFactory(
    private val error: MFAError
) {

    operator fun invoke(): DialogFragment = AccountLockedDialog.newInstance(error)
}
