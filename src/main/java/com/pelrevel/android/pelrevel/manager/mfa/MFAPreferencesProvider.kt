package com.pelrevel.android.pelrevel.manager.mfa

import android.content.Context
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.settings.SharedPreferencesProvider

/**
 * A [SharedPreferencesProvider] that is specific to storing values about MFA/2FA.
 */
class MFAPreferencesProvider : SharedPreferencesProvider(PelreVelApplication.getInstance()
        .getSharedPreferences(MFA_PREFS, Context.MODE_PRIVATE)) {

    companion object {
        /**
         * Name of the private preferences file. Renaming it leaves values already saved under the
         * old name unread.
         */
        private const val MFA_PREFS = "MFAPrefs"
    }
}
