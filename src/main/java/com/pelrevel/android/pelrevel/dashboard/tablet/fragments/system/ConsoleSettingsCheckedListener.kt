/*
 * Saves the new state of a console settings switch through the fragment, and for some switches
 * also updates push notification registration. The type given at construction chooses the branch,
 * so one class serves several switches. Types 0 and 1 save through appPreferenceProvider; any
 * other type saves through fcmRegisteredDeviceProvider and then turns push notifications on or
 * syncs the device registration.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system

import android.widget.CompoundButton
import com.pelrevel.android.pelrevel.api.services.PelreVelFirebaseMessagingService
import com.pelrevel.android.pelrevel.manager.PushNotificationManager

class ConsoleSettingsCheckedListener(private val fragment: ConsoleSettingsFragment, private val type: Int):
    CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.apply {
            when(type){
                0 -> {
                    // For type 0 the latitude field is enabled only while the switch is on; the
                    // safe call skips this when the binding has no such field.
                    binding.latitudeEditText?.isEnabled = isChecked
                    saveSwitchState(appPreferenceProvider, buttonView, isChecked)
                }
                1 -> {
                    saveSwitchState(appPreferenceProvider, buttonView, isChecked)
                }
                else -> {
                    saveSwitchState(fcmRegisteredDeviceProvider, buttonView, isChecked)
                    if (isChecked)
                    {
                        with (PushNotificationManager){
                            // The current token is passed to the manager before
                            // enableForCurrentUser and setDefaultEnabled run.
                            setNewFcmToken(PelreVelFirebaseMessagingService.getToken())
                            enableForCurrentUser()
                            setDefaultEnabled(true)
                        }
                    }else {
                        // Turning the switch off sets no token and only calls
                        // syncDeviceRegistration.
                        PushNotificationManager.syncDeviceRegistration()
                    }
                }
            }
        }
    }
}
