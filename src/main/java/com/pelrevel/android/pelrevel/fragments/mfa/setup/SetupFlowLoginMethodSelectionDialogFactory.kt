/*
 * A dialog factory that builds a new LoginMethodSelectionDialog offering only the one option given
 * at construction. The coroutine scope argument is not used.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.DialogFragment
import com.pelderix.core.authentikate.models.MFAOption
import com.pelrevel.android.pelrevel.fragments.mfa.login.LoginMethodSelectionDialog
import kotlinx.coroutines.CoroutineScope

internal class SetupFlowLoginMethodSelectionDialogFactory(val option: MFAOption) :
    suspend (CoroutineScope) -> DialogFragment {
    override suspend fun invoke(scope: CoroutineScope): DialogFragment {
        return LoginMethodSelectionDialog.newInstance(listOf(option), false)
    }
}
