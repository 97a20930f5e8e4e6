package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.OkayDialogFragment
import com.pelrevel.android.pelrevel.events.AccountCreatedEvent
import com.pelrevel.android.pelrevel.events.AccountCreationFailedEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

/**
 * Sign-up form opened from the login screen. The name and email are kept in the onboarding
 * preferences; the join request mails a code to that address, which the next screen asks for.
 */
class OnboardingCreateAccountActivity : AppCompatActivity(), OkayDialogFragment.OkayListener {

    private lateinit var firstNameEditText: EditText
    private lateinit var lastNameEditText: EditText
    private lateinit var emailEditText: EditText
    private lateinit var createAccountButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.appComponent.inject(this)
        setContentView(R.layout.activity_onboarding_create_account)
        title = getString(R.string.onboarding_create_account_title)

        firstNameEditText = findViewById<EditText>(R.id.first_name_edit_text)!!
        lastNameEditText = findViewById<EditText>(R.id.last_name_edit_text)!!
        emailEditText = findViewById<EditText>(R.id.email_edit_text)!!
        createAccountButton = findViewById<Button>(R.id.create_account_button)!!
        firstNameEditText.setHint(R.string.first_name)
        lastNameEditText.setHint(R.string.last_name)
        emailEditText.setHint(R.string.email)
        createAccountButton.setText(R.string.onboarding_create_account_button)

        val prefs = ApplicationStateManager.sharedInstance.appPreferenceProvider
        firstNameEditText.setText(prefs.getString("onboarding_first_name", ""))
        lastNameEditText.setText(prefs.getString("onboarding_last_name", ""))
        emailEditText.setText(prefs.getString("onboarding_email", ""))

        createAccountButton.setOnClickListener { createAccount() }
    }

    private fun createAccount() {
        val firstName = firstNameEditText.text.toString().trim()
        val lastName = lastNameEditText.text.toString().trim()
        val email = emailEditText.text.toString().trim()
        if (StringUtils.isBlank(firstName) || StringUtils.isBlank(lastName) || StringUtils.isBlank(email)) {
            OkayDialogFragment.show(this, getString(R.string.onboarding_create_account_title),
                    getString(R.string.onboarding_create_account_missing_fields))
            return
        }
        val prefs = ApplicationStateManager.sharedInstance.appPreferenceProvider
        prefs.putString("onboarding_first_name", firstName)
        prefs.putString("onboarding_last_name", lastName)
        prefs.putString("onboarding_email", email)
        createAccountButton.isEnabled = false
        ApiManager.instance.createAccountRequest(email)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(this)
    }

    override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(this)
    }

    /** The message dialog (OkayDialogFragment) only informs: both of its buttons leave the form as it is. */
    override fun cancel() {
    }

    override fun okay() {
    }

    @Subscribe
    fun onAccountCreatedEvent(event: AccountCreatedEvent) {
        createAccountButton.isEnabled = true
        if (event.isSuccess && !StringUtils.isBlank(event.sessionId)) {
            ApplicationStateManager.sharedInstance.appPreferenceProvider
                    .putString("onboarding_temporary_session_id", event.sessionId)
            startActivity(Intent(this, OnboardingEmailValidationActivity::class.java)
                    .putExtra(OnboardingEmailValidationActivity.SESSION_ID_EXTRA, event.sessionId))
            finish()
        } else {
            OkayDialogFragment.show(this, getString(R.string.onboarding_create_account_title),
                    getString(R.string.onboarding_create_account_error))
        }
    }

    @Subscribe
    fun onAccountCreationFailedEvent(event: AccountCreationFailedEvent) {
        createAccountButton.isEnabled = true
        OkayDialogFragment.show(this, getString(R.string.onboarding_create_account_title),
                event.message ?: getString(R.string.failed_to_communicate_with_server_please_try_again))
    }
}
