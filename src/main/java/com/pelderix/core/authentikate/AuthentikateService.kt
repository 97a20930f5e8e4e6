package com.pelderix.core.authentikate

import androidx.annotation.Keep
import com.pelderix.core.authentikate.adapters.DecodeFromJsonStringAdapter
import com.pelderix.core.authentikate.adapters.MoshiEpochLongDateAdapter
import com.pelderix.core.authentikate.adapters.MoshiEpochUnixDateAdapter
import com.pelderix.core.authentikate.adapters.MoshiISODateAdapter
import com.pelderix.core.authentikate.api.AuthentikateOperations
import com.pelderix.core.authentikate.api.UsersOperations
import com.pelderix.core.authentikate.api.UtilityOperations
import com.pelderix.core.authentikate.models.ChangePasswordParam
import com.pelderix.core.authentikate.models.MFAOption
import com.pelderix.core.authentikate.models.RemoveMFAOptionParam
import com.pelderix.core.authentikate.models.RemoveMultipleTrustedDevicesParam
import com.pelderix.core.authentikate.models.RemoveTrustedDeviceParam
import com.pelderix.core.authentikate.models.RenameTrustedDeviceParam
import com.pelderix.core.authentikate.models.SecurityQuestionAnswer
import com.pelderix.core.authentikate.models.SetMFAOptionParam
import com.pelderix.core.authentikate.models.TokenBundle
import com.pelderix.core.authentikate.models.TrustedDevices
import com.pelderix.core.authentikate.models.UpdateUsersFirstNameLastNameParam
import com.pelderix.core.authentikate.models.UpdateUsersPhoneEmail
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.authentikate.models.VerificationMethod
import com.pelderix.core.authentikate.utils.Constants
import com.pelderix.core.authentikate.utils.DeviceFingerprintUtil
import com.pelderix.core.authentikate.utils.Endorsements
import com.pelderix.core.authentikate.utils.Mode
import com.pelderix.core.plexus.Plexus
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import com.pelderix.core.plexus.veins.NetworkLogging
import com.squareup.moshi.Moshi
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * AuthentikateService class for login and authentication services.
 *
 * @param client The application client name.
 * @param realm  The realm used for login.
 * @param mode mode of access for the service
 * @param endorsements The app endorsement
 * @param clientVersion version of app
 * @param showLogs whether network request and response bodies are logged
 */

