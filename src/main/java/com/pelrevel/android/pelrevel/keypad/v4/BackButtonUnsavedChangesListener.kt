/*
 * Handles the answer to the unsaved-changes prompt: continuing dismisses the given settings
 * fragment, and cancelling leaves it open.
 */
package com.pelrevel.android.pelrevel.keypad.v4

import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.UnsavedChangesDialogFragment

class BackButtonUnsavedChangesListener(private val fragment: KeypadV4SettingsFragment<*>) :
    UnsavedChangesDialogFragment.UnsavedChangesListener {
    override fun onContinue() {
        fragment.dismiss()
    }

    override fun onCancel() {
    }
}
