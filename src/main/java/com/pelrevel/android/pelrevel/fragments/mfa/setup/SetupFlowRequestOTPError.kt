/*
 * Wraps a (MFAError) -> Unit and passes each error straight to it, adding no behaviour.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import com.pelrevel.android.pelrevel.manager.mfa.MFAError

internal class SetupFlowRequestOTPError(val function: (MFAError) -> Unit) : (MFAError) -> Unit {
    override fun invoke(error: MFAError) = function(error)
}