@Keep
class AuthentikateService private constructor(
    private val client: String,
    private val realm: String,
    private val mode: Mode,
    private val endorsements: Endorsements,
    private val clientVersion: String,
    private val showLogs: Boolean = false
) : AuthentikateOperations, UsersOperations, UtilityOperations {
    /**
     * Both are assigned once in init and never reassigned.
     */
    private val plexus: Plexus
    private val provider: AuthentikateProvider

    init {

        val plexusBuilder = Plexus.RESTBuilder()
        plexusBuilder.baseUrl = mode.getBaseUrl()
        // Redirects are not followed, so a 3xx response reaches the provider as it is instead of
        // being replaced by the target's response.
        plexusBuilder.followRedirects = false
        plexusBuilder.followSslRedirects = false
        // Cookies are accepted only from the host that sent the response.
        plexusBuilder.cookiesPolicy = Plexus.CookiesPolicy.ACCEPT_ORIGINAL_SERVER
        val scalar = ScalarsConverterFactory.create()
        // Moshi consults adapters in the order they are added and uses the first that claims a
        // type. Reordering these can change which date adapter handles a field.
        val moshi = Moshi.Builder()
            .add(MoshiEpochLongDateAdapter())
            .add(MoshiEpochUnixDateAdapter())
            .add(MoshiISODateAdapter())
            .add(DecodeFromJsonStringAdapter())
            .build()
        val moshiFactory: MoshiConverterFactory =
            MoshiConverterFactory.create(moshi)
        // Retrofit tries converter factories in list order. Scalars comes first so String and
        // primitive bodies are read as raw text before Moshi is asked.
        plexusBuilder.converterFactories = listOf(scalar, moshiFactory)
        plexusBuilder.networkLogging = if (showLogs) NetworkLogging.BODY else NetworkLogging.NONE
        plexusBuilder.interceptors = listOf("Authorization")
        plexus = plexusBuilder.build()
        // Built after plexus because the provider needs the finished client.
        provider = AuthentikateProvider(plexus, endorsements, clientVersion)

        // Constants.Uris is shared state, so the last BLUE or ADT_PLUS service constructed sets
        // these URLs for every reader. Other endorsements leave whatever values were already
        // there.
        if (endorsements is Endorsements.BLUE || endorsements is Endorsements.ADT_PLUS) {
            Constants.Uris.baseUrl = mode.footBridgeUrl + "api/password/lost"
            Constants.Uris.clientUrl = mode.footBridgeUrl + "api/password/landing"
            Constants.Uris.redirectUrl = mode.footBridgeUrl + "api/password/change"
        }
    }

    /**
     * Builder-based construction. showLogs is not passed, so it takes its default of false and
     * logging stays off. Reading any Builder field that was never assigned throws
     * UninitializedPropertyAccessException here, before init runs.
     */
    private constructor(builder: Builder) : this(
        builder.client,
        builder.realm,
        builder.appMode,
        builder.appEndorsement,
        builder.clientVersion
    )


    /* **********************************************************************
      Public API
    * **********************************************************************/
    /**
     * Change a user's password.
     *
     * @param param password change parameters
     * @param onResult Result Success with Bool or Result Failure with an error
     */
    override fun changeUserPassword(
        param: ChangePasswordParam,
        onResult: (result: Result<Boolean, Errors>) -> Unit
    ) {
        // The same onResult goes to refreshTokenIfNeeded, so a failed refresh is reported through
        // the caller's callback. The block holds the actual request. All token-protected calls
        // below follow this shape.
        provider.refreshTokenIfNeeded(onResult = onResult) {
            provider.changeUserPassword(realm, param, onResult)
        }
    }

    /**
     * Change a user's username associated with their account
     *
     * @param password the account's password
     * @param newUsername the new username
     * @param onResult Result Success with Bool or Result Failure with an error
     */
    override fun changeUsername(
        password: String,
        newUsername: String,
        onResult: (result: Result<Boolean, Errors>) -> Unit
    ) {
        provider.refreshTokenIfNeeded(onResult = onResult) {
            provider.changeUsername(password, newUsername, realm, onResult)
        }
    }

    /**
     * Delete a user's account
     *
     * @param onResult Result Success with Bool or Result Failure with an error
     */
    override fun deleteAccount(onResult: (result: Result<Boolean, Errors>) -> Unit) {
        provider.refreshTokenIfNeeded(onResult = onResult) {
            provider.deleteAccount(realm, onResult)
        }
    }

    /**
     * Get all trusted devices of a user
     *
     * @param onResult Result TrustedDevices or Error
     */
    override fun getAllTrustedDevices(onResult: (result: Result<TrustedDevices, Errors>) -> Unit) {
        provider.refreshTokenIfNeeded(onResult = onResult) {
            provider.getAllTrustedDevices(realm, onResult)
        }
    }

    /**
     * Get the JSON Web Token.
     *
     * @param onResult Result with the JWT or Error
     */
    override fun getJwt(onResult: (result: Result<String, Errors>) -> Unit) {
        // Only getJwt passes checkJwtValidity = true. Every other call leaves it at its default.
        provider.refreshTokenIfNeeded(checkJwtValidity = true, onResult = onResult) {
            provider.getJwt(onResult)
        }
    }

    /**
     * Get the MFA options set on the user's account.
     */
    override fun getMFAOptions(onResult: (Result<List<MFAOption>, Errors>) -> Unit) {
        provider.refreshTokenIfNeeded(onResult = onResult) {
            provider.getMFAOptions(realm, onResult)
        }
    }

    /**
     * Get password voucher.
     *
     * @param onResult Result Voucher or Error.
     */
    override fun getPasswordVoucher(onResult: (result: Result<String, Errors>) -> Unit) {
        provider.refreshTokenIfNeeded(onResult = onResult) {
            provider.getPasswordVoucher(realm, onResult)
        }
    }

    /**
     * Get Bearer Token.
     *
     * @param onResult Result with the Bearer Token or Error
     */
    override fun getToken(onResult: (result: Result<String, Errors>) -> Unit) {
        provider.refreshTokenIfNeeded(onResult = onResult) {
            provider.getToken(onResult)
        }
    }

    /**
     * Get Bearer Token Bundle.
     *
     * @param onResult Result with the token bundle or Error
     */
    override fun getTokenBundle(onResult: (result: Result<TokenBundle, Errors>) -> Unit) {
        provider.refreshTokenIfNeeded(
            onResult = onResult
        ) {
            provider.getTokenBundle(onResult)
        }
    }

    /**
     * Get the user agent value set for the SDK.
     *
     * @return The User-Agent header value
     */
    override fun getUserAgentValue(): String = provider.getUserAgentValue()

    /**
     * Get the signed-in user's details.
     */
    override fun getUserDetails(onResult: (result: Result<UserDetails, Errors>) -> Unit) {
        provider.refreshTokenIfNeeded(onResult = onResult) {
            provider.getUserDetails(realm, onResult)
        }
    }

    /**
     * Get users security questions.
     *
     * @param onResult Result Question or Error.
     */
    override fun getUsersSecurityQuestionAnswers(onResult: (result: Result<List<UserDetails.SecurityQuestion>, Errors>) -> Unit) {
        provider.refreshTokenIfNeeded(onResult = onResult) {
            provider.getUsersSecurityQuestionAnswers(realm, onResult)
        }
    }

    /**
     * Check if the given device id belongs to the current device
     *
     * @param deviceId Device Id to check
     * @return bool
     */
    override fun isCurrentDevice(deviceId: String): Boolean {
        // Answered locally, with no token refresh and no network request.
        return provider.isCurrentDevice(deviceId)
    }

    /**
     * For logging out user
     */
    override fun logOut() {
        // Clears client cookies as well as provider data, so a later request carries neither.
        plexus.clearAllCookies()
        provider.clearData()
    }

    /**
     * Log a user into the Authentikate using provided credentials.
     *
     * @param username The username.
     * @param password The password.
     * @param onResult Result Success with user or Result Failure with an error
     */
    override fun login(
        username: String,
        password: String,
        onResult: (result: Result<UserDetails, Errors>) -> Unit
    ) {

        // Drops cookies from any earlier session so they are not sent with the new credentials.
        plexus.clearAllCookies()
        provider.login(
            client,
            username,
            password,
            realm,
            mode,
            DeviceFingerprintUtil.generateFingerprint(), endorsements, onResult
        )

    }

    /**
     * Gets userDetails using access token info
     *
     * @param onResult Result Success with user and associated token data or Failure
     */
    override fun loginWithToken(onResult: (result: Result<UserDetails, Errors>) -> Unit) {
        /* the access token may have expired, so a token refresh is requested
        * before the user details are fetched */
        plexus.clearAllCookies()
        // The leading true is positional and is given only here. Cookies are cleared first, so the
        // refresh and the details request start without cookies from an earlier session.
        provider.refreshTokenIfNeeded(
            true, onResult = onResult
        ) {
            provider.getUserDetails(realm, onResult)
        }

    }

    /**
     * Remove a trusted device
     *
     * @param deviceId id of the device to remove
     * @param param remove parameters
     * @param onResult Result Success with Bool or Result Failure with an error
     */
    override fun removeFromTrustedDevice(
        deviceId: String,
        param: RemoveTrustedDeviceParam,
        onResult: (result: Result<Boolean, Errors>) -> Unit
    ) {
        provider.refreshTokenIfNeeded(
            onResult = onResult
        ) {
            provider.removeFromTrustedDevice(realm, deviceId, param, onResult)
        }
    }

    /**
     * Remove MFA Option
     *
     * @param factorId factorId to remove
     * @param param remove MFA option params
     * @param onResult Result Success with Bool or Result Failure with an error
     */
    override fun removeMFAOption(
        factorId: String,
        param: RemoveMFAOptionParam,
        onResult: (result: Result<Boolean, Errors>) -> Unit
    ) {
        provider.refreshTokenIfNeeded(onResult = onResult) {
            provider.removeMFAOption(realm, factorId, param, onResult)
        }
    }

    /**
     * Remove multiple trusted devices
     *
     * @param param devices to remove
     * @param onResult Result Success with Bool or Result Failure with an error
     */
    override fun removeMultipleTrustedDevices(
        param: RemoveMultipleTrustedDevicesParam,
        onResult: (result: Result<Boolean, Errors>) -> Unit
    ) {
        provider.refreshTokenIfNeeded(onResult = onResult) {
            provider.removeMultipleTrustedDevices(realm, param, onResult)
        }
    }

    /**
     * Rename a trusted device
     *
     * @param deviceId id of the device to rename
     * @param param rename parameters
     * @param onResult Result Success with Bool or Result Failure with an error
     */
    override fun renameTrustedDevice(
        deviceId: String,
        param: RenameTrustedDeviceParam,
        onResult: (result: Result<Boolean, Errors>) -> Unit
    ) {
        provider.refreshTokenIfNeeded(onResult = onResult) {
            provider.renameTrustedDevice(realm, deviceId, param, onResult)
        }
    }

    /**
     * Request an OTP for an ad hoc target.
     *
     * @param method verification method
     * @param target target to send the OTP to
     * @param onResult Result Success with Bool or Result Failure with an error
     */
    override fun requestAdhocOTP(
        method: String,
        target: String,
        onResult: (result: Result<Boolean, Errors>) -> Unit
    ) {
        // Not wrapped in refreshTokenIfNeeded, so this runs without first checking the token.
        provider.validateAdHocTarget(
            realm, method, target, onResult
        )
    }

    override fun requestLoginOTP(
        verificationMethod: VerificationMethod,
        onResult: (result: Result<Boolean, Errors>) -> Unit
    ) {
        // No token refresh here. Only client and the method are sent, and no realm.
        provider.requestLoginOTP(client, verificationMethod, onResult)
    }

    /**
     * Reset user password.
     *
     * @param username Username to have password reset
     * @param onResult Result Success with Bool or Result Failure with an error
     */
    override fun forgotPassword(
        username: String,
        onResult: (result: Result<Boolean, Errors>) -> Unit
    ) {
        // No token refresh here, so this call does not depend on a stored token.
        provider.forgotPassword(username, realm, onResult)
    }

    /**
     * Reset a user's password.
     *
     * @param requestId id of the password reset request
     * @param password new user password
     * @param confirmPassword confirmation of the new password
     * @param onResult Result Success with Bool or Result Failure with an error
     */
    override fun resetPassword(requestId: String,
                               password: String,
                               confirmPassword: String,
                               onResult: (result: Result<Boolean, Errors>) -> Unit
    ) {
        // No token refresh, and realm is not passed. The request is keyed by requestId.
        provider.resetPassword(
            requestId, password, confirmPassword, onResult
        )
    }

    /**
     * Set MFA Options.
     *
     * @param param MFA option params
     * @param onResult Result Success with user or Result Failure with an error
     */
    override fun setMFAOption(
        param: SetMFAOptionParam,
        onResult: (result: Result<UserDetails, Errors>) -> Unit
    ) {
        provider.refreshTokenIfNeeded(onResult = onResult) {
            provider.setMFAOption(realm, param, onResult)
        }
    }

    /**
     * Add a device to be known/trusted
     *
     * @param deviceName The name of the current device
     * @param onResult Result Success with Bool or Result Failure with an error
     */
    override fun trustDevice(
        deviceName: String, onResult: (result: Result<Boolean, Errors>) -> Unit
    ) {
        provider.refreshTokenIfNeeded(onResult = onResult) {
            provider.trustDevice(realm, deviceName, onResult)
        }
    }

    /**
     * update users first name and last name.
     *
     * @param param object containing new first and last names
     * @param onResult Result Success with Bool or Result Failure with an error
     */
    override fun updateUsersFirstNameLastName(
        param: UpdateUsersFirstNameLastNameParam,
        onResult: (result: Result<Boolean, Errors>) -> Unit
    ) {
        provider.refreshTokenIfNeeded(onResult = onResult) {
            provider.updateUsersFirstNameLastName(realm, param, onResult)
        }
    }

    /**
     * update users phone and email.
     *
     * @param param object containing new email and phone
     * @param onResult Result Success with Bool or Result Failure with an error
     */
    override fun updateUsersPhoneEmail(
        param: UpdateUsersPhoneEmail, onResult: (result: Result<Boolean, Errors>) -> Unit
    ) {
        provider.refreshTokenIfNeeded(onResult = onResult) {
            provider.updateUsersPhoneEmail(realm, param, onResult)
        }

    }

    /**
     * update users security questions
     *
     * @param password the account's password
     * @param questionAnswerList list of newly selected security questions and their answers
     * @param onResult Result Success with Bool or Result Failure with an error
     */
    override fun updateUsersSecurityQuestionAnswers(
        password: String,
        questionAnswerList: List<SecurityQuestionAnswer>,
        onResult: (result: Result<Boolean, Errors>) -> Unit
    ) {
        provider.refreshTokenIfNeeded(onResult = onResult) {
            provider.updateUsersSecurityQuestionAnswers(
                realm, password, questionAnswerList, onResult
            )
        }
    }

    /**
     * validate the OTP code sent during login.
     * @param otpCode OTP code received from email/sms
     * @param onResult Result Success with user or Result Failure with an error
     */
    override fun validateLoginOTP(
        otpCode: String,
        onResult: (result: Result<UserDetails, Errors>) -> Unit
    ) {
        // No token refresh here, unlike validateOTP below. Note the argument order is realm then
        // client, the reverse of login.
        provider.validateLoginOTP(realm, client, otpCode, onResult)
    }

    /**
     * validate an OTP code.
     * @param otpCode OTP code received from email/sms
     * @param onResult Result Success with user or Result Failure with an error
     */
    override fun validateOTP(
        otpCode: String,
        onResult: (result: Result<UserDetails, Errors>) -> Unit
    ) {
        // Same OTP check as validateLoginOTP, but it goes through the token refresh and takes no
        // client.
        provider.refreshTokenIfNeeded(onResult = onResult) {
            provider.validateOTP(realm, otpCode, onResult)
        }
    }

    /**
     * Verify users security questions.
     *
     * @param questionAnswerList security questions and their answers
     * @param onResult Result Success or Error.
     */
    override fun verifyUsersSecurityQuestionAnswers(
        questionAnswerList: List<SecurityQuestionAnswer>,
        onResult: (result: Result<Boolean, Errors>) -> Unit
    ) {
        provider.refreshTokenIfNeeded(onResult = onResult) {
            provider.verifyUsersSecurityQuestionAnswers(realm, questionAnswerList, onResult)
        }
    }

    /**
     * Get all security questions.
     *
     * @param onResult Result Success on completion; otherwise Error.
     */
    override fun getAllSecurityQuestions(onResult: (result: Result<List<String>, Errors>) -> Unit) {
        // No token refresh here, so this call does not depend on a stored token.
        provider.getAllSecurityQuestions(realm, onResult)
    }

    /**
     * Builder Class for the Authentikate Service.
     */
    class Builder {
        /**
         * Every field must be set before the Builder is used. A missing one fails at construction,
         * not at assignment.
         */
        lateinit var client: String
        lateinit var realm: String
        lateinit var appMode: Mode
        /**
         * Typed as Endorsements.BLUE rather than Endorsements. A service built from a Builder
         * therefore always enters the footBridgeUrl branch in init.
         */
        lateinit var appEndorsement: Endorsements.BLUE
        /**
         * The one field with a default: the app's callers build the service without a version, so
         * the User-Agent then names none.
         */
        var clientVersion: String = ""

        fun setClient(client: String) = apply { this.client = client }
        fun setRealm(realm: String) = apply { this.realm = realm }
        fun setAppMode(appMode: Mode) = apply { this.appMode = appMode }
        fun setEndorsement(endorsement: Endorsements.BLUE) = apply { appEndorsement = endorsement }
        fun build() = AuthentikateService(this)
    }
}
