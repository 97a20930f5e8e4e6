/*
 * Wraps a () -> Unit and calls it on each invoke.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

internal class SetupFlowRequestOTPSuccess(val function: () -> Unit) : () -> Unit {
    override fun invoke() = function()
}
