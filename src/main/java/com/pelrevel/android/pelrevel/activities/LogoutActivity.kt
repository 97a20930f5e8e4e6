/*
 * Logout screen that shows a fixed layout and swallows every back press through
 * LogoutBackPressedCallback. It also calls systemReset on ApplicationStateManager each time it
 * resumes. Injection runs before super.onCreate, so appPreferenceProvider is ready throughout the
 * activity's lifecycle.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.ActivityLogoutBinding
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider
import javax.inject.Inject

class LogoutActivity:AppCompatActivity() {
    @Inject
    lateinit var appPreferenceProvider: AppPreferenceProvider
    val onBackInvokedCallback = LogoutBackPressedCallback()
    override fun onCreate(savedInstanceState: Bundle?) {
        PelreVelApplication.getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(
            ActivityLogoutBinding.inflate(layoutInflater)
                .root
        )
        // Tied to this activity's lifecycle, so the callback is removed automatically when the
        // activity is destroyed.
        this.onBackPressedDispatcher.addCallback(this, onBackInvokedCallback)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning to this screen triggers the reset
        // again.
        ApplicationStateManager.getSharedInstance().systemReset()
    }

    companion object
}
