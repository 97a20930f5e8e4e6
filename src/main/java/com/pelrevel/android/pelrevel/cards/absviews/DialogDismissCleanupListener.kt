/*
 * Routes a dialog dismissal to one owner, chosen by the branch number. The KeyEvent.Callback
 * target is cast to that branch's type, so a mismatched pair throws ClassCastException, and any
 * branch besides 0 and 1 takes the else case.
 */
package com.pelrevel.android.pelrevel.cards.absviews

import android.content.DialogInterface
import android.view.KeyEvent
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.views.NativeVideoPlayerView

internal class DialogDismissCleanupListener(private val target: KeyEvent.Callback, private val branch: Int) :
	DialogInterface.OnDismissListener {
	override fun onDismiss(dialog: DialogInterface?) {
		when (branch) {
			0 -> (target as CameraCardItemView).resolveDialogs()
			1 -> (target as DashboardActivity).deviceRegistrationDialog = null
			else -> (target as NativeVideoPlayerView).exitFullscreen()
		}
	}
}
