/*
 * Builds a UserRequest from the keychain user form and hands it to the fragment's new-user view
 * model for validation. Mode 0 sends a null email, and any other mode sends the email field's
 * text. Null field text becomes an empty string. The permission type comes from the fragment's
 * keychain.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import android.view.View
import com.pelrevel.android.pelrevel.databinding.FragmentKeychainUserFormBinding
import com.pelrevel.android.pelrevel.rest.user.UserRequest

/**
 * Clicklistener that validates the new keychain user information entered in the form
 */
class KeychainSaveClickListener(val binding: FragmentKeychainUserFormBinding, val fragment: KeychainUserFormFragment, val num: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (num) {
            0 -> {
                with(binding) {
                    val firstName = firstNameField.text?.toString()?: ""
                    val lastName = lastNameField.text?.toString()?: ""
                    val userCode = userCodeField.text?.toString()?: ""
                    val newUser = UserRequest(firstName, lastName, userCode, fragment.keychain.permissionType, null, true)
                    fragment.keychainNewUserViewModel.validateNewUser(newUser)
                }
            }
            else -> {
                with(binding) {
                    val firstName = firstNameField.text?.toString()?: ""
                    val lastName = lastNameField.text?.toString()?: ""
                    val userCode = userCodeField.text?.toString()?: ""
                    // Unlike mode 0, a missing email here becomes an empty string rather than
                    // null.
                    val newUser = UserRequest(firstName, lastName, userCode, fragment.keychain.permissionType, emailInputField.text?.toString()?: "", true)
                    fragment.keychainNewUserViewModel.validateNewUser(newUser)
                }
            }
        }
    }

}
