package com.pelrevel.android.pelrevel.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * Holds the protected actions that ask for the user code first (see
 * UsercodeVerificationFragment.newInstance).
 */
class UserCodeVerificationActivity : AppCompatActivity() {

    enum class TARGET {
        RESET_CONTROLLER,
        LEARN_MODE,
        GENERAL_EXCLUSION,
        GENERAL_INCLUSION
    }
}
