/*
 * Runs the sign-in screen: it collects an e-mail and password, starts a password login through the
 * shared application state manager, and reacts to the outcome through bus events delivered to its
 * @Subscribe methods. The activity and its location selector view model are on the bus only
 * between onResume and onPause, so events posted while paused never reach them. enableInputs and
 * disableInputs switch the form between editable and busy, and enableInputs also cancels the login
 * timer that login() starts. Once the system reports it is initialized, proceedToDashboard waits
 * on runWhenReady, opens either the biometric settings or the dashboard, and then finishes.
 */
package com.pelrevel.android.pelrevel.activities

import android.widget.EditText
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.analytics.LSAnalytics
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.databinding.ActivityLoginBinding
import com.pelrevel.android.pelrevel.events.AccountLockedEvent
import com.pelrevel.android.pelrevel.events.AppUpgradeRecommendedEvent
import com.pelrevel.android.pelrevel.events.AuthenticationCanceledEvent
import com.pelrevel.android.pelrevel.events.AuthenticationFailedEvent
import com.pelrevel.android.pelrevel.events.AuthenticationResultEvent
import com.pelrevel.android.pelrevel.events.DatabaseErrorEvent
import com.pelrevel.android.pelrevel.events.GetLocationsSuccessEvent
import com.pelrevel.android.pelrevel.events.LoginTimeoutPassedEvent
import com.pelrevel.android.pelrevel.events.MFAAuthSuccessEvent
import com.pelrevel.android.pelrevel.events.MFASetupEvent
import com.pelrevel.android.pelrevel.events.OutOfStorageSpaceEvent
import com.pelrevel.android.pelrevel.events.ServerUnAvailableEvent
import com.pelrevel.android.pelrevel.events.SystemInitStateChangeEvent
import com.pelrevel.android.pelrevel.events.SystemResetEvent
import com.pelrevel.android.pelrevel.events.WrongPasswordLockEvent
import com.pelrevel.android.pelrevel.extensions.highlightPattern
import com.pelrevel.android.pelrevel.extensions.setEnterListener
import com.pelrevel.android.pelrevel.extensions.setVisible
import com.pelrevel.android.pelrevel.fragments.forgotpassword.CreateNewPasswordDialog
import com.pelrevel.android.pelrevel.fragments.forgotpassword.FailedLoginDialog
import com.pelrevel.android.pelrevel.fragments.forgotpassword.ForgotPasswordDialog
import com.pelrevel.android.pelrevel.helpers.BrowserHelper
import com.pelrevel.android.pelrevel.helpers.DeepLinkIntentProcessor
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.models.LoginLocationSelectorViewModel
import com.pelrevel.android.pelrevel.models.mfa.BiometricViewModel
import com.pelrevel.android.pelrevel.models.mfa.BiometricViewModelContract
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.android.pelrevel.utils.PelreVelProperties
import com.pelrevel.android.pelrevel.utils.Logging.LOG_DEBUG
import com.pelrevel.android.pelrevel.utils.Logging.LOG_ERROR
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R

import javax.inject.Inject

class LoginActivity : AppCompatActivity() {
    /**
     * Set in onCreate before any view access, so every handler that touches a view relies on
     * onCreate having run first.
     */
    private lateinit var binding: ActivityLoginBinding
    /**
     * Captured at construction and read only inside proceedToDashboard's callback; the other
     * methods fetch the shared instance afresh.
     */
    val applicationStateManager = ApplicationStateManager.getSharedInstance()
    /**
     * Counts failed password results since the last reset. handleFailedLoginAttempts puts it back
     * to 0 when it reaches 3, so the forgot-password dialog appears on every third failure.
     */
    var failedLoginCount = 0
    private lateinit var loginLocationSelectorViewModel: LoginLocationSelectorViewModel
    /**
     * Login timer. login() starts it, and enableInputs, proceedToDashboard, onDestroy and several
     * events cancel it, so any return of the form to an editable state also stops it.
     */
    private val timeoutService = TimeoutService()
    /**
     * Built on first access because its factory needs permanentPreferenceProvider, which is only
     * injected in onCreate. Touching this before injection fails on the uninitialized lateinit.
     */
    val biometricViewModel by lazy {
        val factory = BiometricViewModel.BiometricViewModelFactory(permanentPreferenceProvider)
        ViewModelProvider(this, factory).get(
            BiometricViewModel::class.java
        )
    }
    /**
     * Set once a deep-link password reset succeeds; onAuthenticationResultEvent reads it to decide
     * whether to switch biometrics off.
     */
    var isPasswordResetFlow = false
    /**
     * Forwarded to the dashboard as an intent extra.
     */
    private var shouldShowPasswordResetSuccessful = false
    /**
     * Read once, on first use, from the activity's intent; the lazy result is cached, so later
     * values are never picked up.
     */
    private val isAccountDeleted by lazy { intent.getBooleanExtra("isAccountDeleted", false) }

