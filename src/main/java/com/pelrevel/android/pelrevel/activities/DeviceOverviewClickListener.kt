/*
 * Routes clicks on the device overview screen by a fixed mode number, either to master code
 * onboarding, to back navigation, or to a support page in the knowledge base viewer.
 */
package com.pelrevel.android.pelrevel.activities

import android.view.View

import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R

class DeviceOverviewClickListener(
	val activity: SystemSetupV4DeviceOverviewActivity,
	val mode: Int
): View.OnClickListener {
	override fun onClick(view: View?) {
		// 0: master code onboarding, 1: back, any other: knowledge base
		when (mode) {
			0 -> activity.gotoMasterCodeOnboarding()
			1 -> activity.onBackPressedDispatcher.onBackPressed()
			else -> learnMore()
		}
	}
	private fun learnMore() {
		// Tablets get the console path and other devices get the updated path; the hostname is
		// joined with plain concatenation, so any separator must come from one of the strings.
		val urlPath: String = if (!ApplicationStateManager.sharedInstance.isTablet)
			activity.getString(R.string.support_path_updated)
		else
			activity.getString(R.string.support_path_console)
		val url = activity.getString(R.string.support_hostname) + urlPath
		CustomKnowledgeBaseActivity.launch(activity, url)
	}
}
