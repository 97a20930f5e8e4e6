/*
 * Predicate object that returns true only for Connect requests.
 */
package com.pelrevel.android.pelrevel.manager.mfa

private typealias RequestPredicate = (MFAManager.MFARequest) -> Boolean

private object IsConnectRequest : RequestPredicate {
    override fun invoke(request: MFAManager.MFARequest): Boolean {
        return request is MFAManager.MFARequest.Connect
    }
}
