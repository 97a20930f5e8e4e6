/*
 * Runs one click action from a dialog, chosen by the integer kind given at construction. onClick
 * casts target to the type that kind expects and performs that single action. Kinds 0 to 10 each
 * have their own branch, and any other kind treats target as an Activity and starts
 * ResetControllerActivity from it. Because target is held as Any?, a mismatched target and kind is
 * not caught when the listener is built; it fails with a ClassCastException only when the button
 * is clicked.
 */
package app.dialog

import android.app.Activity
import android.content.DialogInterface
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.pelrevel.android.pelrevel.activities.ResetControllerActivity
import com.pelrevel.android.pelrevel.dashboard.MediaStorageAlertViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation.LocationDetailFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemTestingFragment
import com.pelrevel.android.pelrevel.extensions.hideKeyboard
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeSaveConfigProgressFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellQRCodeFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellSaveConfigFragment
import com.pelrevel.android.pelrevel.fragments.mfa.common.PasswordPromptDialog
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupFindingSmartHomeHubFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.user.delete.UserDeleteViewModel
import com.pelrevel.phone.R
import kotlin.jvm.internal.Ref

class DialogClickListener(
    val target: Any?,
    val kind: Int,
) : DialogInterface.OnClickListener {

    /**
     * Wraps a plain lambda as kind 4, so the click just invokes it and ignores both dialog and
     * which.
     */
    constructor(function: Function0<Unit>) : this(function, 4)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            // The fragment's listener is told the delete has started before restHelper.execute
            // receives the view model itself.
            0 -> (target as UserDeleteViewModel).run {
                fragment.userDeleteListener.onDeleteStarted()
                restHelper.execute(this)
            }
            // This click only drops the view model's stored dialog reference; no other work is
            // done.
            1 -> (target as MediaStorageAlertViewModel).dialog = null
            2 -> {
                val fragment = target as LocationDetailFragment
                // When findMyUser returns null, no delete request is sent and a generic error
                // toast is shown instead.
                val user = fragment.userProvider.findMyUser()
                if (user != null) {
                    ApiManager.instance.deleteUserRequest(user.modelId)
                } else {
                    ToastHelper.showToast(R.string.unknown_error_occurred)
                }
            }
            3 -> {
                val fragment = target as SystemTestingFragment
                // The dialog reference is cleared first, so setupViews runs with no active
                // dialog recorded.
                fragment.alertDialog = null
                fragment.setupViews()
            }
            4 -> (target as Function0<Unit>).invoke()
            5 -> (target as AddChimeSaveConfigProgressFragment).applyDoorbellChimeConfig()
            6 -> {
                val fragment = target as AddDoorbellQRCodeFragment
                // navigateBack is called twice, so the user ends two steps back; removing one call
                // changes the screen they land on.
                fragment.navigateBack()
                fragment.navigateBack()
            }
            7 -> (target as AddDoorbellSaveConfigFragment).navigateNext()
            8 -> {
                val passwordDialog = target as PasswordPromptDialog
                // The keyboard is hidden while the binding is still in use, before dismiss tears
                // the dialog down.
                passwordDialog.binding.passwordField.hideKeyboard()
                // Listeners registered for "PasswordPromptRequestKey" receive a bundle with action
                // 1 from this button.
                passwordDialog.setFragmentResult("PasswordPromptRequestKey", bundleOf("action" to 1))
                passwordDialog.dismiss()
            }
            9 -> (target as SystemSetupFindingSmartHomeHubFragment).navigateNext()
            // Stores the raw which argument, for example a list item index such as 2, or a
            // negative button constant such as DialogInterface.BUTTON_POSITIVE (-1).
            10 -> (target as Ref.IntRef).element = which
            else -> ResetControllerActivity.start(target as Activity)
        }
    }
}
