/*
 * Picks which message showError displays: invalid address or generic failure.
 */
package com.pelrevel.android.pelrevel.fragments.forgotpassword

internal enum class ForgotPasswordErrorState {
    INVALID_EMAIL,
    ERROR
}
