/*
 * Reacts to the result of a password change made by a ChangePasswordFragment. On success it turns
 * off biometrics, hides the progress bar and posts two bus events. On error it maps the failure
 * cause to a message and shows it in an error dialog before hiding the progress bar. Any other
 * response state is ignored and leaves the progress bar as it is.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.view.View
import androidx.lifecycle.Observer
import com.pelderix.core.authentikate.exceptions.InvalidNonceOrPasswordException
import com.pelderix.core.authentikate.exceptions.InvalidTokenException
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.models.NetworkResponse
import com.pelrevel.android.pelrevel.models.mfa.BiometricViewModelContract
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

class ChangePasswordObserver(private val fragment: ChangePasswordFragment) :
    Observer<NetworkResponse<Boolean>> {
    override fun onChanged(it: NetworkResponse<Boolean>) {
        when (it) {
            is NetworkResponse.Success -> {
                // Signal biometrics change
                (fragment.biometricViewModel as BiometricViewModelContract).disableBiometrics()
                fragment.binding.progressBar.visibility = View.GONE
                BusProvider.instance.post(SetConfigSuccessEvent(0))
                BusProvider.instance.post(SettingsEvents.RemoveDetailsEvent())
            }

            is NetworkResponse.Error -> {
                // The message is chosen by the type of the wrapped error's cause, not by the error
                // itself. A cause of neither listed type, including a null cause, falls back to
                // the generic failure message.
                val errorMessage: String = when (it.error.cause) {
                    is InvalidNonceOrPasswordException -> fragment.getString(R.string.invalid_password)
                    is InvalidTokenException -> fragment.getString(R.string.password_already_changed)
                    else -> fragment.getString(R.string.unable_to_change_password)
                }
                ErrorDialogFragment.showErrorMessages(
                    fragment.requireActivity(),
                    errorMessage
                )
                fragment.binding.progressBar.visibility = View.GONE
            }

            else -> {}
        }
    }
}
