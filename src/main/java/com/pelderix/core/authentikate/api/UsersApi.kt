/*
 * Declares Retrofit suspend calls for account self-service: security questions, password, contact
 * details, names, account status and username. Every call takes a header map supplied by the
 * caller, because no headers are fixed by annotation here. Each return type is wrapped in
 * Response, so a non-2xx status arrives as a Response to inspect rather than as a thrown
 * exception; network failures still throw. Calls on a user pass the username with encoded = true,
 * which makes Retrofit insert it into the path unchanged, so the caller must already have
 * URL-encoded it. The last three calls skip the realm-based paths and post to a full URL given at
 * call time.
 */
package com.pelderix.core.authentikate.api

import androidx.annotation.Keep
import com.pelderix.core.authentikate.models.ChangePasswordParam
import com.pelderix.core.authentikate.models.ChangeUsernameParam
import com.pelderix.core.authentikate.models.DeleteAccount
import com.pelderix.core.authentikate.models.ForgotPasswordBody
import com.pelderix.core.authentikate.models.LandingRequestBody
import com.pelderix.core.authentikate.models.LandingResponse
import com.pelderix.core.authentikate.models.ResetPasswordRequestBody
import com.pelderix.core.authentikate.models.SecurityQuestionVerificationResponse
import com.pelderix.core.authentikate.models.UpdateSecurityQuestionsParam
import com.pelderix.core.authentikate.models.UpdateUsersFirstNameLastNameParam
import com.pelderix.core.authentikate.models.UpdateUsersPhoneEmail
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.authentikate.models.VerifySecurityQuestionsParam
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * Keeps the interface and its annotations from being removed or renamed by code shrinking, since
 * Retrofit reads them reflectively when building the proxy.
 */
@Keep
internal interface UsersApi {

    /**
     * Authentikate retrieve all security questions.
     *
     * @GET("v2/sso/{realm}/securityQuestions")
     * @path realm : Realm
     *
     * @return Response containing List
     */
    @GET("v2/sso/{realm}/securityQuestions")
    suspend fun doGetAllSecurityQuestions(
        @HeaderMap headers: Map<String, String>,
        @Path("realm") realm: String,
    ): Response<List<String>>

    /**
     * Authentikate retrieve the user's security questions.
     *
     * @GET("v2/sso/{realm}/users/{user}/securityQuestions")
     * @path realm : Realm
     * @path username
     *
     * @return Response containing List of securityQuestions
     */
    @GET("v2/sso/{realm}/users/{user}/securityQuestions")
    suspend fun doGetUsersSecurityQuestions(
        @HeaderMap headers: Map<String, String>,
        @Path("realm") realm: String,
        @Path("user", encoded = true) username: String,
    ): Response<List<UserDetails.SecurityQuestion>>

    /**
     * @PUT("v2/sso/{realm}/users/{user}/securityQuestions")
     * @path realm : Realm
     *
     * @return Response<Unit>
     */
    @PUT("v2/sso/{realm}/users/{user}/securityQuestions")
    suspend fun doUpdateUsersSecurityQuestionAnswers(
        @HeaderMap headers: Map<String, String>,
        @Path("realm") realm: String,
        @Path("user", encoded = true) username: String,
        @Body param: UpdateSecurityQuestionsParam,
    ): Response<Unit>

    /**
     * @POST("v2/sso/{realm}/users/{user}/securityQuestions")
     * @path realm : Realm
     *
     * @return Response containing SecurityQuestionVerificationResponse
     */
    @POST("v2/sso/{realm}/users/{user}/securityQuestions")
    suspend fun doVerifyUsersSecurityQuestionAnswers(
        @HeaderMap headers: Map<String, String>,
        @Path("realm") realm: String,
        @Path("user", encoded = true) username: String,
        @Body param: VerifySecurityQuestionsParam,
    ): Response<SecurityQuestionVerificationResponse>

    /**
     * Success is judged only from the status code, because the Unit body carries nothing.
     */
    @PUT("v2/sso/{realm}/users/{user}/password")
    suspend fun doChangeUserPassword(
        @HeaderMap headers: Map<String, String>,
        @Path("realm") realm: String,
        @Path("user", encoded = true) username: String,
        @Body param: ChangePasswordParam,
    ): Response<Unit>

    /**
     * Although the path ends in profile, the body type shown sends phone and email updates.
     */
    @PUT("v2/sso/{realm}/users/{user}/profile")
    suspend fun doUpdateUsersPhoneEmail(
        @HeaderMap headers: Map<String, String>,
        @Path("realm") realm: String,
        @Path("user", encoded = true) username: String,
        @Body param: UpdateUsersPhoneEmail,
    ): Response<Unit>

    /**
     * Sends the first and last name body to the names resource of the same user path.
     */
    @PUT("v2/sso/{realm}/users/{user}/names")
    suspend fun doUpdateUsersFirstNameLastName(
        @HeaderMap headers: Map<String, String>,
        @Path("realm") realm: String,
        @Path("user", encoded = true) username: String,
        @Body param: UpdateUsersFirstNameLastNameParam,
    ): Response<Unit>

    /**
     * Uses PUT on the status resource, not HTTP DELETE. The change to the account is carried
     * entirely by the DeleteAccount body.
     */
    @PUT("v2/sso/{realm}/users/{user}/status")
    suspend fun doDeleteAccount(
        @HeaderMap headers: Map<String, String>,
        @Path("realm") realm: String,
        @Path("user", encoded = true) username: String,
        @Body param: DeleteAccount,
    ): Response<Unit>

    /**
     * The path segment identifies the account by the username string passed in, encoded as
     * described above.
     */
    @PUT("v2/sso/{realm}/users/{user}/username")
    suspend fun doChangeUsername(
        @HeaderMap headers: Map<String, String>,
        @Path("realm") realm: String,
        @Path("user", encoded = true) username: String,
        @Body param: ChangeUsernameParam,
    ): Response<Unit>

    @POST
    suspend fun doForgotPassword(
        @HeaderMap headers: Map<String, String>,
        @Url footBridgeUrl: String,
        @Body body: ForgotPasswordBody,
    ): Response<Unit>

    /**
     * Same URL handling as doForgotPassword, but the body is parsed into a LandingResponse.
     */
    @POST
    suspend fun doPasswordLanding(
        @HeaderMap headers: Map<String, String>,
        @Url footBridgeUrl: String,
        @Body body: LandingRequestBody,
    ): Response<LandingResponse>

    /**
     * Same URL handling again, with a Unit result, so only the status code reports success.
     */
    @POST
    suspend fun doPasswordReset(
        @HeaderMap headers: Map<String, String>,
        @Url footBridgeUrl: String,
        @Body body: ResetPasswordRequestBody,
    ): Response<Unit>
}
