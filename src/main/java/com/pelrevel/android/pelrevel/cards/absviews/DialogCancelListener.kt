/*
 * Routes a dialog cancel to one owner, chosen by the branch number fixed at construction. The
 * target is cast to that branch's type, so a mismatched pair throws ClassCastException on cancel.
 */
package com.pelrevel.android.pelrevel.cards.absviews

import android.content.DialogInterface
import com.pelrevel.android.pelrevel.dashboard.MediaStorageAlertViewModel
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupFindingSmartHomeHubFragment
import com.pelrevel.android.pelrevel.views.NativeVideoPlayerView

internal class DialogCancelListener(private val target: Any, private val branch: Int) :
	DialogInterface.OnCancelListener {
	override fun onCancel(dialog: DialogInterface?) {
		when (branch) {
			0 -> (target as CameraCardItemView).resolveDialogs()
			1 -> (target as MediaStorageAlertViewModel).dialog = null
			2 -> (target as SystemSetupFindingSmartHomeHubFragment).errorDialog = null
			else -> (target as NativeVideoPlayerView).exitFullscreen()
		}
	}
}
