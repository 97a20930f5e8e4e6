/*
 * Sets the account password in one of two cases: creating a new account during onboarding, when an
 * onboarding session id is present, or when the signed-in user must change it. submitPassword
 * checks the two fields and starts one of two requests. The new-account call answers through
 * NewUserInfoEvent or NewUserInfoFailedEvent on the bus, and the password change answers through
 * the view model's isPasswordChanged. Both successful paths log in with the new password and then
 * call proceedToNextScreen, which opens the security questions, runs a setup check or opens the
 * dashboard. Bus registration and closing the progress dialog are tied to onResume and onPause.
 */
package com.pelrevel.android.pelrevel.activities

import com.pelrevel.android.pelrevel.helpers.ToastHelper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.internal.CheckableImageButton
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.databinding.ActivityChangePasswordBinding
import com.pelrevel.android.pelrevel.events.NewUserInfoEvent
import com.pelrevel.android.pelrevel.events.NewUserInfoFailedEvent
import com.pelrevel.android.pelrevel.extensions.highlightKeywords
import com.pelrevel.android.pelrevel.extensions.ignoreEditTextHint
import com.pelrevel.android.pelrevel.extensions.setAccessibilityActionFromResource
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.fragments.ProgressDialog
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.NetworkResponse
import com.pelrevel.android.pelrevel.models.UpdatePasswordViewModel
import com.pelrevel.android.pelrevel.models.UpdatePasswordViewModelContract
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.PasswordHelper
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.views.SBOnboardingHeader
import com.pelrevel.phone.R
import javax.inject.Inject
import retrofit.client.Response

