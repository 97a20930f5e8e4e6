/*
 * Validates the name entered when adding a user. Constructing an instance injects a UserProvider
 * from the app component, while validateUserName is static and needs no instance.
 */
package com.pelrevel.android.pelrevel.user.add

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.phone.R
import javax.inject.Inject

class AddUserValidator {

    @Inject
    @JvmField
    var userProvider : UserProvider? = null

    init {
        PelreVelApplication.getAppComponent().inject(this)
    }

    companion object {
        @JvmStatic
        fun validateUserName(userName: String) : String? {
            // Returns null for a valid name, meaning non-empty and no longer than the
            // usercode_name_characters integer. With a limit of 10, "abc" passes, while "" or an
            // 11-character name returns the error text.
            if (userName.isNotEmpty() && userName.length <= PelreVelApplication.instance.resources.getInteger(R.integer.usercode_name_characters)) {
                return null
            }
            return PelreVelApplication.instance.applicationContext.resources.getString(R.string.invalid_user_code_name)
        }
    }

}
