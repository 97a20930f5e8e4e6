/*
 * Builds MyProfileViewModel for ViewModelProvider, passing the two preference providers and
 * leaving every other constructor parameter at its default.
 */
package com.pelrevel.android.pelrevel.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.pelrevel.android.pelrevel.settings.FcmRegisteredDeviceProvider
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider

class MyProfileViewModelFactory(private val fcmPreferenceProvider: FcmRegisteredDeviceProvider, private val permanentPreferenceProvider: PermanentPreferenceProvider) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only for MyProfileViewModel: modelClass is never consulted, and the result is cast to T.
        return MyProfileViewModel(fcmPreferenceProvider = fcmPreferenceProvider, permanentPreferenceProvider = permanentPreferenceProvider) as T
    }
}
