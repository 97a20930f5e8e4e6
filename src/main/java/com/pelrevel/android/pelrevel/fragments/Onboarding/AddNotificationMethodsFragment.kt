/*
 * Onboarding step for notification methods. Each view creation restores the saved bundle, sets the
 * header image and marks the step not busy. initViews then marks the step complete and sends the
 * SET_NOTIFICATIONS_1 setup stage to the server. Back navigation depends on subscription state,
 * and saveState and loadData are empty.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentOnboardingNotificationMethodsBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R

class AddNotificationMethodsFragment : OnboardingFragment() {

    private val binding: FragmentOnboardingNotificationMethodsBinding by lifecycleViewBinding {
        FragmentOnboardingNotificationMethodsBinding.inflate(layoutInflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This restores fragmentBundle first, because initViews later passes it to
        // notifyStepComplete.
        restoreFragmentBundle(savedInstanceState)

        PelreVelApplication.getAppComponent()

        ViewUtils.setImageResource(binding.onboardFragmentHeaderImage, R.drawable.onboarding_notification)

        notifyStepNotBusy()

        return binding.root
    }

    override fun isBackAllowed(): Boolean {
        // Back is refused while the subscription is inactive.
        return !ApplicationStateManager.instance.isSubscriptionInactive
    }

    override fun initViews() {
        // The step is reported complete before the stage update is sent, without waiting for any
        // server response.
        notifyStepComplete(fragmentBundle)
        ApiManager.instance.updateSystemSetup(SystemSetupStageRequest.Stage.SET_NOTIFICATIONS_1)
    }

    /**
     * This step has no state to save and no data to load.
     */
    override fun saveState() {}
    override fun loadData() {}
}
