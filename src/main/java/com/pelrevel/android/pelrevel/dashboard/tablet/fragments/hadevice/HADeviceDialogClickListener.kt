/*
 * Handles dialog button clicks for the HA device details fragment, with the action chosen by the
 * kind given at construction. Kind 1 also opens RemoveFailedDeviceActivity for the fragment's
 * selected device, passing an id and a name as extras. When no device is selected, nothing is
 * launched.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice

import android.content.DialogInterface
import android.content.Intent
import com.pelrevel.android.pelrevel.activities.RemoveFailedDeviceActivity
import com.pelrevel.android.pelrevel.utils.Logging

/**
 * Every branch except 1's device launch only drops a dialog reference, so the fragment can show a
 * new one. Kind 3 clears dialog instead of activeDialog.
 */
class HADeviceDialogClickListener(val fragment: HADeviceDetailsFragment, val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> { fragment.activeDialog = null }
            1 -> {
                fragment.activeDialog = null
                fragment.selectedDevice?.apply {
                    // endpoints are removed through their parent device
                    if (this.isEndpoint) {
                        val activity = fragment.requireActivity()
                        // Both branches put the same "id" and "name" keys, so the receiving
                        // activity reads one shape. Only the source of the id differs:
                        // parentDeviceId for an endpoint, modelId otherwise.
                        activity.startActivity(Intent(activity, RemoveFailedDeviceActivity::class.java).putExtra("id", this.parentDeviceId)
                            .putExtra("name", this.name))
                    } else {
                        val activity = fragment.requireActivity()
                        activity.startActivity(Intent(activity, RemoveFailedDeviceActivity::class.java).putExtra("id", this.modelId)
                            .putExtra("name", this.name))
                    }
                } ?: Logging.LOG_LEVEL.apply { }
            }
            2 -> { fragment.activeDialog = null }
            3 -> { fragment.dialog = null }
            4 -> { fragment.activeDialog = null }
            5 -> { fragment.activeDialog = null }
            else -> { fragment.activeDialog = null }
        }
    }
}
