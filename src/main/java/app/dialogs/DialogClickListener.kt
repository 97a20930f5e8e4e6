package dialogs

import android.content.DialogInterface
import com.pelrevel.android.pelrevel.api.services.PelreVelFirebaseMessagingService
import com.pelrevel.android.pelrevel.keypad.delete.KeypadDeleteViewModel
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.PushNotificationManager
import com.pelrevel.android.pelrevel.repeater.delete.RepeaterDeleteViewModel
import com.pelrevel.android.pelrevel.user.delete.UserDeleteViewModel
import com.pelrevel.android.pelrevel.utils.BusProvider

/**
 * One listener class serves many dialogs. `kind` picks the action, so each value must stay tied to
 * the dialog that creates the listener with it.
 */
class DialogClickListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        // The button index `which` is passed on only in kinds 0 to 2. Every other kind acts the
        // same whichever button was pressed.
        when (kind) {
            0 -> KeypadDeleteViewModel.onCancelClicked(
                dialog,
                which
            )

            1 -> RepeaterDeleteViewModel.onDeleteDialogCancelClicked(
                dialog,
                which
            )

            2 -> UserDeleteViewModel.onDeleteCancelled(
                dialog,
                which
            )

            3 -> dialog.dismiss()

            // Kinds 4 and 12 both log out without dismissing the dialog here.
            4 -> ApplicationStateManager.instance.logout()

            // Empty branches do nothing, so the dialog's own default handling is all that happens.
            5 -> {}

            6 -> dialog.dismiss()

            7 -> dialog.dismiss()

            8 -> dialog.dismiss()

            9 -> dialog.dismiss()

            10 -> dialog.dismiss()

            11 -> dialog.dismiss()

            12 -> ApplicationStateManager.instance.logout()

            13 -> {
                // To opt in, the flag is set and saved before registering, and then the current
                // messaging token is sent.
                PushNotificationManager.setPushEnabled(true)
                PushNotificationManager.savePreferences()
                PushNotificationManager.register()
                PushNotificationManager.updateToken(PelreVelFirebaseMessagingService.currentToken())
            }

            14 -> {
                // Opting out only clears and saves the flag. No unregister or token call is made
                // here.
                PushNotificationManager.setPushEnabled(false)
                PushNotificationManager.savePreferences()
            }

            15 -> dialog.dismiss()
            16 -> dialog.dismiss()

            17 -> {}

            18 -> {
                PushNotificationManager.setPushEnabled(true)
                PushNotificationManager.savePreferences()
                PushNotificationManager.register()
                PushNotificationManager.updateToken(PelreVelFirebaseMessagingService.currentToken())
                // This branch runs the same opt-in steps as kind 13, then makes one more call with
                // the bus instance.
                androidx.privacysandbox.ads.adservices.topics.b.v(0, BusProvider.instance)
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