class ChangePasswordActivity : AppCompatActivity(),
    SBOnboardingHeader.SBOnboardingHeaderDelegate {

    @Inject
    lateinit var restHelper: RestHelper

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    @Inject
    lateinit var appPreferenceProvider: AppPreferenceProvider

    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider

    /**
     * Onboarding session id; a non-blank value means a new account is being created. It comes from
     * the intent or from saved state, and it is cleared once the account exists.
     */
    private var sessionId: String? = null

    /**
     * Set in submitPassword just before a request is sent, so it is already initialized when a
     * success handler logs in with it.
     */
    private lateinit var newPassword: String

    /**
     * Read once, on the first rules update, so it keeps the original unhighlighted description.
     * Each later highlight starts from that text, not from text that is already highlighted.
     */
    private val onboardFragmentHeaderDescription: String by lazy {
        binding.onboardFragmentHeaderDescription.text.toString()
    }

    /**
     * Fixed at its first read, which comes after onCreate has set sessionId. With an onboarding
     * session it is the stored onboarding email; otherwise it is the signed-in username. Clearing
     * sessionId later does not change it.
     */
    private val username: String by lazy {
        if (!StringUtils.isBlank(sessionId)) {
            appPreferenceProvider.getString("onboarding_email", "")
        } else {
            CredentialManager.instance.username
        }
    }

    private val updatePasswordViewModel: UpdatePasswordViewModelContract by lazy {
        ViewModelProvider(this, UpdatePasswordViewModel.UpdatePasswordViewModelFactory(systemStatusProvider)).get(UpdatePasswordViewModel::class.java)
    }

    var progressDialog: ProgressDialog.ProgressDialogProxy? = null

    /**
     * Moves on only when no password change is still required and there is no onboarding session.
     * If the terms are not yet accepted, the SET_PASSWORD stage is reported to the server; on
     * success it is recorded locally and the security question screen opens, and on failure an
     * error is shown. Otherwise a pending system setup starts an authentication state check, and
     * in any other case the dashboard opens.
     */
    fun proceedToNextScreen() {
        val instance = ApplicationStateManager.sharedInstance
        if (!instance.isPasswordChangeRequired && StringUtils.isBlank(sessionId)) {
            if (!instance.isTosAccepted) {
                SystemSetupStageRequest(SystemSetupStageRequest.Stage.SET_PASSWORD).execute(object : RestRequest.RequestResult<Response> {
                    override fun onSuccess(response: Response) {
                        systemStatusProvider.setSystemStage(SystemSetupStageRequest.Stage.SET_PASSWORD.stage)
                        if (!isFinishing) {
                            startActivity(
                                Intent(
                                    this@ChangePasswordActivity,
                                    OnboardingSecurityQuestionActivity::class.java
                                )
                            )
                            finish()
                        }
                    }

                    override fun onFail(code: Int, errorMessage: String) {
                        showError(getString(R.string.failed_to_communicate_with_server_please_try_again))
                    }
                })

            } else if (instance.needsSystemSetupDialog()) {
                instance.checkAuthenticationState()
            } else if (!isFinishing) {
                startActivity(Intent(this@ChangePasswordActivity, DashboardActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Closes any progress dialog first. When offline, the given text is not shown; a generic
     * server communication warning is shown as a toast instead.
     */
    private fun showError(string: String) {
        if (!isFinishing) {
            if (progressDialog != null) {
                ProgressDialog.ProgressDialogProxy.dismiss(this)
            }

            if (NetworkConnectionManager.instance.isConnected()) {
                ErrorDialogFragment.showErrorMessages(
                    this,
                    string
                )
            } else {
                ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            }
        }
    }

    private fun showPasswordRules(passwordErrorMessages: ArrayList<String>) {
        val highlightedText = onboardFragmentHeaderDescription.highlightKeywords(passwordErrorMessages.toTypedArray())
        binding.onboardFragmentHeaderDescription.text = highlightedText
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)

        val view = binding.root
        setContentView(view)

        PelreVelApplication.instance.appComponent.inject(this)

        // Only a successful result carrying true closes the progress dialog, logs in and moves on;
        // other results are not handled here.
        updatePasswordViewModel.isPasswordChanged.observe(this) {
            if (!isFinishing) {
                if (it is NetworkResponse.Success && it.data) {
                    if (progressDialog != null) {
                        ProgressDialog.ProgressDialogProxy.dismiss(this)
                    }

                    ApplicationStateManager.sharedInstance.loginWithPassword(username, newPassword)
                    proceedToNextScreen()
                }
            }
        }

        progressDialog = ProgressDialog.ProgressDialogProxy()
        binding.onboardHeader.apply {
            hideStepText()
            setTitleRes(R.string.onboarding_step_one_title)
            setOnboardingFragmentListener(this@ChangePasswordActivity)
        }

        binding.password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val password = s.toString()
                // The live rules check uses the signed-in username, while submitPassword checks
                // against the username property, which can differ during onboarding.
                val username = CredentialManager.instance.username
                val passwordErrorMessages = PasswordHelper.getPasswordErrorMessages(password, username)
                showPasswordRules(passwordErrorMessages)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        binding.setupAccountNextButton.setOnClickListener(BackClickListener(this@ChangePasswordActivity, 5))

        supportActionBar?.apply {
            if (ApplicationStateManager.sharedInstance.isLargeScreen) {
                show()
            } else {
                title = getString(R.string.onboarding_set_password)
            }
        }


        // A session id in saved state takes priority over the intent extra. On a first launch
        // savedInstanceState is null, so the session id from the intent is used.
        sessionId = if (savedInstanceState?.getString(SESSION_ID_EXTRA).also {
            sessionId = it
            } == null) {
            intent.getStringExtra(SESSION_ID_EXTRA)
        } else {
            savedInstanceState?.getString(SESSION_ID_EXTRA)
        }

        binding.password.ignoreEditTextHint()
        binding.verifyPassword.ignoreEditTextHint()
        binding.pwdInputLayout.findViewById<CheckableImageButton>(R.id.text_input_end_icon)?.setAccessibilityActionFromResource(R.string.password_toggle_content_description)
        binding.verifyPasswordLayout.findViewById<CheckableImageButton>(R.id.text_input_end_icon)?.setAccessibilityActionFromResource(R.string.password_toggle_content_description)
    }

    /**
     * Next button: checks the two fields as the settings password screen does (missing fields,
     * then the match, then the rules). A new account (onboarding session) is then created with
     * this password; otherwise the required password change is sent.
     */
    fun submitPassword() {
        // Both missing-field errors can be reported together; for example, an empty password and a
        // verify field of only spaces give two errors. The match and rule checks run only when
        // nothing is missing, so at most one of those two is added. Only the verify field is
        // trimmed for its empty check.
        val password = binding.password.text.toString()
        val verifyPassword = binding.verifyPassword.text.toString()
        val errors = arrayListOf<String>()
        if (password.isEmpty()) {
            errors.add(getString(R.string.onboarding_new_password_required))
        }
        if (verifyPassword.trim().isEmpty()) {
            errors.add(getString(R.string.onboarding_verify_password_required))
        }
        if (errors.isEmpty() && password != verifyPassword) {
            errors.add(getString(R.string.onboarding_password_verification_failed))
        }
        if (errors.isEmpty() && !PasswordHelper.isValidPassword(password, username)) {
            errors.add(getString(R.string.invalid_password_instruction))
        }
        if (errors.isNotEmpty()) {
            ErrorDialogFragment.showErrors(this, errors)
            return
        }
        newPassword = password
        progressDialog?.show(this, getString(R.string.please_wait))
        // The onboarding branch sends the stored first and last name along with the session token,
        // or an empty token if there is none. Its answer arrives as a bus event, not through the
        // view model.
        val onboardingSessionId = sessionId
        if (!StringUtils.isBlank(onboardingSessionId)) {
            ApiManager.instance.setNewUserRequest(
                appPreferenceProvider.getString("onboarding_first_name", ""),
                appPreferenceProvider.getString("onboarding_last_name", ""),
                username, password, verifyPassword, onboardingSessionId!!,
                restHelper.sessionToken?.token ?: ""
            )
        } else {
            updatePasswordViewModel.updatePasswordForNewUser(password, verifyPassword)
        }
    }

    override fun onHeaderBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onHeaderInfoPressed() {
        KnowledgeBaseActivity.launch(this, false)
    }

    @Subscribe
    fun onNewUserInfoEvent(event: NewUserInfoEvent) {
        if (progressDialog != null) {
            ProgressDialog.ProgressDialogProxy.dismiss(this)
        }

        if (event.success) {
            restHelper.sessionToken = null
            restHelper.bearerToken = ""

            val instance = ApplicationStateManager.sharedInstance
            instance.setAccountNumber(event.ian)

            instance.clearOnboardingData()
            sessionId = null
            if (!isFinishing) {
                instance.loginWithPassword(username, newPassword)
                proceedToNextScreen()
            }
        } else {
            val msg = getString(R.string.onboarding_change_password_error_new_user)
            showError(msg)
        }
    }

    @Subscribe
    fun onNewUserInfoFailedEvent(event: NewUserInfoFailedEvent) {
        showError(event.message)
    }

    /**
     * While paused the screen gets no bus events, and any open progress dialog is closed.
     */
    override fun onPause() {
        super.onPause()
        BusProvider.getInstance().unregister(this)

        if (progressDialog != null) {
            ProgressDialog.ProgressDialogProxy.dismiss(this)
        }
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)

        if (progressDialog != null) {
            ProgressDialog.ProgressDialogProxy.dismiss(this)
        }

        // Runs on every resume, so the screen moves on as soon as no password change is required
        // and no onboarding session remains.
        proceedToNextScreen()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved so a recreated screen keeps the onboarding session; onCreate reads it back under
        // the same key.
        outState.putString(SESSION_ID_EXTRA, sessionId)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Large screens are held in landscape and others in portrait, with the sensor choosing
        // between the two directions of each.
        if (ApplicationStateManager.sharedInstance.isLargeScreen) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    private lateinit var binding: ActivityChangePasswordBinding

    companion object {
        private const val SESSION_ID_EXTRA = "sessionId"
    }
}
