package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4

import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.UnsavedChangesDialogFragment

/**
 * Listener for the unsaved changes dialog shown when the user clicks the back button
 * in a base v4 settings page.
 */
class BackButtonUnsavedChangesListener(
    val fragment: BaseV4HubSettingsFragment<*>
) : UnsavedChangesDialogFragment.UnsavedChangesListener {

    override fun onCancel() {
        // Stay on the page.
    }

    /**
     * Same exit as the back button with no changes; edits are dropped without saveChanges.
     */
    override fun onContinue() {
        // User chose to continue without saving
        fragment.dismiss()
    }
}
