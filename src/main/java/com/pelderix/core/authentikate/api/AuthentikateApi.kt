package com.pelderix.core.authentikate.api

import androidx.annotation.Keep
import com.pelderix.core.authentikate.models.RemoveMFAOptionParam
import com.pelderix.core.authentikate.models.RemoveMultipleTrustedDevicesParam
import com.pelderix.core.authentikate.models.RemoveTrustedDeviceParam
import com.pelderix.core.authentikate.models.RenameTrustedDeviceParam
import com.pelderix.core.authentikate.models.SetMFAOptionsParam
import com.pelderix.core.authentikate.models.TokenBundle
import com.pelderix.core.authentikate.models.TrustDeviceParam
import com.pelderix.core.authentikate.models.TrustedDevices
import com.pelderix.core.authentikate.models.UserDetails
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

@Keep
interface AuthentikateApi {

    /**
     * Authentikate PKCE Init Auth
     *
     * GET /oauth/pkce/authorize
     * @param clientId - client id
     * @param scope - scope
     * @param state - state
     * @param codeChallenge - generated using code_verifier
     * @param challengeTransformationMethod - challenge transformation method
     * @param realm - Realm
     * @param redirectUri - redirect uri
     *
     * @return Response<Unit>
     */
    @GET("oauth/pkce/authorize")
    suspend fun doPKCEInitAuth(
        @HeaderMap headers: Map<String, String>,
        @Query("client_id") clientId: String,
        @Query("scope") scope: String,
        @Query("state") state: String,
        @Query("code_challenge") codeChallenge: String,
        @Query("t_m") challengeTransformationMethod: String,
        @Query("realm") realm: String,
        @Query("redirect_uri") redirectUri: String,
    ): Response<Unit>

    /**
     * Authentikate PKCE Login
     *
     * FORM POST /oauth/pkce/login
     * @param username - username
     * @param password - password
     * @param clientId - client id
     * @param state - state
     * @param deviceFingerprint - device fingerprint
     *
     * @return Response<Unit>
     */
    @FormUrlEncoded
    @POST("oauth/pkce/login")
    suspend fun doPKCELogin(
        @HeaderMap headers: Map<String, String>,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("client_id") clientId: String,
        @Field("state") state: String,
        @Field("device_fingerprint") deviceFingerprint: String,
    ): Response<Unit>

    /**
     * Authentikate PKCE Token Exchange
     *
     * GET /oauth/pkce/token
     * @param clientId - client id
     * @param code - code from PKCE Init Auth
     * @param codeVerifier - code verifier
     *
     * @return Response containing TokenBundle
     */

    @GET("oauth/pkce/token")
    suspend fun doPKCETokenExchange(
        @HeaderMap headers: Map<String, String>,
        @Query("client_id") clientId: String,
        @Query("code") code: String,
        @Query("code_verifier") codeVerifier: String,
    ): Response<TokenBundle>

    /**
     * Authentikate Token Refresh
     *
     * GET /oauth/pkce/token/refresh
     * @param clientId - client id
     * @param refreshToken - refresh token
     * @param deviceFingerprint - device fingerprint
     *
     * @return Response containing TokenBundle
     */

    @GET("oauth/pkce/token/refresh")
    suspend fun doPKCERefreshToken(
        @HeaderMap headers: Map<String, String>,
        @Query("client_id") clientId: String,
        @Query("refresh_token") refreshToken: String,
        @Query("device_fingerprint") deviceFingerprint: String,
    ): Response<TokenBundle>

    /**
     * Authentikate PKCE ValidateOTP
     *
     * FORM POST /oauth/pkce/mfa/validate
     * @param username - username
     * @param state - `state` parameter
     * @param clientId - client id
     * @param otpCode - OTP code
     *
     * @return Response<Unit>
     */
    @FormUrlEncoded
    @POST("oauth/pkce/mfa/validate")
    suspend fun doPKCEValidateOTP(
        @HeaderMap headers: Map<String, String>,
        @Field("username") username: String,
        @Field("state") state: String,
        @Field("client_id") clientId: String,
        @Field("otp") otpCode: String,
        ): Response<Unit>