    /**
     * The injected fields are filled by the inject call in onCreate and must not be read before
     * it.
     */
    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider

    @Inject
    lateinit var permanentPreferenceProvider: PermanentPreferenceProvider

    @Inject
    lateinit var siteProfileProvider: SiteProfileProvider

    @Inject
    lateinit var userProvider: UserProvider

    @Inject
    lateinit var appPreferenceProvider: AppPreferenceProvider

    /**
     * Login user
     */
    fun login(email: String, password: String) {
        // With no connection it only shows a warning: no timer starts and the form is left as it
        // is.
        if (!NetworkConnectionManager.instance.isConnected()) {
            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
        } else {
            LOG_DEBUG(TAG, "Logging in with password")
            // The 30 timeout is armed before the request, so a reply that never arrives still
            // triggers the listener; enableInputs and the dashboard path cancel it.
            timeoutService.start(
                30,
                ActivityTimeoutListener(this, 4)
            )
            // Nothing is returned here; this class learns the outcome only through its @Subscribe
            // handlers.
            ApplicationStateManager.getSharedInstance().loginWithPassword(email, password)
        }
    }

    /**
     * Exposes the lazy view model through its contract type; every internal use goes through here,
     * so the first call is what creates it.
     */
    fun getBiometricViewModel(): BiometricViewModelContract = biometricViewModel

    private fun proceedToDashboard() {
        LOG_DEBUG(TAG, "proceedToDashboard")
        // Read up front and captured by the callback below, which passes it to the dashboard as
        // show_enable_biometric_dialog.
        val hasBiometricDialogBeenShownTwice = getBiometricViewModel().hasBiometricDialogBeenShownTwice()

        timeoutService.cancel()
        // Skips navigation once finish() has been called, so a repeated trigger does not open the
        // next screen again.
        if (!isFinishing) {
            // The callback's flags decide the route. showAboutPage on a screen that is not large
            // leads to biometric settings, and every other combination leads to the dashboard.
            ApplicationStateManager.getSharedInstance().runWhenReady(
            ) { showAboutPage: Boolean, completedSetupDialog: Boolean ->
                if (showAboutPage && !applicationStateManager.isLargeScreen) {
                    val biometricsIntent = Intent(this@LoginActivity, MobileSettingsActivity::class.java)
                        .putExtra("category", "Biometric")

                    // addNextIntentWithParentStack places the settings screen's declared parent
                    // activities beneath it, so Back from settings lands in the app rather than on
                    // this finished login screen.
                    TaskStackBuilder
                        .create(binding.root.context)
                        .addNextIntentWithParentStack(biometricsIntent)
                        .startActivities()

                    finish()
                } else {
                    // CLEAR_TOP together with SINGLE_TOP reuses an existing dashboard in the task
                    // and removes whatever sits above it, instead of stacking a new copy.
                    startActivity(
                        Intent(
                            this@LoginActivity,
                            DashboardActivity::class.java
                        )
                            .putExtra("completed_setup_flow", completedSetupDialog)
                            .putExtra("show_about_page_dialog", showAboutPage)
                            .putExtra("show_enable_biometric_dialog", hasBiometricDialogBeenShownTwice)
                            .putExtra("should_show_password_reset_successful", shouldShowPasswordResetSuccessful)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    )
                    finish()
                }
            }
        }
    }

