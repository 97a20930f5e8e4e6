/*
 * Observes results for one of two screens, with the handling chosen by the action code fixed at
 * construction. Code 0 treats the host as ChangePasswordActivity and the value as a network
 * response, moving on after success or dismissing progress and reporting the error. Any other code
 * treats the host as LoginActivity and the value as a biometric result, locking inputs on success
 * or toasting the failure reason. Both branches cast the activity, so a code that does not match
 * the activity passed in throws ClassCastException.
 */
package com.pelrevel.android.pelrevel.activities

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.pelrevel.android.BiometricCallbackResult
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.fragments.ProgressDialog
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.models.NetworkResponse
import com.pelrevel.phone.R

class AppCompatActivityObserver(private val activity: AppCompatActivity, private val action: Int) : Observer<Any?> {
  override fun onChanged(response: Any?) {
    when (action) {
      0 -> {
        val networkResponse = response as NetworkResponse<*>?
        val changePasswordActivity = activity as ChangePasswordActivity
        when (networkResponse) {
          is NetworkResponse.Success<*> -> if (!changePasswordActivity.isFinishing) {
            changePasswordActivity.proceedToNextScreen()
          }
          is NetworkResponse.Error<*> -> {
            val error = networkResponse.error
            if (!changePasswordActivity.isFinishing) {
              // The proxy is called only while a progress dialog is held.
              if (changePasswordActivity.progressDialog != null) {
                ProgressDialog.ProgressDialogProxy.dismiss(changePasswordActivity)
              }
              // When connected, the server's message is shown, with a null message becoming an
              // empty string; when offline, a generic communication warning is toasted.
              if (NetworkConnectionManager.instance.isConnected) {
                ErrorDialogFragment.showErrorMessages(changePasswordActivity, error.message ?: "")
              } else {
                ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
              }
            }
          }
          else -> {}
        }
      }
      else -> {
        val result = response as BiometricCallbackResult<*>?
        val loginActivity = activity as LoginActivity
        when (result) {
          is BiometricCallbackResult.Success<*> -> {
            // Inputs are disabled before the state manager handles success.
            loginActivity.disableInputs()
            loginActivity.applicationStateManager.onBiometricSuccess()
          }
          is BiometricCallbackResult.SignatureError -> {
            // Signature and invalid-key errors give the same message to re-enable biometrics.
            ToastHelper.showError(loginActivity.getString(R.string.please_reenable_biometrics))
          }
          is BiometricCallbackResult.InvalidKeyError -> {
            ToastHelper.showError(loginActivity.getString(R.string.please_reenable_biometrics))
          }
          is BiometricCallbackResult.BiometricLockout -> {
            ToastHelper.showError(loginActivity.getString(R.string.too_many_failed_attempts_please_try_again_later))
          }
          else -> {}
        }
      }
    }

  }
}