    /**
     * Authentikate PKCE RequestOTP
     *
     * FORM POST /oauth/pkce/mfa
     * @param username - username
     * @param clientId - client id
     * @param state - `state` parameter
     * @param factorId - MFA method
     * @param capability - capability
     * @param otpAuthorization - OTP authorization token
     *
     * @return Response<Unit>
     */
    @FormUrlEncoded
    @POST("oauth/pkce/mfa")
    suspend fun doPKCERequestOTP(
        @HeaderMap headers: Map<String, String>,
        @Field("username") username: String,
        @Field("client_id") clientId: String,
        @Field("state") state: String,
        @Field("factorId") factorId: String,
        @Field("capability") capability: String,
        @Field("otpAuthorization") otpAuthorization: String,
        ): Response<Unit>

    /**
     * Authentikate validate OTP.
     *
     * POST /v2/sso/{realm}/users/{user}/mfa/validate
     * @path realm : Realm
     * @path username
     * @query otp code
     *
     * @return Response containing UserDetails
     */
    @POST("v2/sso/{realm}/users/{user}/mfa/validate")
    suspend fun doValidateOTP(
        @HeaderMap headers: Map<String, String>,
        @Path("realm") realm: String,
        @Path("user", encoded = true) username: String,
        @Query("otp") otpCode: String,
    ): Response<UserDetails>

    /**
     * Authentikate request OTP.
     * POST /v2/sso/{realm}/users/{user}/mfa/adhoc
     * @path realm : Realm
     * @path username
     * @query deliveryMethod
     * @query deliveryTarget
     *
     * @return Response for async
     */
    @POST("v2/sso/{realm}/users/{user}/mfa/adhoc")
    suspend fun doRequestAdhocOTP(
        @HeaderMap headers: Map<String, String>,
        @Path("realm") realm: String,
        @Path("user", encoded = true) username: String,
        @Query("deliveryMethod") method: String,
        @Query("deliveryTarget") target: String,
    ): Response<Unit>

    /**
     * Authentikate get user details.
     * GET /v2/sso/{realm}/users/{user}
     * @path realm : Realm
     * @path username
     *
     * @return Response containing UserDetails
     */
    @GET("v2/sso/{realm}/users/{user}")
    suspend fun doGetUserDetails(
        @HeaderMap headers: Map<String, String>,
        @Path("realm") realm: String,
        @Path("user", encoded = true) username: String,
    ): Response<UserDetails>

    /**
     * Authentikate get MFA options.
     * GET /v2/sso/{realm}/users/{user}
     * @path realm : Realm
     *
     * @return Response containing UserDetails
     */
    @GET("v2/sso/{realm}/users/{user}")
    suspend fun doGetMFAOptions(
        @HeaderMap headers: Map<String, String>,
        @Path("realm") realm: String,
        @Path("user", encoded = true) username: String,
    ): Response<UserDetails>

    /**
     * Authentikate get password voucher.
     * POST /v2/sso/{realm}/passwordVoucher
     * @path realm : Realm
     * @query token to validate
     *
     * @return Response containing String
     */
    @POST("v2/sso/{realm}/passwordVoucher")
    suspend fun doGetPasswordVoucher(
        @HeaderMap headers: Map<String, String>,
        @Path("realm") realm: String,
        @Query("oauthToken") authToken: String,
    ): Response<String>

    /**
     * Authentikate set MFA options.
     * PUT /v2/sso/{realm}/users/{user}/mfa/options
     * @path realm : Realm
     * @param param - Body Information
     *
     * @return Response<Unit>
     */
    @PUT("v2/sso/{realm}/users/{user}/mfa/options")
    suspend fun doSetMFAOption(
        @HeaderMap headers: Map<String, String>,
        @Path("realm") realm: String,
        @Path("user", encoded = true) username: String,
        @Body param: SetMFAOptionsParam,
    ): Response<Unit>

