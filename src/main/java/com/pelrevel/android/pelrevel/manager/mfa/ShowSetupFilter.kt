/*
 * Predicate that is true only for ShowSetup requests, used when removing queued entries.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import com.pelrevel.android.pelrevel.manager.mfa.MFAManager.MFARequest.ShowSetup

internal object ShowSetupFilter {
    operator fun invoke(it: Any?) = it is ShowSetup
}
