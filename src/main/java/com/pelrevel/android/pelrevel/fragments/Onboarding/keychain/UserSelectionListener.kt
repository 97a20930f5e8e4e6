/*
 * Callback for choosing a user, and the user may be null.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import com.pelrevel.android.pelrevel.models.User

interface UserSelectionListener {
    fun onUserSelected(user: User?)
}
