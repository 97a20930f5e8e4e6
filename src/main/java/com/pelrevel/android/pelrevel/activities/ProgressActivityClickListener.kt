/*
 * Handles the add-device progress screen's buttons: type 0 cancels the add, and any other type
 * opens the knowledge base.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View

class ProgressActivityClickListener(
    private val activity: AddHaDeviceProgressActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> activity.cancelAddDevice()
            else -> KnowledgeBaseActivity.launch(activity, false)
        }
    }

}
