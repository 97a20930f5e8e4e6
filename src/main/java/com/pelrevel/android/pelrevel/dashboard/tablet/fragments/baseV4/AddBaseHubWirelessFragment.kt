/*
 * Screen that lists Wi-Fi networks for adding a base hub, with the source chosen by
 * ApplicationStateManager.isSubscriptionInactive. When the subscription is inactive, it asks for
 * location permission, starts a local scan through NetworkConnectionManager, and receives results
 * through accessPointListAvailable into wifiNetworksAdapter while started. Otherwise it asks
 * ApiManager for a site survey and keeps the request id. The survey's outcome arrives as RxBus
 * events while the screen is resumed and is fed to wifiSiteSurveyNetworkAdapter, whose observer
 * ends the progress state. startNetworkScan switches the view into its progress state, and
 * hideProgressLayout and updateNoNetworkVisibility switch it back.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4

import android.Manifest
import android.content.pm.PackageManager
import android.database.DataSetObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.adapters.WifiNetworksAdapter
import com.pelrevel.android.pelrevel.adapters.WifiSiteSurveyNetworkAdapter
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.databinding.FragmentWirelessSelectionBinding
import com.pelrevel.android.pelrevel.events.WifiSiteSurveyResponseEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.manager.definition.AvailableAccessPointListUpdateListener
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R
import app.settings.AddBaseHubClickListener
import app.settings.AddBaseHubItemClickListener
import javax.inject.Inject
import androidx.fragment.app.FragmentManager
import com.pelrevel.android.pelrevel.models.Camera

class AddBaseHubWirelessFragment :
    BaseV4HubSettingsFragment<FragmentWirelessSelectionBinding>(),
    AvailableAccessPointListUpdateListener {

    /**
     * Refreshed by each startNetworkScan and cast to List<Camera> when the site-survey adapter is
     * built.
     */
    var allHubs: List<*>? = null
    /**
     * Assigned in onCreate because registerForActivityResult must run before the fragment is
     * started.
     */
    private lateinit var requestLocationPermissionsLauncher: ActivityResultLauncher<String>

    var selectedSsid = ""
    var wifiNetworksAdapter: WifiNetworksAdapter? = null
    var wifiSiteSurveyNetworkAdapter: WifiSiteSurveyNetworkAdapter? = null
    /**
     * Holds the id of the pending site survey and is used to match failure events. It is null once
     * a response or a matching failure arrives, and null or empty if the request could not be
     * sent.
     */
    private var siteSurveyRequestId: String? = null
    /**
     * Set in prepareViews. Reading it earlier, for example from startNetworkScan, throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var cameraProvider: CameraProvider

    /**
     * Nothing on this screen is held as a pending edit, so the settings base class never sees
     * changes to save.
     */
    override fun hasChanges(): Boolean  = false

    override fun saveChanges() {}

    /**
     * Called between onStart and onStop, while this fragment is a registered listener, and by
     * startNetworkScan when the system refuses a scan.
     */
    override fun accessPointListAvailable() {
        // Before onViewCreated the adapter is null and the scan results are dropped.
        wifiNetworksAdapter?.setNetworks(
            NetworkConnectionManager.instance.copyScanResults())
        wifiNetworksAdapter?.let { adapter ->
            adapter.notifyDataSetChanged()

            // An empty scan still hides the progress layout below, so the user sees the no-network
            // message instead of a spinner.
            if (adapter.results.isNotEmpty()) {
                binding.noNetworkFound.visibility = View.GONE
            } else {
                binding.noNetworkFound.visibility = View.VISIBLE
            }
        }
        updateNoNetworkVisibility()
        hideProgressLayout()
    }

    override fun onStart() {
        super.onStart()
        // Listening only from onStart to onStop keeps scan callbacks away from a stopped fragment.
        NetworkConnectionManager.instance.addAvailableAccessPointListUpdateListener(
            this
        )
    }

    override fun onResume() {
        super.onResume()
        // Because the bus is registered only while resumed, survey events posted while paused
        // never reach the @Subscribe methods.
        BusProvider.instance.register(this)
        showSearchingProgress()
    }

    override fun onStop() {
        super.onStop()
        NetworkConnectionManager.instance.removeAvailableAccessPointListUpdateListener(
            this
        )
    }

    override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A grant retries the scan. A refusal closes the whole activity, since the
        // inactive-subscription path cannot list networks without location.
        requestLocationPermissionsLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { result: Boolean? ->
            if (result!!) {
                startNetworkScan()
            } else {
                requireActivity().finish()
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
            // The help icon is set with a null listener.
            navigationBar.setRightImageWithListener(
                R.drawable.ic_icon_question,
                null
            )
            navigationBar.setTitleRes(R.string.device_settings)

        // This must be created before startNetworkScan, because a refused Wi-Fi scan calls
        // accessPointListAvailable straight away and that fills this adapter.
        wifiNetworksAdapter = WifiNetworksAdapter(requireActivity(), null)
        binding.retryBtn.visibility = View.GONE
        // This runs before the site-survey adapter is built so allHubs is already loaded when it
        // is passed in at 208.
        startNetworkScan()
        showSearchingProgress()

        binding.addNetworkBtn?.apply {
            visibility = View.VISIBLE
            setOnClickListener(AddBaseHubClickListener(this@AddBaseHubWirelessFragment, 0))
        }

        wifiSiteSurveyNetworkAdapter =
            activity?.let { WifiSiteSurveyNetworkAdapter(it, allHubs as List<Camera>?) }
        wifiSiteSurveyNetworkAdapter?.apply {
            registerDataSetObserver(object : DataSetObserver() {
                // Runs when the survey adapter reports changed data, for example after setSites,
                // and ends the progress state.
                override fun onChanged() {
                    val sites = sites
                    // Zero sites shows the no-network message.
                    if (sites.size < 1) {
                        binding.noNetworkFound.visibility = View.VISIBLE
                    }
                    updateNoNetworkVisibility()
                    hideProgressLayout()
                }
            })
        }

        // The same flag picks the scan path in startNetworkScan, so the list shows the adapter
        // that its scan fills. The click listener gets 0 with the Wi-Fi adapter and 1 with the
        // survey adapter.
        if (ApplicationStateManager.getSharedInstance().isSubscriptionInactive) {
            binding.baseSsidList?.adapter = wifiNetworksAdapter
            binding.baseSsidList?.onItemClickListener = AddBaseHubItemClickListener(this, 0)
        } else {
            binding.baseSsidList?.adapter = wifiSiteSurveyNetworkAdapter
            binding.baseSsidList?.onItemClickListener = AddBaseHubItemClickListener(this, 1)
        }

        binding.retryBtn.setOnClickListener(AddBaseHubClickListener(this@AddBaseHubWirelessFragment, 1))
    }

    fun hideProgressLayout() {
        binding.baseSsidList!!.visibility = View.VISIBLE
        val progressLayout: LinearLayout? =
            binding
                .root.findViewById(R.id.progress_layout)
        // The progress layout is looked up by id and may be absent, hence the null check.
        if (progressLayout != null) {
            progressLayout.visibility = View.GONE
        }
    }

    fun startNetworkScan() {
        allHubs = cameraProvider.findAllHubs()

        // Hides the title, retry button, list and no-network message and shows the progress
        // layout. hideProgressLayout and updateNoNetworkVisibility undo this.
        binding.title.visibility = View.GONE
        binding.retryBtn.visibility = View.GONE
        binding.baseSsidList!!.visibility = View.GONE
        val progressLayout: LinearLayout? = binding.root.findViewById(R.id.progress_layout)
        progressLayout?.visibility = View.VISIBLE
        binding.noNetworkFound.visibility = View.GONE
        binding.root
            .findViewById<DTVTextView>(R.id.progress_detail)
            .setText(R.string.retrieving_wifi_information)
        val applicationStateManager = ApplicationStateManager.getSharedInstance()
        if (applicationStateManager.isSubscriptionInactive) {
            // Permission is requested only when neither fine nor coarse location is granted, and
            // only coarse is asked for. The launcher's result calls this method again.
            if (applicationStateManager.isSubscriptionInactive &&
                ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestLocationPermissionsLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
            } else {
                val networkConnectionInstance = NetworkConnectionManager.instance
                // If the system refuses to scan, the cached results are shown at once so the
                // progress layout does not stay up. Otherwise results wait for the manager's
                // listener callback.
                if (!networkConnectionInstance.wifiManager.startScan()) {
                    accessPointListAvailable()
                }
            }
        } else {
            siteSurveyRequestId =
                ApiManager.instance.requestHppWifiSiteSurvey(
                    resources.getInteger(R.integer.add_camera_site_survey_first_timeout)
                )
            // A null or empty id means the request was not sent, so the error is shown now instead
            // of waiting for an event.
            if (StringUtils.isNullOrEmpty(siteSurveyRequestId)) {
                hideProgressLayout()
                updateNoNetworkVisibility()
                showErrorDialog(getString(R.string.failed_to_communicate_with_server_please_try_again))
            }
        }
    }

    private fun showErrorDialog(message: String) {
        ErrorDialogFragment.showErrorMessages(
            activity,
            if (message.isBlank()) getString(R.string.unknown_error_occurred) else message
        )
    }

    @Subscribe
    fun onWifiSiteSurveyResponseEvent(wifiSiteSurveyResponseEvent: WifiSiteSurveyResponseEvent) {
        // Clearing the id makes a later failure event for the same request fall through the check
        // in onPushApiFailureEvent.
        siteSurveyRequestId = null
        wifiSiteSurveyNetworkAdapter?.setSites(wifiSiteSurveyResponseEvent.siteList)
    }

    @Subscribe
    fun onPushApiFailureEvent(pushApiFailureEvent: PushApiFailureEvent) {
        // Failures for other requests are ignored.
        if (pushApiFailureEvent.requestId == siteSurveyRequestId) {
            siteSurveyRequestId = null
            // The isAdded check is needed because getString and the binding need the fragment
            // attached.
            if (isAdded) {
                hideProgressLayout()
                updateNoNetworkVisibility()
                showErrorDialog(getString(R.string.base_wifi_error_site_survey))
            }
        }
    }

    /**
     * Resets the progress texts to the grey please-wait state and hides the no-network message. It
     * does not change the progress layout's visibility.
     */
    private fun showSearchingProgress() {
        val rootView = binding.root
        rootView.findViewById<DTVTextView>(R.id.progress_title).apply {
            text = getString(R.string.please_wait_ellipsis)
            setTextColor(ContextCompat.getColor(requireContext(), R.color.legacy_dtv_grey))
        }

        rootView.findViewById<DTVTextView>(R.id.progress_detail).apply {
            text = getString(R.string.retrieving_wifi_information)
            setTextColor(ContextCompat.getColor(requireContext(), R.color.legacy_dtv_grey))
        }
        rootView.findViewById<LinearLayout>(R.id.progress_layout).apply {
            setBackgroundResource(R.color.transparent)
        }
        binding.noNetworkFound.visibility = View.GONE

    }

    /**
     * The title and retry button copy wifiSelectionView's visibility. If that view is VISIBLE,
     * both become VISIBLE, and if it is GONE, both become GONE.
     */
    fun updateNoNetworkVisibility() {
        binding.title.visibility = binding.wifiSelectionView.visibility
        binding.retryBtn.visibility = binding.wifiSelectionView.visibility
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWirelessSelectionBinding {
        return FragmentWirelessSelectionBinding.inflate(inflater)
    }

    override fun prepareViews() {
        // After this, cameraProvider is usable.
        PelreVelApplication.getAppComponent().inject(this)
    }

    companion object {
        @JvmStatic
        fun show(
            fragmentManager: FragmentManager
        ) {
            // A new instance is shown each time, tagged with the class's simple name.
            AddBaseHubWirelessFragment().show(fragmentManager, AddBaseHubWirelessFragment::class.java.simpleName)
        }
    }
}
