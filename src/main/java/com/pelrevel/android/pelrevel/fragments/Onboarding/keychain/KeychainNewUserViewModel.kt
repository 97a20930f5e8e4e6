/*
 * Checks a new keychain user's form fields and reports the result to a UserAddProgressListener.
 * validateNewUser gathers every problem into one list, with help from validateAccessCode and
 * isValidRole. It then calls either onUserFormValidationFailed with all the messages or
 * onUserAddStarted with the request. saveUser forwards a request to ApiManager and is separate;
 * validation does not call it.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import android.content.Context

import androidx.annotation.StringRes

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.rest.user.UserRequest
import com.pelrevel.android.pelrevel.utils.TextUtils
import com.pelrevel.android.pelrevel.utils.UserTypeHelper
import com.pelrevel.phone.R

import javax.inject.Inject

class KeychainNewUserViewModel(val context: Context,
                               private val progressListener: UserAddProgressListener)
    : BaseViewModel() {

    @Inject
    lateinit var userProvider: UserProvider
    @Inject
    lateinit var userTypeHelper: UserTypeHelper

    init {
        PelreVelApplication.getAppComponent().inject(this)
    }

    private fun getString(@StringRes resId: Int): String {
        return context.getString(resId)
    }

    private fun isValidRole(role: Int): Boolean {
        // Accepts 1, 2 and 3 inclusive, so 0 or 4 fail.
        return role in 1..3
    }

    /**
     * Adds at most one message, checking in this order: empty, shorter than the master_code_length
     * resource, then reported in use by userProvider. With a length of 4, "123" gets the too-short
     * message and "1234" moves on to the uniqueness check.
     */
    private fun validateAccessCode(accessCode: String, errorMessages: ArrayList<String>): Unit {
        if (accessCode.isEmpty()) {
            errorMessages.add(getString(R.string.onboarding_user_code_required))
        } else if (accessCode.length <
                context.resources.getInteger(R.integer.master_code_length)) {
            errorMessages.add(getString(R.string.onboarding_user_code_mustbe_four_char))
        } else if (userProvider.isUserCodeInUse(accessCode)) {
            errorMessages.add(getString(R.string.user_code_must_be_unique))
        }
    }

    fun saveUser(user: UserRequest) {
        ApiManager.instance.createUserRequest(user)
    }

    fun validateNewUser(newUser: UserRequest): Unit {
        val errorMessages = ArrayList<String>()

        // Validate the first name exists, and that it contains only acceptable characters.
        if (newUser.firstName.isNullOrBlank()) {
            errorMessages.add(getString(R.string.onboarding_user_first_name_required))
        } else if (!TextUtils.matchesRegex("^[A-Za-z0-9 ._+'-]*$", newUser.firstName!!)) {
            errorMessages.add(getString(R.string.invalid_first_name))
        }

        // Validate the last name exists, and that it contains only acceptable characters.
        if (newUser.lastName.isNullOrBlank()) {
            errorMessages.add(getString(R.string.onboarding_user_last_name_required))
        } else if (!TextUtils.matchesRegex("^[A-Za-z0-9 ._+'-]*$", newUser.lastName!!)) {
            errorMessages.add(getString(R.string.invalid_last_name))
        }

        // Validate the access code.
        validateAccessCode(newUser.accessCode, errorMessages)

        // Validate the role
        if (!isValidRole(newUser.role)) {
            errorMessages.add(getString(R.string.onboarding_user_type_required))
        }

        // For roles 1 and 2, validate that an email address was provided.
        if (isValidRole(newUser.role)
                && (newUser.role == 1 || newUser.role == 2)) {
            // Validate the email exists.
            if (newUser.email.isNullOrBlank()) {
                errorMessages.add(getString(R.string.onboarding_user_email_required))
            } else if (!TextUtils.isNonWebUrl(newUser.email)) {
                errorMessages.add(getString(R.string.email_address_invalid))
            }
        }

        // The listener gets exactly one call, and onUserAddStarted only when the list is empty.
        if (errorMessages.isNotEmpty()) {
            progressListener.onUserFormValidationFailed(errorMessages)
        } else {
            progressListener.onUserAddStarted(newUser)
        }
    }
}
