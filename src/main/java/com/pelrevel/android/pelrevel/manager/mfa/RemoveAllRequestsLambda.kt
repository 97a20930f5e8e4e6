package com.pelrevel.android.pelrevel.manager.mfa

// Type check of a reified type parameter; it only works when inlined.
private class RemoveAllRequestsLambda : (MFAManager.MFARequest) -> Boolean {
    /**
     * Throws for every argument. It never returns true or false.
     */
    override fun invoke(it: MFAManager.MFARequest): Boolean {
        throw UnsupportedOperationException(
            "This function has a reified type parameter and thus can only be inlined at compilation time, not called directly."
        )
    }
}
