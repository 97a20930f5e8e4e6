package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.pelrevel.android.pelrevel.fragments.InitialLoginUsercodeVerificationFragment
import com.pelrevel.phone.R

/**
 * Shown on a new tablet until the master code is entered once. The keypad offers no cancel; a
 * verified code stores "initialMasterCodeConfirmed" and startup runs again.
 */
class InitialMasterCodeVerificationActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_initial_usercode_verification)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The master code has to be confirmed before anything else.
            }
        })
    }

    // BaseActivity runs this on resume and on each arm-state change, and it dismisses other keypads;
    // this screen's keypad is shown again at once, as the screen has nothing else to show.
    override fun refreshArmStateUi() {
        super.refreshArmStateUi()
        supportFragmentManager.executePendingTransactions()
        if (keypadFragment == null && !isFinishing) {
            showVerificationFragment(InitialLoginUsercodeVerificationFragment())
            keypadFragment?.isCancelable = false
        }
    }

    override fun onDetachVerification() {
        startActivity(Intent(this, StartupActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }
}
