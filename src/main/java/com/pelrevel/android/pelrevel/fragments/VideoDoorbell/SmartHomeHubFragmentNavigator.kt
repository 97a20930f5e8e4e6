/*
 * Adds jumpToStep to FragmentNavigator so a host can go straight to a given hub setup step.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import com.pelrevel.android.pelrevel.utils.SmartHomeHubSetupController

interface SmartHomeHubFragmentNavigator : FragmentNavigator {
  fun jumpToStep(step: SmartHomeHubSetupController.SmartHomeHubSetupStep)
  override fun onBack()
  override fun onNext()
}
