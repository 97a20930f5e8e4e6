package com.pelrevel.android.pelrevel.activities

import androidx.activity.OnBackPressedCallback

/**
 * Created enabled, so it receives back presses as soon as it is registered.
 */
class LogoutBackPressedCallback: OnBackPressedCallback(true) {
    /**
     * Consumes the press without acting, which keeps the user on the logout screen.
     */
    override fun handleOnBackPressed() {
        // No back pressed on Logout screen
    }

}