    @Subscribe
    fun onAccountLockedEvent(event: AccountLockedEvent) {
        // Lock-out stops the login timer and gives the form back to the user; enableInputs cancels
        // the timer again, which is harmless.
        timeoutService.cancel()
        enableInputs()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 is handled; any other code is logged and ignored.
        when (requestCode) {
            1 -> {
                // If password reset was requested successfully show a success message. Otherwise,
                // show an error message when an exception was returned.
                if (resultCode == Activity.RESULT_OK) {
                    // Hiding first starts a fade of any old text. The new message then replaces
                    // that fade, and the identity check in hideUserMessage stops the old fade's
                    // end from clearing the new text.
                    hideUserMessage()
                    showUserMessage(resources.getString(R.string.password_reset_requested_v2))
                } else {
                    // A non-OK result with no serialized exception shows nothing. An extra that is
                    // not an Exception is treated the same way, because of the safe cast.
                    val exception: Exception? =
                        data?.let { it.getSerializableExtra("exception") as? Exception }
                    if (exception != null) {
                        hideUserMessage()
                        showUserMessage(resources.getString(R.string.retrieve_secret_question_error))
                    }
                }
            }

            else -> {
                LOG_ERROR(TAG, "Unexpected requestCode $requestCode to LoginActivity")
            }
        }
    }

