/*
 * A success callback for fetching MFA options. It fires SetupEvent.FetchedOptions with the
 * activity held since construction and the filtered list.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.MFAOption
import com.pelrevel.android.pelrevel.fragments.mfa.setup.SetupFlow.SetupEvent

internal class SetupFlowFetchVerifiedMethodsSuccess(
    val flow: SetupFlow,
    val activity: FragmentActivity,
) : (List<MFAOption>) -> Unit {
    override fun invoke(options: List<MFAOption>) {
        // Options with a null verificationMethod are dropped. For example, three options with one
        // null pass on two, and an empty result is still fired.
        val methods = options.filter { it.verificationMethod != null }
        val evt = SetupEvent.FetchedOptions(activity, methods)
        flow.fireEvent(evt)
    }

}
