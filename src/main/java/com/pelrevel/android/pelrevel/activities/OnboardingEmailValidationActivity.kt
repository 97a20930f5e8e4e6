package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.events.AccountUpdateFailedEvent
import com.pelrevel.android.pelrevel.events.AccountUpdatedEvent
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

/**
 * Asks for the code mailed by the join request and checks it with the join session. A valid code
 * leads to the password screen, which finishes the new account.
 */
class OnboardingEmailValidationActivity : AppCompatActivity() {

    private var sessionId: String? = null
    private lateinit var codeEditText: EditText
    private lateinit var validateButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.appComponent.inject(this)
        setContentView(R.layout.activity_onboarding_email_validation)

        val prefs = ApplicationStateManager.sharedInstance.appPreferenceProvider
        sessionId = savedInstanceState?.getString(SESSION_ID_EXTRA)
                ?: intent.getStringExtra(SESSION_ID_EXTRA)
                ?: prefs.getString("onboarding_temporary_session_id", "")

        findViewById<TextView>(R.id.email_validation_message)!!.text =
                getString(R.string.onboarding_email_validation_message, prefs.getString("onboarding_email", ""))
        codeEditText = findViewById<EditText>(R.id.email_validation_code_edit_text)!!
        codeEditText.setHint(R.string.onboarding_email_validation_code_hint)
        validateButton = findViewById<Button>(R.id.email_validation_button)!!
        validateButton.setText(R.string.next)
        validateButton.setOnClickListener {
            val joinToken = codeEditText.text.toString().trim()
            if (!StringUtils.isBlank(joinToken) && !StringUtils.isBlank(sessionId)) {
                validateButton.isEnabled = false
                ApiManager.instance.updateAccountRequest(joinToken, sessionId!!)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(SESSION_ID_EXTRA, sessionId)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(this)
    }

    override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(this)
    }

    @Subscribe
    fun onAccountUpdatedEvent(event: AccountUpdatedEvent) {
        validateButton.isEnabled = true
        if (event.isSuccess) {
            startActivity(Intent(this, ChangePasswordActivity::class.java)
                    .putExtra(SESSION_ID_EXTRA, sessionId))
            finish()
        } else {
            ToastHelper.showWarningResource(R.string.onboarding_email_validation_error)
        }
    }

    @Subscribe
    fun onAccountUpdateFailedEvent(event: AccountUpdateFailedEvent) {
        validateButton.isEnabled = true
        ToastHelper.showWarning(event.message)
    }

    companion object {
        /** The same key ChangePasswordActivity reads. */
        const val SESSION_ID_EXTRA = "sessionId"
    }
}
