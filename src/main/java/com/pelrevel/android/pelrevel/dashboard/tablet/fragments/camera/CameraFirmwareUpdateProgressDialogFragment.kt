/*
 * Shows a full-screen, non-cancelable progress dialog on a transparent window while a camera
 * firmware update runs, and showResult closes it. While resumed it posts
 * BypassIdleTimeoutEvent(true, false), and it posts (false, false) on pause.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.pelrevel.android.pelrevel.events.BypassIdleTimeoutEvent
import com.pelrevel.android.pelrevel.fragments.BlueDialogFragment
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

class CameraFirmwareUpdateProgressDialogFragment : BlueDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = Dialog(requireContext(), R.style.FullScreenDialogStyle)
        // The window can be null, so the background is cleared only when one exists.
        if (dialog.window != null) {
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Back presses and outside taps cannot close it, so it stays up until code dismisses it,
        // such as showResult.
        isCancelable = false

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_camera_firmware_update_progress_dialog, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Each resume is paired with a pause that posts false, so the bypass is lifted whenever
        // the dialog leaves the foreground.
        BusProvider.getInstance().post(BypassIdleTimeoutEvent(false, false))
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().post(BypassIdleTimeoutEvent(true, false))
    }

    /**
     * Ends the wait for the update: the outcome is told in a toast, unless silent, and the dialog
     * closes. A dialog that is not showing is left alone.
     */
    fun showResult(success: Boolean, silent: Boolean) {
        if (!isShowing) return
        if (!silent) {
            val message = if (success) R.string.your_firmware_is_up_to_date else R.string.failed_to_update
            Toast.makeText(requireContext(), getString(message), Toast.LENGTH_LONG).show()
        }
        dismiss()
    }
}