    /**
     * Authentikate remove MFA option.
     * DELETE /v2/sso/{realm}/users/{user}/mfa/options/{factorId}
     * @path realm : Realm
     * @path username
     * @param param - Body Information
     *
     * @return Response<Unit>
     */
    @HTTP(method = "DELETE", path = "v2/sso/{realm}/users/{user}/mfa/options/{factorId}", hasBody = true)
    suspend fun doRemoveMFAOption(
        @HeaderMap headers: Map<String, String>,
        @Path("realm") realm: String,
        @Path("user", encoded = true) username: String,
        @Path("factorId") factorId: String,
        @Body param: RemoveMFAOptionParam,
    ): Response<Unit>

    /**
     * Authentikate get a list of trusted devices.
     * GET /v2/sso/{realm}/users/{username}/mfa/devices
     * @path realm
     * @path username : PATH PARAM
     *
     * @return Response containing TrustedDevices
     */
    @GET("v2/sso/{realm}/users/{user}/mfa/devices")
    suspend fun doGetAllTrustedDevices(
        @HeaderMap headers: Map<String, String>,
        @Path("realm") realm: String,
        @Path("user", encoded = true) username: String,
    ): Response<TrustedDevices>

    /**
     * Authentikate trust/ register a device.
     * POST /v2/sso/{realm}/users/{user}/mfa/device
     * @path realm : Realm
     * @path username
     * @param param - Body Information
     *
     * @return Response<Unit>
     */
    @POST("v2/sso/{realm}/users/{user}/mfa/device")
    suspend fun doTrustDevice(
        @HeaderMap headers: Map<String, String>,
        @Path("realm") realm: String,
        @Path("user", encoded = true) username: String,
        @Body param: TrustDeviceParam,
    ): Response<Unit>

    /**
     * Authentikate rename the registered device.
     * (PUT) /v2/sso/{realm}/users/{user}/mfa/devices/{deviceId}
     * @path realm : Realm
     * @path username
     * @path deviceId - string
     * @param param - Body Information
     *
     * @return Response<Unit>
     */
    @PUT("v2/sso/{realm}/users/{user}/mfa/devices/{deviceId}")
    suspend fun doRenameTrustedDevice(
        @HeaderMap headers: Map<String, String>,
        @Path("realm") realm: String,
        @Path("user", encoded = true) username: String,
        @Path("deviceId") deviceId: String,
        @Body param: RenameTrustedDeviceParam,
    ): Response<Unit>

    /**
     * Authentikate revoke/ de-register trust from a device.
     * (DELETE) /v2/sso/{realm}/users/{user}/mfa/devices/{deviceId}
     * @path realm : Realm
     * @path username
     * @path deviceId - string
     *
     * @return Response<Unit>
     */
    @HTTP(method = "DELETE", path = "v2/sso/{realm}/users/{user}/mfa/devices/{deviceId}", hasBody = true)
    suspend fun doRemoveFromTrustedDevices(
        @HeaderMap headers: Map<String, String>,
        @Path("realm") realm: String,
        @Path("user", encoded = true) username: String,
        @Path("deviceId") deviceId: String,
        @Body param: RemoveTrustedDeviceParam,
    ): Response<Unit>

    /**
     * Authentikate remove trust from multiple devices.
     * (DELETE) v2/sso/{realm}/users/{user}/mfa/devices
     * @path realm : Realm
     * @path username
     *
     * @return Response<Unit>
     */
    @HTTP(method = "DELETE", path = "v2/sso/{realm}/users/{user}/mfa/devices", hasBody = true)
    suspend fun doRemoveMultipleTrustedDevices(
        @HeaderMap headers: Map<String, String>,
        @Path("realm") realm: String,
        @Path("user", encoded = true) username: String,
        @Body param: RemoveMultipleTrustedDevicesParam,
    ): Response<Unit>

}
