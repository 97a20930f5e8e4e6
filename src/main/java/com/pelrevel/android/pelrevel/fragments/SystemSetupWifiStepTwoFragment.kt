/*
 * Runs a Wi-Fi site survey through ApiManager, shows the networks it finds in a list, and can
 * switch the screen to a form for entering one network's details. onCreateView builds the view
 * model from the form's views and calls initViews, which wires the buttons and list and starts the
 * first survey. Results and failures arrive as bus events, which are only received between
 * onResume and onPause. pendingSurveyRequestId links a survey request to its failure event. The
 * screen moves between the progress panel, the network list and the config form by switching view
 * visibility.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.adapters.WifiSiteSurveyNetworkAdapter
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupWifiStep2Binding
import com.pelrevel.android.pelrevel.events.WifiSiteSurveyResponseEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.SystemSetupWiFiViewModel
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

/**
 * Second Wi-Fi setup step: lists the networks found by a site survey and lets the user configure one.
 */
class SystemSetupWifiStepTwoFragment : SystemSetupFragment() {
    /**
     * Created in initViews and filled by each survey response; it stays null until initViews has
     * run.
     */
    internal var adapter: WifiSiteSurveyNetworkAdapter? = null
    /**
     * Set in onCreateView; onResume and onPause use it, and the fragment lifecycle calls
     * onCreateView before either of them.
     */
    internal lateinit var updateViewModel: SystemSetupWiFiViewModel
    /**
     * Id returned for the survey in flight. It is null or empty when the request could not be
     * sent, and cleared once a response or a matching failure arrives.
     */
    private var pendingSurveyRequestId: String? = null
    internal val binding by lifecycleViewBinding { FragmentSystemSetupWifiStep2Binding.inflate(layoutInflater) }
    /**
     * True while the network list section is showing, which is from initViews until
     * showWifiConfigView hides it.
     */
    val initiallyHidden get() = binding.wifiSelectionView.visibility == View.VISIBLE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        PelreVelApplication.getAppComponent()
        updateViewModel = SystemSetupWiFiViewModel(
                binding.root.context,
                binding.wifiSecurity,
                binding.wifiSsidText,
                binding.wifiPasswordText,
                binding.btnSaveWirelessInfo)
        initViews()
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Stopping the bus subscription here means survey events sent while paused never reach the
        // handlers below; onResume registers it again.
        BusProvider.instance.unregister(this)
        updateViewModel.unregister()
    }

    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(this)
        updateViewModel.register()
    }

    internal fun initViews() {
        binding.wifiConfigView.visibility = View.GONE
        binding.wifiSelectionView.visibility = View.VISIBLE
        binding.retryBtn.visibility = View.GONE
        binding.btnSaveWirelessInfo.visibility = View.GONE
        binding.onboardFragmentHeaderDescription.setText(R.string.configure_base_fragment_description)
        startSiteSurvey()
        binding.viewProgressLayout.titleView.setText(R.string.please_wait_ellipsis)
        binding.viewProgressLayout.detailView.setText(R.string.retrieving_wifi_information)
        binding.viewProgressLayout.titleView.setTextColor(resources.getColor(R.color.legacy_dtv_grey))
        binding.viewProgressLayout.detailView.setTextColor(resources.getColor(R.color.legacy_dtv_grey))
        binding.viewProgressLayout.containerLayout.setBackgroundResource(R.color.transparent)
        binding.noNetworkFound.visibility = View.GONE
        binding.btnSaveWirelessInfo.visibility = View.GONE
        binding.addNetworkBtn.visibility = View.VISIBLE
        binding.btnSaveWirelessInfo.visibility = View.GONE
        binding.addNetworkBtn.setOnClickListener(WifiStepTwoClickListener(this, 0))
        adapter = WifiSiteSurveyNetworkAdapter(binding.root.context)
        binding.baseSsidListView.setAdapter(adapter)
        binding.baseSsidListView.onItemClickListener = WifiNetworkClickListener(this)
        binding.retryBtn.setOnClickListener(WifiStepTwoClickListener(this, 1))
    }

    /**
     * The retry button shows while the network list section is visible and hides while the config
     * form is showing.
     */
    private fun syncLoadingVisibility() {
        binding.retryBtn.visibility = binding.wifiSelectionView.visibility
    }

    /**
     * Hides the list and shows the progress panel, then asks for a survey with a timeout taken
     * from an integer resource.
     */
    fun startSiteSurvey() {
        binding.retryBtn.visibility = View.GONE
        binding.baseSsidListView.visibility = View.GONE
        binding.viewProgressLayout.containerLayout.visibility = View.VISIBLE
        binding.noNetworkFound.visibility = View.GONE
        binding.btnSaveWirelessInfo.visibility = View.GONE
        binding.viewProgressLayout.detailView.setText(R.string.retrieving_wifi_information)
        pendingSurveyRequestId = ApiManager.instance.requestHppWifiSiteSurvey(
                resources.getInteger(R.integer.add_camera_site_survey_first_timeout))
        // An empty id means no request is pending and no event will end the wait, so the progress
        // panel is swapped back for the list here.
        if (StringUtils.isNullOrEmpty(pendingSurveyRequestId)) {
            showNetworkList()
            syncLoadingVisibility()
            val message: String? = getString(R.string.failed_to_communicate_with_server_please_try_again)
            ErrorDialogFragment.showErrorMessages(activity, message ?: getString(R.string.unknown_error_occurred))
        }
    }

    @Subscribe
    fun onPushApiFailureEvent(pushApiFailureEvent: PushApiFailureEvent) {
        // Failures for other requests are ignored; after a retry, a late failure for the earlier
        // id no longer matches the new one.
        if (pushApiFailureEvent.requestId != pendingSurveyRequestId) {
            return
        }
        // Cleared before the isAdded check, so a failure that arrives after the fragment is
        // detached still clears the pending request.
        pendingSurveyRequestId = null
        if (!isAdded) {
            return
        }
        showNetworkList()
        syncLoadingVisibility()
        val message: String? = getString(R.string.base_wifi_error_site_survey)
        ErrorDialogFragment.showErrorMessages(activity, message ?: getString(R.string.unknown_error_occurred))
    }

    @Subscribe
    fun onWifiSiteSurveyResponseEvent(wifiSiteSurveyResponseEvent: WifiSiteSurveyResponseEvent) {
        // No request-id check is made here, so any survey response fills the list and clears the
        // pending id.
        pendingSurveyRequestId = null
        syncLoadingVisibility()
        showNetworkList()
        val sites = wifiSiteSurveyResponseEvent.siteList
        adapter?.setSites(sites)
        // A null adapter counts as zero sites, so both an empty site list and a missing adapter
        // show the no-network message.
        if ((adapter?.sites?.size ?: 0) < 1) {
            binding.noNetworkFound.visibility = View.VISIBLE
        }
    }

    fun showWifiConfigView() {
        binding.onboardFragmentHeaderDescription.setText(R.string.configure_base_fragment_description_two)
        binding.wifiConfigView.visibility = View.VISIBLE
        binding.wifiSelectionView.visibility = View.GONE
        // Hides retry directly, which matches syncLoadingVisibility now that the selection view is
        // gone.
        binding.retryBtn.visibility = View.GONE
        binding.addNetworkBtn.visibility = View.GONE
        binding.btnSaveWirelessInfo.visibility = View.VISIBLE
    }

    /**
     * Leaves the retry button alone, which is why callers follow this with syncLoadingVisibility.
     */
    fun showNetworkList() {
        binding.baseSsidListView.visibility = View.VISIBLE
        binding.viewProgressLayout.containerLayout.visibility = View.GONE
    }

    companion object
}
