/*
 * Routes clicks on a motion-alert time-frame screen to one of four handlers, chosen by the integer
 * given at construction. The start and end handlers open an hour picker seeded from fragment.alert
 * and write the picked hour back into that same object. Save and close both compare fragment.alert
 * with fragment.findAlert(). Save sends an update only when they differ, and close asks about
 * unsaved changes only when they differ. Every handler first calls
 * MotionAlertTimeFrameFragment.postUserInteraction().
 */
package com.pelrevel.android.pelrevel.fragments.Alert

import android.view.View
import androidx.fragment.app.FragmentManager
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.fragments.HourPickerFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.UnsavedChangesDialogFragment
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.phone.R

class MotionAlertTimeFrameClickListener(private val fragment: MotionAlertTimeFrameFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any action outside START_TIME, END_TIME and SAVE, such as 3 or -1, falls through to the
        // close handler.
        when (action) {
            START_TIME -> startTimeClkListener()
            END_TIME -> endTimeClkListener()
            SAVE -> saveClkListener()
            else -> closeClkListener()
        }
    }

    private fun startTimeClkListener() {
        MotionAlertTimeFrameFragment.postUserInteraction()
        val fm = fragment.activity?.supportFragmentManager
        val hourPicker = fm?.findFragmentByTag(HourPickerFragment.TAG)
        // If a picker is already registered under HourPickerFragment.TAG, no second one opens, so
        // a quick double tap shows only one dialog.
        if (hourPicker == null) {
            val picker = HourPickerFragment()
            picker.hour = fragment.alert.startTime
            // The picked hour goes straight into fragment.alert, and the stored alert stays
            // untouched, which is what lets save and close later detect the edit.
            picker.resultListener = object : HourPickerFragment.TimePickerResultListener { override fun onTimePicked(hour: Int) { fragment.alert.startTime = hour } }
            fragment.activity?.supportFragmentManager?.let { picker.show(it, HourPickerFragment.TAG) }
        }
    }

    private fun endTimeClkListener() {
        MotionAlertTimeFrameFragment.postUserInteraction()
        val fm: FragmentManager? = fragment.activity?.supportFragmentManager
        val hourPicker = fm?.findFragmentByTag(HourPickerFragment.TAG)
        // This uses the same tag as the start picker, so an open start picker also blocks the end
        // picker, and the reverse.
        if (hourPicker == null) {
            val picker = HourPickerFragment()
            picker.hour = fragment.alert.endTime
            picker.resultListener = object : HourPickerFragment.TimePickerResultListener { override fun onTimePicked(hour: Int) { fragment.alert.endTime = hour } }
            fragment.activity?.supportFragmentManager?.let { picker.show(it, HourPickerFragment.TAG) }
        }
    }

    private fun saveClkListener() {
        MotionAlertTimeFrameFragment.postUserInteraction()
        val localAlert = fragment.findAlert()
        // Without a stored alert there is nothing to compare against, so it counts as unchanged
        val isSame = localAlert?.let { fragment.alert == it } ?: true
        // A save sends the update, starts fragment.addCameraListener for 45 s on the timeout
        // service, flags saveInProgress and shows the progress dialog.
        if (!isSame) {
            ApiManager.instance.updateAlert(fragment.alert)
            fragment.timeoutService.start(45, fragment.addCameraListener)
            fragment.saveInProgress = true
            // The dialog is built once and reused on later saves.
            if (fragment.progressDialog == null) {
                val context = fragment.binding.root.context
                fragment.progressDialog = BlueProgressDialog(context)
            }
            // A null dialog does not match false, and a dialog that is already showing is not
            // shown again.
            if (fragment.progressDialog?.isShowing == false) {
                fragment.progressDialog?.show()
            }
        } else {
            ToastHelper.showToast(R.string.no_changes)
        }
    }

    private fun closeClkListener() {
        MotionAlertTimeFrameFragment.postUserInteraction()
        val localAlert = fragment.findAlert()
        // As with save, a missing stored alert counts as unchanged, so close just dismisses.
        val isSame = localAlert?.let { fragment.alert == it } ?: true
        if (!isSame) {
            val fragmentManager = fragment.parentFragmentManager
            val dialog = UnsavedChangesDialogFragment()
            // The fragment's unsavedChangesListener decides what happens after the user answers.
            dialog.listener = fragment.unsavedChangesListener
            dialog.show(fragmentManager, "UnsavedChangesDialogFragment")
        } else {
            fragment.dismiss()
        }
    }

    /**
     * Close has no constant and is reached through the else branch.
     */
    companion object {
        const val START_TIME = 0
        const val END_TIME = 1
        const val SAVE = 2
    }
}
