/*
 * Turns a dialog button press into one of a fixed set of behaviours, chosen by the integer kind
 * given at construction, so one listener class can serve many dialogs. onClick ignores which
 * button was pressed and switches only on kind. Many kinds dismiss the dialog and some do nothing.
 * Kinds 4 and 12 log out through the application state manager, and others change push
 * notification settings for the current user. Any kind outside 0 to 28 dismisses.
 */
package app.dialogs

import android.content.DialogInterface
import com.pelrevel.android.pelrevel.api.services.PelreVelFirebaseMessagingService
import com.pelrevel.android.pelrevel.keypad.delete.KeypadDeleteViewModel
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.manager.PushNotificationManager
import com.pelrevel.android.pelrevel.repeater.delete.RepeaterDeleteViewModel
import com.pelrevel.android.pelrevel.user.delete.UserDeleteViewModel
import com.pelrevel.android.pelrevel.utils.BusProvider

/**
 * kind is fixed for the life of the instance, and nothing validates it, so callers must pass the
 * number whose branch matches the dialog's buttons.
 */
class DialogClickListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        when (kind) {
            // The delete view models' own cancel handlers: keypad and repeater do nothing, user
            // dismisses.
            0 -> {}

            1 -> {}

            2 -> dialog.dismiss()

            3 -> dialog.dismiss()

            4 -> ApplicationStateManager.instance.logout()

            5 -> {}

            6 -> dialog.dismiss()

            7 -> dialog.dismiss()

            8 -> dialog.dismiss()

            9 -> dialog.dismiss()

            10 -> dialog.dismiss()

            11 -> dialog.dismiss()

            12 -> ApplicationStateManager.instance.logout()

            13 -> {
                // The user is enabled before the registration sync is called.
                PushNotificationManager.enableForCurrentUser()
                PushNotificationManager.syncDeviceRegistration(true)
            }

            14 -> {
                // This writes false under a key built from the current uid, so uid 42 gives
                // "enabled_uid:42". No registration sync follows, unlike kinds 13 and 18.
                PushNotificationManager.fcmRegisteredDeviceProvider.putBoolean("enabled_uid:" + CredentialManager.getInstance().uid, false)
            }

            15 -> dialog.dismiss()
            16 -> dialog.dismiss()

            17 -> {}

            18 -> {
                PushNotificationManager.enableForCurrentUser()
                PushNotificationManager.syncDeviceRegistration(true)
            }

            19 -> {}

            20 -> {}

            21 -> dialog.dismiss()

            22 -> {}

            23 -> {}

            24 -> dialog.dismiss()

            25 -> dialog.dismiss()

            26 -> dialog.dismiss()

            27 -> dialog.dismiss()

            28 -> dialog.dismiss()

            else -> dialog.dismiss()
        }
    }
}
