/*
 * Shows the screen where the user names the hub, pre-filling the name field from the city in the
 * stored site profile. The primary button hands off to SetupHubClickListener with code 0. The
 * result of saving arrives later as a bus event: success moves to the next step, and failure shows
 * a warning. The fragment is registered on the bus only between onResume and onPause, so events
 * that arrive while it is paused are not handled.
 */
package com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub

import com.pelrevel.android.pelrevel.models.SiteProfile
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupV4NameSensorBinding
import com.pelrevel.android.pelrevel.events.SetBaseConfigFailedEvent
import com.pelrevel.android.pelrevel.events.SetBaseConfigSuccessEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

import javax.inject.Inject

class SystemSetupSmartHomeHubNameYourHubFragment : AddDoorbellFragment() {

    @Inject lateinit var baseProvider: BaseProvider

    @Inject lateinit var siteProfileProvider: SiteProfileProvider

    val binding by lifecycleViewBinding {
        FragmentSystemSetupV4NameSensorBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection has to happen here, before onViewCreated reads siteProfileProvider; otherwise
        // the lateinit access would throw.
        PelreVelApplication.appComponent.inject(this)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        BusProvider.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.let {
            with(it.viewInfo) {
                titleView.text = getString(R.string.tip_for_you)
                descriptionView.text = getString(R.string.name_your_hub_tip_desc)
            }
            // The cast has no null check, so a site profile must already exist when this screen
            // opens; if find returns null or another type, the cast throws.
            val siteProfile = siteProfileProvider.find() as SiteProfile
            val siteCity = siteProfile.city
            // The city is passed as the format argument of the default-name string, so the
            // suggested name depends on the site's city.
            it.deviceNameEditText.setText(getString(R.string.smart_home_hub_default_name, siteCity))
            it.deviceNameLabel.text = getString(R.string.smart_home_hub_name)
            it.onboardFragmentHeaderTitle.text = getString(R.string.name_your_smart_home_hub)
            it.onboardFragmentHeaderDescription.text = getString(R.string.create_an_identifying_name_for_your_hub)
            // The same listener class is used with code 1 by the Bluetooth screen, so the code is
            // what separates this screen's action.
            it.primaryActionButton.setOnClickListener(SetupHubClickListener(this, 0))
        }
    }

    @Subscribe
    fun onSuccessEvent(event: SetBaseConfigSuccessEvent) {
        navigateNext()
    }

    /**
     * On failure the fragment stays on this screen with its inputs intact, so the user can press
     * the button again.
     */
    @Subscribe
    fun onFailureEvent(event: SetBaseConfigFailedEvent) {
        ToastHelper.showWarning(getString(R.string.failed_to_communicate_with_server_please_try_again))
    }
}
