/*
 * Reuses the motion time-frame screen for a camera's ring notifications by overriding three hooks.
 * The view hides the always-record-media row and retitles the navigation bar. findAlert looks the
 * alert up through findAlertEvent672ForCamera. The description is replaced with the ring text.
 */
package com.pelrevel.android.pelrevel.fragments.Alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelrevel.android.pelrevel.models.Alert
import com.pelrevel.phone.R

/**
 * [MotionAlertTimeFrameFragment] for the ring notifications of a camera
 */
class RingAlertTimeFrameFragment : MotionAlertTimeFrameFragment() {
    companion object {
        @JvmField
        val TAG = RingAlertTimeFrameFragment::class.java.simpleName
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = super.onCreateView(inflater, container, savedInstanceState)
        // This runs after super.onCreateView has built the view, so the ring screen shows no
        // always-record-media switch.
        binding.alwaysRecordMediaLayout.visibility = View.GONE
        binding.navigationBar.setTitle(R.string.edit_ring_notifications)
        return view
    }

    override fun findAlert(): Alert? {
        return alertProvider.findAlertEvent672ForCamera(cameraId)
    }

    override fun updateCameraDescription() {
        val camera = cameraProvider.findById(cameraId)
        // The camera is only checked for presence. If none is found for cameraId, the description
        // text is left as it was.
        if (camera != null) {
            binding.editNotificationTextView.text = getString(R.string.edit_ring_notifications_desc)
        }
    }
}
