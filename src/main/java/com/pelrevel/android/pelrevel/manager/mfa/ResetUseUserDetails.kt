package com.pelrevel.android.pelrevel.manager.mfa

/**
 * Resets the useUserDetails property.
 */
internal fun MFAManager.reset() {
    // Only this flag is cleared. The queue and current request are left as they are.
    useUserDetails = false
}
