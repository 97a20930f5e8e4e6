/*
 * Answers the unsaved-changes dialog: continuing dismisses the settings fragment, while cancelling
 * leaves it open.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

class UnsavedChangesHandler(private val fragment: BaseCameraSettingsFragment<*>) :
  UnsavedChangesDialogFragment.UnsavedChangesListener {

  public override fun onContinue() {
    fragment.dismiss()
  }

  public override fun onCancel() = Unit
}
