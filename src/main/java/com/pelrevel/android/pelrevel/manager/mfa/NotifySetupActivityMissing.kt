/*
 * Reports ActivityIsNull to a ShowSetup request's failure callback on the main thread; any other
 * request kind makes the cast throw.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifySetupActivityMissing(request: MFAManager.MFARequest) {
    withContext(Dispatchers.Main) {
        (request as MFAManager.MFARequest.ShowSetup).failure(MFAError.ActivityIsNull)
    }
}
