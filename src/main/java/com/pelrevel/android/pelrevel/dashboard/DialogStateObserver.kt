/*
 * Routes androidx Observer callbacks for several screens through one class. Each instance pairs a
 * target object with an id, and onChanged casts both the target and the incoming value to the
 * types that id expects before reacting. On the dashboard, biometric results open an explanation
 * dialog or the settings screen, or switch biometrics off. On the password dialogs, network
 * responses toggle the inputs, the loading state and the messages, and lifecycle-owner changes are
 * forwarded to the view-binding observer. A target or value of the wrong type for its id makes the
 * cast throw ClassCastException.
 */
package com.pelrevel.android.pelrevel.dashboard

import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.pelrevel.android.BiometricCallbackResult
import com.pelrevel.android.pelrevel.activities.MobileSettingsActivity
import com.pelrevel.android.pelrevel.extensions.LifecycleViewBindingObserver
import com.pelrevel.android.pelrevel.extensions.setVisible
import com.pelrevel.android.pelrevel.fragments.forgotpassword.CreateNewPasswordDialog
import com.pelrevel.android.pelrevel.fragments.forgotpassword.ForgotPasswordDialog
import com.pelrevel.android.pelrevel.fragments.forgotpassword.ForgotPasswordErrorState
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.models.NetworkResponse
import com.pelrevel.phone.R

import java.io.IOException

/**
 * Observes state changes for the dashboard activity, the password dialogs
 * and the lifecycle view binding, chosen by the given id.
 * */
class DialogStateObserver(private val dialog: Any, private val dialogID: Int) : Observer<Any?> {

    /**
     * The id fixed at construction picks the branch, not the runtime type of the value.
     */
    override fun onChanged(it: Any?) {

        when (dialogID) {

            // Null passes the nullable cast below and lands in the else branch, so a null result
            // switches biometrics off just as a failure does. Loading is the only non-success
            // result that is left alone.
            ID_DASHBOARD_ACTIVITY ->

                with (dialog as DashboardActivity) {

                    when (it as BiometricCallbackResult<*>?) {

                        is BiometricCallbackResult.Success<*> -> {

                            // When swipe-back is allowed, the activity explains biometrics in
                            // place. Otherwise it opens MobileSettingsActivity with a "category"
                            // extra of "Biometric".
                            if (swipeBackAllowed) {

                                showAboutBiometricsDialog()

                            } else {

                                startActivity(Intent(this, MobileSettingsActivity::class.java).apply {

                                    putExtra("category", "Biometric")
                                })
                            }
                        }

                        is BiometricCallbackResult.Loading -> { }

                        else -> biometricViewModel.setBiometricsEnabledByUser(this, false)
                    }
                }

            ID_CREATE_NEW_PASSWORD_DIALOG ->

                with (dialog as CreateNewPasswordDialog) {

                    when (it as NetworkResponse<*>?) {

                        is NetworkResponse.Success<*> -> {

                            // Biometrics stay on only when they already belong to the user whose
                            // password was just changed. If they are enabled for one user while
                            // another user resets, they are disabled before the callback fires.
                            if (biometricViewModel.isBiometricsEnabledByUser() && username !=
                                    biometricViewModel.currentBiometricUser) {

                                biometricViewModel.disableBiometrics()
                            }

                            callback(this, username, newPassword, true)
                        }

                        is NetworkResponse.Error<*> -> {

                            // This undoes every step of the Loading branch: both password fields,
                            // submit and the loading state are restored, so the user can try
                            // again.
                            with (binding) {

                                newPasswordEditText.isEnabled = true
                                confirmNewPasswordEditText.isEnabled = true
                            }

                            setSubmitEnabled(true)
                            setLoading(false)

                            ToastHelper.showError(getString(R.string.something_went_wrong))
                        }

                        is NetworkResponse.Loading<*> -> {

                            with (binding) {

                                newPasswordEditText.isEnabled = false
                                confirmNewPasswordEditText.isEnabled = false
                            }

                            setSubmitEnabled(false)
                            setLoading(true)

                        }

                        else -> { }
                    }
                }

            // The value must be a non-null LifecycleOwner and the target a
            // LifecycleViewBindingObserver; both are handed to
            // LifecycleViewBindingObserver.onOwnerChanged.
            ID_LIFECYCLE_VIEW_BINDING ->

                LifecycleViewBindingObserver.onOwnerChanged(dialog as LifecycleViewBindingObserver,
                    it as LifecycleOwner)

            else ->

                with (dialog as ForgotPasswordDialog) {

                    // Every id other than 0, 1 and 2 arrives here, ID_FORGOT_PASSWORD_DIALOG
                    // included, so the target must be a ForgotPasswordDialog.
                    when (it as NetworkResponse<*>?) {

                        is NetworkResponse.Success<*> -> {

                            with (binding) {

                                // On success the error message view is reused as a confirmation.
                                // The button gets a white rounded background, the text turns black
                                // and shows the email-sent message, and then the view is made
                                // visible.
                                baseBinding.baseDialogSuccessButton.isEnabled = true
                                setSubmitEnabled(true)
                                setLoading(false)

                                baseBinding.baseDialogSuccessButton.setBackgroundResource(R.drawable.sb_rounded_bg_white)
                                errorMessage.setTextColor(ContextCompat.getColor(root.context, R.color.ls_black))
                                errorMessage.text = getString(R.string.email_sent_success_message)
                                errorMessage.setVisible(true)
                            }
                        }

                        is NetworkResponse.Error<*> -> {

                            baseBinding.baseDialogSuccessButton.isEnabled = true
                            setSubmitEnabled(true)
                            setLoading(false)

                            // An IOException is reported as a missing network in a toast. Any
                            // other error is shown inside the dialog through showError with the
                            // generic ERROR state.
                            when ((it as NetworkResponse.Error<*>).error) {
                                is IOException -> ToastHelper.showError(getString(R.string.no_network_found))
                                else -> showError(ForgotPasswordErrorState.ERROR)
                            }
                        }

                        is NetworkResponse.Loading<*> -> {

                            baseBinding.baseDialogSuccessButton.isEnabled = false
                            setSubmitEnabled(false)
                            setLoading(true)
                        }

                        else -> { }
                    }
                }
        }
    }

    /**
     * Callers choose these ids at construction; onChanged matches only 0, 1 and 2 directly.
     */
    companion object {

        const val ID_FORGOT_PASSWORD_DIALOG = 3

        const val ID_CREATE_NEW_PASSWORD_DIALOG = 2

        const val ID_LIFECYCLE_VIEW_BINDING = 1

        const val ID_DASHBOARD_ACTIVITY = 0
    }
}
