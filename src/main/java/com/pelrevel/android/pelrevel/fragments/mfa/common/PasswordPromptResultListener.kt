package com.pelrevel.android.pelrevel.fragments.mfa.common

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

/**
 * Password prompt result listener is used by PasswordPromptDialog to allow controllers to listen for password prompt results
 */
interface PasswordPromptResultListener : FragmentResultListener {
    /**
     * On submit callback for successful password input by the user
     */
    fun onSubmit(password: String)

    /**
     * On cancel triggered when the user cancels the prompt dialog
     */
    fun onCancel()

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A bundle without "action" reads as 0 and is handled as a submit. Other values are
        // ignored.
        when (result.getInt("action")) {
            0 -> {
                // A missing password is passed on as an empty string.
                onSubmit(result.getString("password") ?: "")
            }
            1 -> {
                onCancel()
            }
        }
    }
}
