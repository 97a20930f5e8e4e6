/*
 * Sends a typed S2 PIN back to the server for a pending request when the dialog is confirmed. Type
 * 0 targets the add-device progress activity and any other type targets the learn-mode activity.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.DialogInterface
import android.widget.EditText
import com.pelrevel.android.pelrevel.events.S2PinRequestEvent
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R

class PinRequestDialogClickListener(
    private val activity: BaseActivity,
    private val input: EditText,
    private val event: S2PinRequestEvent,
    private val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                val progressActivity = activity as AddHaDeviceProgressActivity
                progressActivity.activeDialog = null
                // The PIN is read from the field at click time and paired with the event's request
                // id. A false return means it could not be sent, so the user is told and the
                // screen closes.
                if (!ApiManager.instance.requestS2PinResponse(input.text.toString(), event.requestId)) {
                    ToastHelper.showToastMessage(progressActivity.getString(R.string.failed_to_communicate_with_server_please_try_again))
                    progressActivity.finish()
                }
            }
            else -> {
                val learnModeActivity = activity as ZWaveLearnModeActivity
                learnModeActivity.activeDialog = null
                if (!ApiManager.instance.requestS2PinResponse(input.text.toString(), event.requestId)) {
                    ToastHelper.showToastMessage(learnModeActivity.getString(R.string.failed_to_communicate_with_server_please_try_again))
                    learnModeActivity.finish()
                }
                // Only the learn-mode path hides the keyboard, and it does so whether or not the
                // send succeeded.
                ViewUtils.hideKeyboard(input)
            }
        }
    }

}
