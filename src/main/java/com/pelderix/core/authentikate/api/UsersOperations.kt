/*
 * Declares the account operations a caller can request: password recovery and reset, profile and
 * contact edits, security questions, password and username changes, and account deletion. No
 * operation returns a value directly. Each hands its outcome to an onResult callback as a Result
 * holding either a value or Errors, and most report only a Boolean.
 */
package com.pelderix.core.authentikate.api

import androidx.annotation.Keep
import com.pelderix.core.authentikate.models.ChangePasswordParam
import com.pelderix.core.authentikate.models.SecurityQuestionAnswer
import com.pelderix.core.authentikate.models.UpdateUsersFirstNameLastNameParam
import com.pelderix.core.authentikate.models.UpdateUsersPhoneEmail
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

@Keep
interface UsersOperations {
    fun forgotPassword(username: String, onResult: (Result<Boolean, Errors>) -> Unit)
    fun resetPassword(
        requestId: String,
        password: String,
        confirmPassword: String,
        onResult: (Result<Boolean, Errors>) -> Unit
    )

    fun updateUsersFirstNameLastName(
        param: UpdateUsersFirstNameLastNameParam,
        onResult: (Result<Boolean, Errors>) -> Unit
    )

    /**
     * Unlike verifyUsersSecurityQuestionAnswers, replacing the answers also requires the account
     * password.
     */
    fun updateUsersSecurityQuestionAnswers(
        password: String,
        questionAnswerList: List<SecurityQuestionAnswer>,
        onResult: (Result<Boolean, Errors>) -> Unit
    )

    fun verifyUsersSecurityQuestionAnswers(
        questionAnswerList: List<SecurityQuestionAnswer>,
        onResult: (Result<Boolean, Errors>) -> Unit
    )

    /**
     * Returns the user's own questions as UserDetails.SecurityQuestion items, whereas
     * getAllSecurityQuestions yields plain question strings.
     */
    fun getUsersSecurityQuestionAnswers(onResult: (Result<List<UserDetails.SecurityQuestion>, Errors>) -> Unit)
    fun getAllSecurityQuestions(onResult: (Result<List<String>, Errors>) -> Unit)
    fun updateUsersPhoneEmail(
        param: UpdateUsersPhoneEmail,
        onResult: (Result<Boolean, Errors>) -> Unit
    )

    fun changeUserPassword(
        param: ChangePasswordParam,
        onResult: (Result<Boolean, Errors>) -> Unit
    )

    /**
     * Takes the current password alongside the new username.
     */
    fun changeUsername(
        password: String,
        newUsername: String,
        onResult: (Result<Boolean, Errors>) -> Unit
    )

    fun deleteAccount(onResult: (Result<Boolean, Errors>) -> Unit)
}
