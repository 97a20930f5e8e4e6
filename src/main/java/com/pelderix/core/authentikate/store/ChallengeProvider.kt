/*
 * Stores and retrieves the state of a PKCE-style login: the device state, the code challenge and
 * verifier, the pending MFA challenge and its OTP authorization code.
 */
package com.pelderix.core.authentikate.store

import com.pelderix.core.authentikate.models.MFAChallengeResponse

interface ChallengeProvider {
    fun saveDeviceState(state: String)

    fun saveCodeChallenge(codeChallenge: String)

    fun saveCodeVerifier(verifier: String)

    fun saveMFAChallenge(mfaChallenge: MFAChallengeResponse)

    fun saveOTPAuthCode(otpAuthCode: String)

    fun getDeviceState(): String

    fun getCodeChallenge(): String

    fun getCodeVerifier(): String

    fun getSavedMFAChallenge(): MFAChallengeResponse?

    fun getOTPAuthCode(): String

}
