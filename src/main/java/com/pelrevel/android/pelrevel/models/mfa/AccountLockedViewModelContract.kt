/*
 * Single-action contract implemented by AccountLockedViewModel.
 */
package com.pelrevel.android.pelrevel.models.mfa

interface AccountLockedViewModelContract {
    fun goToLoginActivity()
}
