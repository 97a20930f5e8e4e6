/*
 * Handles a dashboard dialog button press. Kind 0 finishes the activity. Any other kind clears the
 * activity's out-of-date dialog reference, then opens the application's store URL with an
 * ACTION_VIEW intent.
 */
package com.pelrevel.android.pelrevel.dashboard

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import com.pelrevel.android.pelrevel.PelreVelApplication

class DialogClickListener(
    private val activity: DashboardActivity,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                activity.finish()
            }
            else -> {
                activity.also {
                    it.outOfDateDialog = null
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(PelreVelApplication.instance.storeUrl)
                    it.startActivity(intent)
                }
            }
        }
    }
}
