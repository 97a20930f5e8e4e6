/*
 * Answers an S2 CSA request from the Z-Wave learn mode dialog, echoing the event's requested keys,
 * csa and request id back to the server. Type 0 accepts with true. Any other type declines with
 * false and always finishes the activity.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.DialogInterface
import com.pelrevel.android.pelrevel.events.S2CsaRequestEvent
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.phone.R

class ZWaveLearnDialogListener(val activity: ZWaveLearnModeActivity, val event: S2CsaRequestEvent, val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, clickId: Int) {
        val event = this.event
        val activity = this.activity
        when (type) {
            0 -> {
                // pendingEvent is cleared before the response is sent, in both branches.
                activity.pendingEvent = null
                // If the accept response cannot be sent, the user gets a warning and the screen
                // closes. When it is sent, the screen stays open.
                if (!ApiManager.instance.requestS2CsaResponse(
                                event.requestedKeys,
                                true,
                                event.csa,
                                event.requestId
                        )) {
                    ToastHelper.showWarning(activity.getString(R.string.failed_to_communicate_with_server_please_try_again))
                    activity.finish()
                }
            }
            else -> {
                activity.pendingEvent = null
                // We don't care about success only that we send the message
                ApiManager.instance.requestS2CsaResponse(event.requestedKeys, false, event.csa, event.requestId)
                activity.finish()
            }
        }
    }
}
