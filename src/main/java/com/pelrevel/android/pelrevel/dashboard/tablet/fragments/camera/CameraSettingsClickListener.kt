/*
 * Handles clicks on a camera settings screen, where the mode given at construction picks the
 * action. In save mode it posts a user interaction event, then saves and refreshes the camera only
 * when the fragment reports unsaved changes, and otherwise shows a toast. Any other mode notifies
 * the fragment, then either opens an UnsavedChangesDialogFragment or dismisses the fragment
 * directly.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.view.View

import com.pelrevel.android.pelrevel.events.UserInteractionEvent
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

/**
 * Only MODE_SAVE is named, so every other mode value takes the close path.
 */
class CameraSettingsClickListener(private val fragment: BaseCameraSettingsFragment<*>, private val mode: Int) : View.OnClickListener {

    companion object {
        const val MODE_SAVE = 0
    }

    override fun onClick(view: View?) {

        when (mode) {
            MODE_SAVE -> {
                BusProvider.getInstance().post(UserInteractionEvent())

                if (fragment.hasUnsavedChanges()) {

                    // save
                    fragment.triggerSave()

                    // refresh camera
                    fragment.refreshCamera()
                } else {
                    // nothing has changed
                    ToastHelper.showToast(R.string.no_changes)
                }
            }
            else -> {
                // With unsaved changes the user must confirm first. Otherwise dismiss() is called
                // directly.
                fragment.notifyUserInteraction()

                if (fragment.hasUnsavedChanges()) {
                    // show dialog

                    val cameraSettings = UnsavedChangesDialogFragment().apply {
                        // The handler is built with the fragment whose changes are pending.
                        listener = UnsavedChangesHandler(fragment)
                    }
                    // The dialog is shown through the activity's fragment manager and tagged with
                    // its class's simple name.
                    cameraSettings.show(fragment.requireActivity().supportFragmentManager, UnsavedChangesDialogFragment::class.java.simpleName)
                } else {
                    // nothing has changed
                    fragment.dismiss()
                }
            }
        }
    }
}