    @Subscribe
    fun onAppUpgradeRecommendedEvent(appUpgradeRecommendedEvent: AppUpgradeRecommendedEvent?) {
        LOG_DEBUG(TAG, "event = AppUpgradeRecommendedEvent()")
        // Stops the location selector's timeout so it cannot run out while the non-cancelable
        // dialog is showing.
        loginLocationSelectorViewModel.cancelTimeout()
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.your_app_is_out_of_date))
            .setMessage(getString(R.string.new_version_of_app_is_available))
            .setPositiveButton(getString(R.string.update_the_app), LoginDialogListener(this, 0))
            .setCancelable(false)
            .create()
            .show()
    }

    @Subscribe
    fun onAuthenticationCanceledEvent(event: AuthenticationCanceledEvent) {
        LOG_DEBUG(TAG, "onAuthenticationCanceledEvent AuthenticationCanceledEvent()")
        enableInputs()
    }

    @Subscribe
    fun onAuthenticationFailedEvent(event: AuthenticationFailedEvent) {
        LOG_DEBUG(TAG, "onAuthenticationFailedEvent AuthenticationFailedEvent()")
        ToastHelper.showWarningResource(R.string.generic_login_error)
        enableInputs()
    }

    @Subscribe
    fun onAuthenticationResultEvent(event: AuthenticationResultEvent) {
        LOG_DEBUG(TAG, "onAuthenticationResultEvent")

        // An invalid token turns biometrics off and hides the biometric button, whether or not
        // this attempt was authenticated.
        if (event.isInvalidToken) {
            getBiometricViewModel().disableBiometrics()
            binding.biometricLoginButton.visibility = View.GONE
        }

        if (event.isAuthenticated) {
            // Applies only on a phone, during the deep-link reset flow, and when the current
            // user's biometrics are not enabled; all three must hold.
            if (!ApplicationStateManager.getSharedInstance().isTablet && isPasswordResetFlow && !getBiometricViewModel().isCurrentUserBiometricsEnabled()) {
                // User reset password on phone, make sure biometrics are turned off
                getBiometricViewModel().setBiometricsEnabledByUser(this, false)
            }
            // Success hands over to the location selector's timeout. The login timer keeps running
            // until a later event, such as GetLocationsSuccessEvent, cancels it.
            loginLocationSelectorViewModel.startTimeout()
        } else {
            // Example: a third consecutive failure makes the count 3. handleFailedLoginAttempts
            // then clears the stored UUID, opens the forgot-password dialog and resets the count
            // to 0, so a fourth failure starts again at 1.
            failedLoginCount++
            handleFailedLoginAttempts(failedLoginCount)
            enableInputs()

            // Both fields turn red, the error sits on the e-mail field, which takes focus, and
            // stored credentials are then cleared.
            val color = ContextCompat.getColor(this, R.color.ls_red)
            binding.passwordEditText.setTextColor(color)
            binding.emailEditText.setTextColor(color)

            val errorMessage = getString(R.string.verify_email_or_password)
            binding.emailEditText.error = errorMessage
            binding.emailEditText.requestFocus()

            CredentialManager.getInstance().clearCredentials()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LSAnalytics.getInstance().logView("Login")

        // The binding must be inflated and set as content before any of the view access below.
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Injection must come before the view model and preference reads that use the injected
        // providers.
        PelreVelApplication.getAppComponent().inject(this)

        // Created directly rather than through ViewModelProvider, so each onCreate gets a new
        // instance; onResume registers it on the bus.
        loginLocationSelectorViewModel = LoginLocationSelectorViewModel(this)

        val actionBar = supportActionBar
        actionBar?.hide()

        binding.forgotPasswordTextView.setOnClickListener(LoginClickListener(this, 0))

        binding.createAccountButton.setOnClickListener(LoginClickListener(this, 3))

        binding.logoImageView.setOnClickListener(LoginClickListener(this, 4))

        // Enable inputs
        enableInputs()

        // Email length restriction and input validation
        binding.emailEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Any edit clears the user message, and hideUserMessage also re-enables the inputs.
            override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // clear user message
                hideUserMessage()
            }

            override fun afterTextChanged(editable: Editable) {
                val usernameLength = editable.length
                val maxLength = resources.getInteger(R.integer.username_max_characters)
                // Deleting inside afterTextChanged re-enters this watcher, so an over-long paste
                // is trimmed one trailing character per pass, with a warning each time, until it
                // fits the limit.
                if (usernameLength > maxLength) {
                    editable.delete(usernameLength - 1, usernameLength)
                    ToastHelper.showWarningResource(R.string.invalid_email_error_description)
                }
            }
        })

        // Enter on the password field only hides the keyboard; it does not submit.
        binding.passwordEditText.setEnterListener {
            ViewUtils.hideKeyboard(
                this
            )
        }

        binding.passwordLayout.setEndIconOnClickListener(PasswordEndIconClickListener(0))

        // Sets the toggle for any text already present, because the watcher below only reacts to
        // later changes.
        if (binding.passwordEditText.text != null) {
            updatePasswordVisibilityToggle(binding.passwordEditText.text.toString())
        }
        binding.passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // clear user message
                hideUserMessage()
            }

            override fun afterTextChanged(editable: Editable) {
                // Posted so the toggle update runs after the current text change has finished, not
                // inside the watcher callback.
                binding.passwordEditText.post { updatePasswordVisibilityToggle(editable.toString()) }
            }
        })

        // Hide the keyboard initially
        hideSoftKeyboard()

        binding.loginButton.setOnClickListener(LoginClickListener(this, 1))
        // The biometric path is set up only when the user opted in and the device supports it;
        // otherwise the button is hidden.
        if (getBiometricViewModel().isBiometricsEnabledByUser() && getBiometricViewModel().isBiometricsAvailableOnDevice()) {
            // Observed with this activity as lifecycle owner; onDestroy also removes the observers
            // explicitly.
            getBiometricViewModel().biometricLoginResult.observe(this, AppCompatActivityObserver(this, 1))
            val button = binding.biometricLoginButton
            val initialText = button.text.toString()
            val boldText = getString(R.string.biometric_login_button_keyword)
            button.text = initialText.highlightPattern(boldText, R.color.reflex_blue)

            binding.biometricLoginButton.setOnClickListener(LoginClickListener(this, 2))

            // Stored e-mail of the biometric user, defaulting to empty when none is saved.
            val currentBiometricUseremail = permanentPreferenceProvider.getString(
                "biometric_current_user", ""
            )

            // Set before the watcher below is attached, so this prefill does not run that watcher.
            // It does run the earlier e-mail watcher, which clears the message.
            binding.emailEditText.setText(currentBiometricUseremail)
            binding.emailEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
                override fun afterTextChanged(editable: Editable) {
                    binding.biometricLoginButton.setVisible(
                        binding.emailEditText.text.toString().equals(
                            currentBiometricUseremail,
                            ignoreCase = true
                        ) && binding.emailEditText.text.toString().isNotEmpty()
                    )
                }
            })
        } else {
            binding.biometricLoginButton.setVisible(false)
        }

        // Also rebuilt in onResume, so on a fresh start the disclaimer is set twice.
        setupDisclaimerTextView()
        // Handle incoming intent
        handleIntent(intent)

        // Shown once per activity instance because isAccountDeleted is lazy; the shared manager's
        // flag is cleared afterwards.
        if (isAccountDeleted) {
            ToastHelper.showWarningResource(R.string.delete_account_success)
            ApplicationStateManager.getSharedInstance().isAccountDeleted = false
        }
    }

    @Subscribe
    fun onDatabaseErrorEvent(databaseErrorEvent: DatabaseErrorEvent?) {
        LOG_DEBUG(TAG, "event = DatabaseErrorEvent()")
        ToastHelper.showWarning(getString(R.string.corrupted_database_message))
    }

    override fun onDestroy() {
        // Removes the biometric observers and stops the login timer before the activity goes away.
        getBiometricViewModel().biometricLoginResult.removeObservers(this)
        timeoutService.cancel()
        super.onDestroy()
    }

    @Subscribe
    fun onGetLocationsSuccessEvent(event: GetLocationsSuccessEvent?) {
        LOG_DEBUG(TAG, "event = GetLocationSuccessEvent")
        timeoutService.cancel()
    }

    @Subscribe
    fun onLoginTimeoutPassed(event: LoginTimeoutPassedEvent) {
        LOG_DEBUG(TAG, "event = LoginTimeoutPassed()")
        timeoutService.cancel()
    }

    @Subscribe
    fun onMFAAuthSuccessEvent(mfaAuth: MFAAuthSuccessEvent) {
        LOG_DEBUG(TAG, "ViewController event = BLM Auth Success MFA_REQUIRED")
        // MFA success locks the form; disableInputs leaves the login timer running.
        disableInputs()
    }

    @Subscribe
    fun onMFASetupEvent(event: MFASetupEvent) {
        LOG_DEBUG(TAG, "event = MFA Setup REQUIRED")
        // MFA setup stops both the login timer and the location selector's timeout.
        timeoutService.cancel()
        loginLocationSelectorViewModel.cancelTimeout()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent delivered to this instance is handled the same way as the launch intent, so
        // a reset link can open the reset dialog without recreating the activity.
        handleIntent(intent)
    }

    @Subscribe
    fun onOutOfStorageSpaceEvent(event: OutOfStorageSpaceEvent?) {
        LOG_DEBUG(TAG, "event = OutOfStorageSpaceEvent()")
        // The system reset runs before the dialog is built; the dialog only informs and offers a
        // single dismiss button.
        ApplicationStateManager.getSharedInstance().systemReset()
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.error))
            .setCancelable(false)
            .setMessage(getString(R.string.full_disk_error))
            .setPositiveButton(getString(R.string.ok), DialogClickListeners.DismissDialogListener(5))
            .show()
    }

    override fun onPause() {
        super.onPause()
        // Unregister from the bus while paused
        BusProvider.getInstance().unregister(loginLocationSelectorViewModel)
        BusProvider.getInstance().unregister(this)
        // Leaving the screen resets the form, cancels both timeouts and dismisses the selector's
        // dialogs, so nothing is left half-done behind it.
        enableInputs()
        loginLocationSelectorViewModel.cancelTimeout()
        loginLocationSelectorViewModel.dismissDialogs()
    }

    override fun onResume() {
        super.onResume()
        enableInputs()
        val bus = BusProvider.getInstance()
        // The view model is registered before the activity, in the same order onPause unregisters
        // them.
        bus.register(loginLocationSelectorViewModel)
        bus.register(this)
        setupDisclaimerTextView()
    }

    @Subscribe
    fun onServerNotAvailableEvent(event: ServerUnAvailableEvent?) {
        LOG_DEBUG(TAG, "event = ServerUnAvailableEvent()")

        enableInputs()
        showUserMessage(getString(R.string.failed_to_communicate_with_server_please_try_again))

        // Same red highlight and credential clearing as a failed authentication, but shown as a
        // message instead of a field error.
        binding.passwordEditText.setTextColor(resources.getColor(R.color.ls_red))
        binding.emailEditText.setTextColor(resources.getColor(R.color.ls_red))
        CredentialManager.getInstance().clearCredentials()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onStart() {
        super.onStart()
        // Tablets lock to either landscape direction by sensor and phones to portrait; this is set
        // on every start.
        requestedOrientation = if (DisplayUtils.isTablet(this)) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    @Subscribe
    fun onSystemInitStateChangeEvent(systemInitStateChangeEvent: SystemInitStateChangeEvent) {
        LOG_DEBUG(TAG, "event = SystemInitStateChangeEvent()")
        if (systemInitStateChangeEvent.isSystemInitialized) {
            val applicationStateManager = ApplicationStateManager.getSharedInstance()
            // Tablets go on as soon as the system is initialized. Phones also need full
            // initialization and no pending setup dialog; otherwise nothing happens here and a
            // later event must trigger the move.
            if (applicationStateManager.isTablet) {
                proceedToDashboard()
            } else {
                if (applicationStateManager.isFullyInitialized() && !applicationStateManager.needsSystemSetupDialog()) {
                    proceedToDashboard()
                }
            }
        }
    }

    @Subscribe
    fun onSystemResetEvent(event: SystemResetEvent) {
        LOG_DEBUG(TAG, "event = SystemResetEvent()")

        loginLocationSelectorViewModel.cancelTimeout()
        enableInputs()
    }

    @Subscribe
    fun onWrongPasswordLockOutEvent(event: WrongPasswordLockEvent) {
        LOG_DEBUG(TAG, "onWrongPasswordLockOutEvent WrongPasswordLockEvent()")

        loginLocationSelectorViewModel.cancelTimeout()
        enableInputs()
        // A new dialog is created for each lock-out event.
        val failedLoginFragment = FailedLoginDialog()
        failedLoginFragment.show(supportFragmentManager, FailedLoginDialog::class.simpleName)
    }

    fun handleFailedLoginAttempts(failedAttemptsCount: Int) {
        // Only an exact count of 3 acts. The count is reset to 0 here, so the next trigger comes
        // three failures later.
        if (failedAttemptsCount == 3) {
            appPreferenceProvider.remove(PelreVelProperties.Props.UUID_PREF.key)
            hideUserMessage()
            // Show forgot password popup
            ForgotPasswordDialog().show(supportFragmentManager, ForgotPasswordDialog::class.simpleName)
            failedLoginCount = 0
        }
    }

    fun showUserMessage(message: String) {
        binding.userMessageTextView.text = message

        // launch alert view with subtle fade
        binding.userMessageTextView.visibility = View.VISIBLE
        // Fades from transparent to opaque over 300 ms. Clearing first stops a pending fade-out so
        // it does not finish over the new text.
        val animation: Animation = AlphaAnimation(0.0f, 1.0f)
        animation.interpolator = AccelerateInterpolator()
        animation.startOffset = 0
        animation.duration = 300
        binding.userMessageTextView.clearAnimation()
        binding.userMessageTextView.animation = animation
        animation.start()
    }

    private fun setupDisclaimerTextView() {
        // Tablets hide the disclaimer but keep its space, since INVISIBLE is used rather than
        // GONE.
        if (ApplicationStateManager.getSharedInstance().isTablet) {
            binding.disclaimerTextView.visibility = View.INVISIBLE
            return
        }

        val textBuilder = SpannableStringBuilder(getString(R.string.disclaimer_use)).apply {
            // Terms of use link
            append(" ")
            append(getString(R.string.disclaimer_terms_and_use))
            // The span starts at the length after appending minus the link text's length, so it
            // covers exactly that text. Example: 20 characters after appending a 12-character link
            // give the range 8 to 20.
            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val url = getString(R.string.tos_url)
                        BrowserHelper.openUrl(this@LoginActivity, url, false)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Removes the underline while keeping the span's other link styling.
                        ds.isUnderlineText = false
                    }
                },
                this.length - getString(R.string.disclaimer_terms_and_use).length,
                this.length,
                0
            )
            append(" ")
            append(getString(R.string.disclaimer_and))
            append(" ")
            append(getString(R.string.disclaimer_privacy_policy))
            // Same range rule as above, applied to the privacy policy text just appended.
            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val url = getString(R.string.privacy_policy_url)
                        BrowserHelper.openUrl(this@LoginActivity, url, false)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                },
                this.length - getString(R.string.disclaimer_privacy_policy).length,
                this.length,
                0
            )
        }

        // LinkMovementMethod routes taps to the ClickableSpans; without it the links would not
        // respond.
        binding.disclaimerTextView.movementMethod = LinkMovementMethod.getInstance()
        binding.disclaimerTextView.setText(textBuilder, TextView.BufferType.SPANNABLE)
    }

    private fun handleIntent(intent: Intent) {
        // Acts only when the intent carries a reset request id; otherwise nothing happens.
        DeepLinkIntentProcessor(intent).resetPasswordRequestId?.let {
            CreateNewPasswordDialog(it) { _, username, password, isPasswordResetSucceeded ->
                if (isPasswordResetSucceeded) {
                    // These flags are read later by the dashboard extras and by
                    // onAuthenticationResultEvent.
                    shouldShowPasswordResetSuccessful = true
                    login(username, password)
                    isPasswordResetFlow = true
                }
            }.show(supportFragmentManager, CreateNewPasswordDialog::class.simpleName)
        }
    }
    /**
     * Disable inputs so user can't interfere while logging in
     */
    fun disableInputs() {
        // Mirror of enableInputs, except that the login timer is not touched here.
        binding.emailEditText.isEnabled = false
        binding.passwordEditText.isEnabled = false
        binding.loginButton.isEnabled = false
        binding.createAccountButton.isEnabled = false
        binding.forgotPasswordTextView.isEnabled = false
        // While busy, the progress bar replaces the login label.
        binding.loginProgressBar.visibility = View.VISIBLE
        binding.loginTextView.visibility = View.INVISIBLE
    }

    /** Clears the last message and gives the inputs back, as before any sign-in attempt. */
    fun resetLoginState() = hideUserMessage()

    /** The e-mail and password fields, as LoginClickListener reads them. */
    val loginForm: LoginForm
        get() = LoginForm(binding.emailEditText, binding.passwordEditText)

    /**
     * Holds references to the live views, not copies of their text; each read of loginForm makes a
     * new wrapper.
     */
    class LoginForm(val emailView: EditText, val passwordView: EditText)

    fun hideUserMessage() {
        // With no text there is nothing to fade, but enableInputs below still runs in both cases.
        if (binding.userMessageTextView.text.isNotEmpty()) {
            // launch alert view with subtle fade
            val animation: Animation = AlphaAnimation(1.0f, 0.0f)
            animation.interpolator = AccelerateInterpolator()
            animation.startOffset = 0
            animation.duration = 300
            // fillAfter keeps the view transparent between the end of the fade and the posted
            // cleanup.
            animation.fillAfter = true
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(anim: Animation) {}
                override fun onAnimationRepeat(anim: Animation) {}
                override fun onAnimationEnd(anim: Animation) {
                    // Posted so the cleanup runs after the animation callback returns rather than
                    // inside it.
                    binding.userMessageTextView.post {
                        // Skipped when a newer message has replaced this fade.
                        if (binding.userMessageTextView.animation === animation) {
                            binding.userMessageTextView.clearAnimation()
                            binding.userMessageTextView.text = ""
                            binding.userMessageTextView.visibility = View.INVISIBLE
                        }
                    }
                }
            })
            binding.userMessageTextView.clearAnimation()
            binding.userMessageTextView.animation = animation
            animation.start()
        }
        // Every call re-enables the form, so the text watchers re-enable inputs on each keystroke.
        enableInputs()
    }

    fun hideSoftKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // If mainFrameLayout is absent, the keyboard is left as it is.
        var view: View? = window.decorView.findViewById(R.id.mainFrameLayout)
        view?.let { imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS) }
    }

    private fun enableInputs() {
        // Returning the form to editable also stops the login timer.
        timeoutService.cancel()

        // enable all input widgets
        binding.emailEditText.isEnabled = true
        binding.passwordEditText.isEnabled = true
        binding.loginButton.isEnabled = true
        binding.createAccountButton.isEnabled = true
        binding.forgotPasswordTextView.isEnabled = true
        binding.loginProgressBar.visibility = View.GONE
        binding.loginTextView.visibility = View.VISIBLE
    }

    fun updatePasswordVisibilityToggle(password: String) {
        val hasText = password.isNotEmpty()
        // The eye toggle is offered only while the field has text, and the drawable is set again
        // on each call.
        binding.passwordLayout.isPasswordVisibilityToggleEnabled = hasText
        binding.passwordLayout.setPasswordVisibilityToggleDrawable(R.drawable.show_hide_password)
    }

    companion object {
        private const val TAG = "LoginActivity"
    }
}
