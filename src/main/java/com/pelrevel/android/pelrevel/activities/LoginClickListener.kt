/*
 * Handles clicks for the login screen, and the integer given at construction picks the action:
 * submit credentials, forgot password, biometric login, account creation, or the endpoint chooser.
 * Each branch works directly on the LoginActivity's form views, counters, preferences and fragment
 * manager. The listener keeps no state of its own beyond its two constructor values.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.view.View
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.fragments.EndpointUrlDialogFragment
import com.pelrevel.android.pelrevel.fragments.MessageDialogFragment
import com.pelrevel.android.pelrevel.fragments.forgotpassword.ForgotPasswordDialog
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.utils.EndPointUtils
import com.pelrevel.android.pelrevel.utils.PelreVelProperties
import com.pelrevel.phone.R

class LoginClickListener(private val activity: LoginActivity, private val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionId) {
            // login button
            1 -> {
                // Onboarding data and old field errors are cleared before validation, so each tap
                // starts with no errors showing.
                ApplicationStateManager.sharedInstance.clearOnboardingData()
                activity.hideSoftKeyboard()

                activity.loginForm.emailView.error = null
                activity.loginForm.passwordView.error = null

                val emailStr =
                        activity.loginForm.emailView.text.toString().trim()
                // Both fields are trimmed, so input made only of spaces counts as empty.
                val pw = activity.loginForm.passwordView.text.toString().trim()

                if (emailStr.isEmpty() || pw.isEmpty()) {
                    // The pre-increment stores the new count on the activity and passes that same
                    // value, so a count of 2 becomes 3 and 3 is passed.
                    activity.handleFailedLoginAttempts(++activity.failedLoginCount)

                    // Both errors are set first, then cleared for any field that has text, so only
                    // empty fields show one. For example, a filled email with a blank password
                    // leaves only the password error.
                    var errorMsg = activity.resources.getString(R.string.user_name_required)
                    activity.loginForm.emailView.error = errorMsg
                    errorMsg = activity.resources.getString(R.string.user_password_required)
                    activity.loginForm.passwordView.error = errorMsg

                    if (emailStr.isNotEmpty()) {
                        activity.loginForm.emailView.error = null
                    }

                    if (pw.isNotEmpty()) {
                        activity.loginForm.passwordView.error = null
                    }
                } else if (!NetworkConnectionManager.instance.isConnected) {
                    activity.showUserMessage(activity.getString(R.string.no_network))
                } else {
                    // The stored UUID preference is removed before a login attempt, just as the
                    // forgot-password branch removes it.
                    activity.appPreferenceProvider.remove(PelreVelProperties.Props.UUID_PREF.key)
                    // With no endpoint URL set, a generic error dialog is shown and login is never
                    // called.
                    if (PelreVelApplication.getInstance().endPoint.endpointUrl.isEmpty()) {
                        MessageDialogFragment.show(activity, 0, null, activity.getString(R.string.unknown_error_occurred))
                    } else {
                        activity.isPasswordResetFlow = true
                        activity.login(emailStr, pw)
                        activity.disableInputs()
                    }
                }
            }

            // forgot password link
            0 -> {
                activity.appPreferenceProvider.remove(PelreVelProperties.Props.UUID_PREF.key)
                activity.resetLoginState()
                // The dialog is tagged with its class's simple name in the fragment manager.
                ForgotPasswordDialog().show(activity.supportFragmentManager, ForgotPasswordDialog::class.simpleName)
            }
            // biometric icon
            2 -> {
                activity.biometricViewModel.loginWithBiometrics(activity)
            }
            // sign up form
            3 -> {
                // The intent is built on the application context but started from the activity.
                activity.startActivity(Intent(activity.applicationContext, OnboardingCreateAccountActivity::class.java))
            }
            // logo: the hidden endpoint chooser
            4 -> {
                val chooser = EndpointUrlDialogFragment()
                // A null endpoint list leaves the chooser empty; otherwise all entries are added
                // before it is shown.
                EndPointUtils.getEndPoints(activity.resources)?.let { chooser.endpoints.addAll(it) }
                // Each logo tap gives the chooser a new EndpointSelectionHandler.
                chooser.endpointListener = EndpointSelectionHandler()
                chooser.show(activity.supportFragmentManager, "endpoint chooser")
            }
            // no action for other ids
            else -> {}
        }
    }

}
