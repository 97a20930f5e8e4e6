/*
 * Handles observed NetworkResponse values for four MFA settings screens, using the mode given at
 * construction to pick both the screen and the handling. Loading, success and error states swap a
 * progress bar against the list, fill adapters, show toasts and post bus events. A successful
 * removal of the last verified method also resets the application state. The mode decides which
 * BaseFragment subclass is cast to, so mode and fragment must match or the first update throws.
 */
package com.pelrevel.android.pelrevel.fragments.mfa

import android.view.View
import androidx.lifecycle.Observer
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.fragments.BaseFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.NetworkResponse
import com.pelrevel.android.pelrevel.models.mfa.EditDeviceState
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

class MfaFragmentObserver(
        private val baseFragment: BaseFragment,
        private val mode: Int
): Observer<Any?> {

    override fun onChanged(networkResponse: Any?) {

        // A null value passes this cast and reaches the empty else branches. A value that is not a
        // NetworkResponse throws here.
        val response = networkResponse as NetworkResponse<*>?
        when(mode) {
            MODE_UPDATE_TRUSTED_DEVICE -> {
                val fragment = this@MfaFragmentObserver.baseFragment
                        as EditTrustedDeviceFragment
                when (response) {
                    is NetworkResponse.Success<*> -> {
                        // The success data tells which edit finished: DEVICE_REMOVED takes the
                        // removal path, and any other value is treated as a rename.
                        if (response.data == EditDeviceState.DEVICE_REMOVED) {

                            // Large screens get the tablet success event; otherwise
                            // TrustedDevicesEntityEvent is posted. The removal toast is shown in
                            // both cases.
                            if(ApplicationStateManager.getInstance().isLargeScreen) {
                                BusProvider.getInstance().post(SettingsEvents.EditMFASuccessEventOnTablet())
                            } else {
                                BusProvider.getInstance()
                                        .post(SettingsEvents.TrustedDevicesEntityEvent())
                            }

                            ToastHelper.showSuccessResource(R.string
                                    .trusted_device_removed_toast)
                        } else {
                            ToastHelper.showSuccessResource(R.string
                                    .trusted_device_renamed_toast)
                            // The new name is read from the edit text, not from the response data,
                            // and stored as originalName before it is used for the title.
                            fragment.originalName = fragment.binding
                                    .deviceNameEditText.text
                                    .toString()
                            val activity = fragment.activity
                            activity?.let {
                                // The navigation bar title changes only when the host activity is
                                // a SettingsActivity.
                                if(activity is SettingsActivity)
                                    activity.binding.navigationBar.setTitle(fragment.originalName)
                            }
                            fragment.disableSaveButton()
                            BusProvider.getInstance().post(SettingsEvents.RenameTrustedDeviceEvent())
                        }
                    }
                    is NetworkResponse.Error<*> -> {
                        // On error, data must be an EditDeviceState or null to pass this cast. A
                        // null value, or any other state, shows no toast.
                        when (response.data as EditDeviceState?) {
                            EditDeviceState.DEVICE_REMOVED ->
                                ToastHelper.showWarningResource(R.string
                                        .edit_trusted_device_unable_to_remove)
                            EditDeviceState.DEVICE_RENAMED ->
                                ToastHelper.showWarningResource(R.string
                                        .edit_trusted_device_unable_to_update_device)
                            else -> {}
                        }
                    }
                    else -> {}
                }
            }
            MODE_FETCH_TRUSTED_DEVICES -> {
                val fragment = this@MfaFragmentObserver.baseFragment
                        as TrustedDevicesEntityFragment
                when (response) {
                    is NetworkResponse.Success<*> -> {
                        fragment.binding.progressBar.visibility = View.GONE
                        fragment.binding.entityList.visibility = View.VISIBLE
                        // The unchecked cast to List<Nothing> lets the response list be assigned
                        // to the adapter property without checking its element types.
                        fragment.trustedDevicesAdapter.devices = response.data as List<Nothing>
                    }
                    is NetworkResponse.Loading<*> -> {
                        // Loading hides the list and shows the progress bar, and success and error
                        // reverse this. On error the adapter is left unchanged, so the devices set
                        // earlier stay on screen.
                        fragment.binding.entityList.visibility = View.GONE
                        fragment.binding.progressBar.visibility = View.VISIBLE
                    }
                    is NetworkResponse.Error<*> -> {
                        fragment.binding.progressBar.visibility = View.GONE
                        fragment.binding.entityList.visibility = View.VISIBLE
                    }
                    else -> {}
                }
            }
            MODE_DELETE_VERIFIED_METHODS -> {
                val fragment = this@MfaFragmentObserver.baseFragment
                        as MFAEditMethodFragment
                when(response){
                    is NetworkResponse.Success<*> -> {
                        ToastHelper.showSuccessResource(R.string.verified_method_remove_toast_success_message)
                        MFAEditMethodFragment.postMfaEditEvent()
                        // isLastVerificationMethod is read from the fragment when the response
                        // arrives. systemReset runs only in that case, after the toast and the
                        // edit event.
                        if(fragment.isLastVerificationMethod) {
                            ApplicationStateManager.getInstance().systemReset()
                        }
                    }
                    is NetworkResponse.Error<*> -> {
                        ToastHelper.showWarningResource(R.string.verified_method_remove_toast_error_message)
                    }
                    else -> {}
                }
            }
            else -> {
                // Reached for MODE_FETCH_VERIFIED_METHODS and for any other unlisted mode.
                val fragment = this@MfaFragmentObserver.baseFragment
                        as VerifiedMethodsEntityFragment
                when (response) {
                    is NetworkResponse.Success<*> -> {
                        fragment.binding.progressBar.visibility = View.GONE
                        fragment.binding.entityList.visibility = View.VISIBLE
                        fragment.verifiedMethodsAdapter.options = response.data
                                as List<Nothing>

                        // Adding is capped at three methods: with 3 items the button is disabled,
                        // and with 2 it is enabled again. The check uses the adapter's itemCount
                        // after the new options are assigned.
                        if (fragment.verifiedMethodsAdapter.itemCount >= 3) {
                            //disable add another method button
                            fragment.binding.addVerificationMethodButton.isEnabled = false
                        } else {
                            //enable add another method button
                            fragment.binding.addVerificationMethodButton.isEnabled = true
                        }
                    }
                    is NetworkResponse.Loading<*> -> {
                        fragment.binding.entityList.visibility = View.GONE
                        fragment.binding.progressBar.visibility = View.VISIBLE
                    }
                    is NetworkResponse.Error<*> -> {
                        fragment.binding.progressBar.visibility = View.GONE
                        fragment.binding.entityList.visibility = View.VISIBLE
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The numeric values do not follow declaration order: delete is 1 and fetch trusted devices is
     * 2.
     */
    companion object {
        const val MODE_UPDATE_TRUSTED_DEVICE = 0
        const val MODE_FETCH_TRUSTED_DEVICES = 2
        const val MODE_DELETE_VERIFIED_METHODS = 1
        const val MODE_FETCH_VERIFIED_METHODS = 3

    }
}
