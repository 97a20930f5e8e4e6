/*
 * Handles the save button and the back/close button of a hub settings fragment. Each path first
 * reports user activity and then asks the fragment's hasChanges. That answer decides between
 * saving, a no-changes toast, a confirmation dialog, or an immediate dismiss.
 */
package app.settings

import android.view.View
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BaseV4HubSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BackButtonUnsavedChangesListener
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.UnsavedChangesDialogFragment
import com.pelrevel.android.pelrevel.events.UserInteractionEvent
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

/**
 * kind 0 saves. Any other value asks for confirmation when there are unsaved changes and otherwise
 * dismisses the fragment directly.
 */
class BaseV4HubSettingsClickListener(val settingsFragment: BaseV4HubSettingsFragment<*>, val kind:Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when(kind){
            0 -> {
                // The save path reports the interaction as an event on the bus. The other path
                // calls onUserInteraction on the activity instead.
                BusProvider.getInstance().post(UserInteractionEvent())
                if (settingsFragment.hasChanges()) {
                    settingsFragment.saveChanges()
                } else {
                    // With nothing changed, saveChanges is not called, and only the no-changes
                    // toast appears.
                    ToastHelper.showToast(R.string.no_changes)
                }
            }
            else -> {
                // The interaction is reported only when activity is non-null. The change check runs
                // either way.
                settingsFragment.activity?.onUserInteraction()

                if (settingsFragment.hasChanges()) {
                    val unsavedChangesDialogFragment = UnsavedChangesDialogFragment()
                    // The dialog's listener is built around this same settings fragment, so the
                    // dialog's outcome is handed to that fragment.
                    unsavedChangesDialogFragment.listener = BackButtonUnsavedChangesListener(settingsFragment)
                    unsavedChangesDialogFragment.show(settingsFragment.parentFragmentManager, "UnsavedChangesDialogFragment")
                } else {
                    settingsFragment.dismiss()
                }
            }
        }
    }
}
