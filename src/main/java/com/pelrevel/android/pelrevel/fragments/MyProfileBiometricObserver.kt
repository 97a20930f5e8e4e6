/*
 * Reacts to biometric prompt results for the profile screen's biometric switch: action 0 handles
 * turning the feature on, and any other action handles turning it off. Every outcome except a
 * BiometricAuthFailError in action 0 clears the fragment's isInitialized flag. A success in either
 * branch posts BiometricAboutPageEvent, unless selection highlighting is enabled.
 */
package com.pelrevel.android.pelrevel.fragments

import androidx.lifecycle.Observer
import com.pelrevel.android.BiometricCallbackResult
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.utils.BusProvider

class MyProfileBiometricObserver(
    @JvmField val fragment: MyProfileDetailsFragment,
    @JvmField val action: Int
) : Observer<Any> {
    override fun onChanged(value: Any) {
        // The cast throws ClassCastException for any other value, so the observed source has to
        // emit BiometricCallbackResult values.
        value as BiometricCallbackResult<*>
        when (action) {
            0 -> {
                // Success checks the switch; any result other than Success or
                // BiometricAuthFailError unchecks it.
                when (value) {
                    is BiometricCallbackResult.Success<*> -> {
                        fragment.binding.biometricSwitch.isChecked = true
                        fragment.isInitialized = false
                        if (!fragment.isSelectionHighlightEnabled) {
                            BusProvider.getInstance().post(SettingsEvents.BiometricAboutPageEvent())
                        }
                    }

                    is BiometricCallbackResult.BiometricAuthFailError -> {
                        // A failed attempt keeps the current state
                    }

                    else -> {
                        fragment.binding.biometricSwitch.isChecked = false
                        fragment.isInitialized = false
                    }
                }
            }

            else -> {
                // Here success unchecks the switch; any non-success leaves the switch as it is and
                // only resets the flag.
                when (value) {
                    is BiometricCallbackResult.Success<*> -> {
                        fragment.binding.biometricSwitch.isChecked = false
                        fragment.isInitialized = false
                        if (!fragment.isSelectionHighlightEnabled) {
                            BusProvider.getInstance().post(SettingsEvents.BiometricAboutPageEvent())
                        }
                    }

                    else -> {
                        fragment.isInitialized = false
                    }
                }
            }
        }
    }
}
