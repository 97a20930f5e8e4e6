/*
 * Lets the user choose a Wi-Fi network from one of two sources: the hub's site survey, which is
 * requested through ApiManager and answered on the event bus, or the phone's own Wi-Fi scan, which
 * arrives through the access-point listener callback. startWifiScan picks the source from the
 * subscription state and isSiteSurveyDisabled. It gates the phone scan on location permission and
 * location settings, and the result launchers registered in onCreate rerun the scan when the user
 * grants them. Each finished scan or failure calls showNetworkList and syncProgressVisibility to
 * swap the progress layout for the list. Picking a network stores its ssid, an empty password and
 * a security type, then calls navigateNext.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.database.DataSetObserver
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.adapters.WifiNetworksAdapter
import com.pelrevel.android.pelrevel.adapters.WifiSiteSurveyNetworkAdapter
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.databinding.FragmentAddDoorbellWirelessOnboardSelectionBinding
import com.pelrevel.android.pelrevel.events.WifiSiteSurveyResponseEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraWirelessFragment
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.manager.definition.AvailableAccessPointListUpdateListener
import com.pelrevel.android.pelrevel.manager.definition.SummaryScanResult
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.model.domain.transport.WifiSiteSurveyResponse
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.phone.R as CR
import java.util.Locale
import javax.inject.Inject

/**
 * Open so subclasses can override the three open properties below; isAddCameraFlow defaults to
 * true only when the instance is an AddCameraWirelessFragment.
 */
open class AddDoorbellWirelessSelectionFragment : AddDoorbellFragment(),
    AvailableAccessPointListUpdateListener {

    /**
     * Holds the phone scan results. It is created in onCreateView with a null list and filled by
     * accessPointListAvailable or by the startScan fallback.
     */
    lateinit var androidWifiAdapter: WifiNetworksAdapter
    /**
     * On RESULT_OK from the location-settings dialog, the scan is rerun with the same source
     * choice.
     */
    lateinit var resultLocationSettings: ActivityResultLauncher<IntentSenderRequest>
    /**
     * Protected so subclasses can launch the same permission request.
     */
    protected lateinit var resultLocationPermission: ActivityResultLauncher<Array<String>>
    lateinit var adapter: WifiSiteSurveyNetworkAdapter
    /**
     * Set from the id that requestHppWifiSiteSurvey returns, so handlePushApiFailure reacts only
     * to this survey's failure. It is cleared when a survey response or a matching failure
     * arrives.
     */
    private var siteSurveyRequestId: String? = null
    /**
     * Refreshed from cameraProvider.findAllHubs at the start of every scan, so the survey adapter
     * built in onCreateView gets the list from the scan started just before it.
     */
    var allHubs: List<Camera>? = null
    var camera: Camera? = null

    @Inject
    lateinit var cameraProvider: CameraProvider

    /** Page heading shown at the top of the Wi-Fi selection view. */
    open val titleStringRes: Int
        get() = CR.string.connect_your_hd_doorbell_to_wifi
    /** When true, networks come from the phone's own Wi-Fi scan instead of the hub's site survey. */
    open val isSiteSurveyDisabled: Boolean
        get() = false
    /** When true, only WPA (non-EAP) networks on the 2.4 GHz band are listed. */
    open val isAddCameraFlow: Boolean
        get() = this is AddCameraWirelessFragment

    val binding: FragmentAddDoorbellWirelessOnboardSelectionBinding by lifecycleViewBinding {
        FragmentAddDoorbellWirelessOnboardSelectionBinding.inflate(layoutInflater)
    }

    /**
     * Final, so subclasses can't change the order. Activity Result launchers must be registered
     * here, before the fragment is started, or launching them later fails.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultLocationSettings = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                startWifiScan(isSiteSurveyDisabled)
            } else {
                Toast.makeText(
                    requireActivity(),
                    getString(CR.string.location_permission_required_for_function_not_enabled_or_denied),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // The condition reduces to fine location being granted, so coarse alone takes the toast
        // branch.
        resultLocationPermission = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
            val allPermissionsGranted = granted[android.Manifest.permission.ACCESS_FINE_LOCATION] == true ||
                    (granted[android.Manifest.permission.ACCESS_FINE_LOCATION] == true &&
                            granted[android.Manifest.permission.ACCESS_COARSE_LOCATION] == true)
            // for WifiManager to return scan results location permission should be given, if permission is already granted we continue to scan.
            if (allPermissionsGranted) {
                startWifiScan(isSiteSurveyDisabled)
            } else {
                Toast.makeText(
                    requireActivity(),
                    getString(CR.string.location_permission_required_for_function_not_enabled_or_denied),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection has to happen before startWifiScan below, which reads cameraProvider.
        PelreVelApplication.appComponent.inject(this)

        val context: Context = binding.root.context

        androidWifiAdapter = WifiNetworksAdapter(context, null)
        // Clears any earlier choice; security -1 stands until a network is picked.
        setSsid("")
        setPassword("")
        setSecurity(-1)
        binding.onboardFragmentHeaderTitle.setText(titleStringRes)
        binding.wifiSelectionView.visibility = View.VISIBLE
        binding.retryBtn.visibility = View.GONE
        binding.title.visibility = View.GONE
        // The scan starts before the survey adapter exists, which fills allHubs for it.
        startWifiScan(isSiteSurveyDisabled)
        setupProgressView()
        binding.addNetworkBtn.visibility = View.VISIBLE
        binding.addNetworkBtn.setOnClickListener {
            navigateNext()
        }
        adapter = WifiSiteSurveyNetworkAdapter(binding.root.context, allHubs)

        // Shows the empty-state text when the survey found nothing, then reveals the network list.
        adapter.registerDataSetObserver(object : DataSetObserver() {
            // Only shows the empty-state text and never hides it; startWifiScan hides it at the
            // start of each scan.
            override fun onChanged() {
                if (adapter.sites.size < 1) {
                    binding.noNetworkFound.visibility = View.VISIBLE
                }
                syncProgressVisibility()
                showNetworkList()
            }
        })

        // Same test as in startWifiScan, so the list shows the adapter of the source that was
        // actually scanned.
        if (ApplicationStateManager.getInstance().isSubscriptionInactive || isSiteSurveyDisabled) {
            binding.baseSsidListView.adapter = androidWifiAdapter
            binding.baseSsidListView.setOnItemClickListener { _, _, position, _ ->
                setSsid(androidWifiAdapter.results[position].ssid.orEmpty())
                setPassword("")
                // Security comes from looking up the stored ssid in NetworkConnectionManager, not
                // from the picked entry's own fields.
                setSecurity(NetworkConnectionManager.getSecurityType(ssid.orEmpty()))
                navigateNext()
            }
        } else {
            binding.baseSsidListView.adapter = adapter
            binding.baseSsidListView.setOnItemClickListener { _, _, position, _ ->
                val site: WifiSiteSurveyResponse.Site = adapter.sites[position]
                setSsid(site.ssid)
                setPassword("")
                setSecurity(NetworkConnectionManager.getSecurityType(ssid.orEmpty()))
                navigateNext()
            }
        }
        // Reruns the full scan, including the permission and location-settings checks.
        binding.retryBtn.setOnClickListener { startWifiScan(isSiteSurveyDisabled) }
        return binding.root
    }

    /**
     * Paired with onStart, so scan callbacks reach this fragment only while it is started.
     */
    final override fun onStop() {
        super.onStop()
        NetworkConnectionManager.getInstance().removeAvailableAccessPointListUpdateListener(this)
    }

    final override fun onPause() {
        super.onPause()
        // Paired with onResume; survey and failure events posted while the fragment is paused
        // don't reach it.
        BusProvider.getInstance().unregister(this)
    }

    final override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
        // Reapplies the progress texts and colours on every resume and hides the empty-state text.
        setupProgressView()
    }

    final override fun onStart() {
        super.onStart()
        NetworkConnectionManager.getInstance().addAvailableAccessPointListUpdateListener(this)
    }

    /**
     * The camera flow keeps only WPA, non-enterprise networks on the 2.4 GHz band.
     */
    final override fun accessPointListAvailable() {
        // The camera flow only lists WPA, non-enterprise networks on the 2.4 GHz band.
        val results = NetworkConnectionManager.getInstance().copyScanResults()

        if (isAddCameraFlow) {
            val filteredResults: ArrayList<SummaryScanResult> = ArrayList()
            for (scanResult in results) {
                // Entries with null capabilities are skipped in the camera flow.
                val capabilities = scanResult.capabilities ?: continue
                // The match is case-insensitive. For example, "[WPA2-PSK-CCMP][ESS]" at 2437 MHz
                // is kept, "[WPA2-EAP-CCMP]" at 2437 is dropped for EAP, the same PSK network at
                // 5180 is dropped for its band, and an open network is dropped for lacking WPA.
                if (capabilities.uppercase(Locale.getDefault()).contains("WPA")
                    && !capabilities.uppercase(Locale.getDefault()).contains("EAP")
                    && (scanResult.frequency in WIFI_24_BAND_LOWER_FREQ..WIFI_24_BAND_UPPER_FREQ)
                ) {
                    filteredResults.add(scanResult)
                }
            }
            androidWifiAdapter.setNetworks(filteredResults)
        } else {
            androidWifiAdapter.setNetworks(results)
        }
        androidWifiAdapter.notifyDataSetChanged()
        // Toggles the empty-state text both ways, unlike the survey observer.
        if (androidWifiAdapter.results.isNotEmpty()) {
            binding.noNetworkFound.visibility = View.GONE
        } else {
            binding.noNetworkFound.visibility = View.VISIBLE
        }
        syncProgressVisibility()
        showNetworkList()
    }

    @Subscribe
    open fun onWifiSiteSurveyResponseEvent(wifiSiteSurveyResponseEvent: WifiSiteSurveyResponseEvent) {
        handleSiteSurveyResponse(wifiSiteSurveyResponseEvent)
    }

    fun handleSiteSurveyResponse(wifiSiteSurveyResponseEvent: WifiSiteSurveyResponseEvent) {
        // Any response is accepted without comparing its id; clearing the id stops a later failure
        // event from matching this finished survey.
        siteSurveyRequestId = null
        val sites = wifiSiteSurveyResponseEvent.siteList
        if (isAddCameraFlow) {
            val filteredSites = ArrayList<WifiSiteSurveyResponse.Site>()
            for (site in sites) {
                // In the camera flow, only WPA/WPA2 or WPA2 sites on 2.4 GHz are kept; every other
                // mode or band is dropped.
                if (site.isWPAWPA2EncryptionMode || site.isWPA2EncryptionMode) {
                    if (site.is24GhzNetwork) {
                        filteredSites.add(site)
                    }
                }
            }
            adapter.setSites(filteredSites)
        } else {
            adapter.setSites(sites)
        }
    }

    @Subscribe
    open fun onPushApiFailureEvent(pushApiFailureEvent: PushApiFailureEvent) {
        handlePushApiFailure(pushApiFailureEvent)
    }

    fun handlePushApiFailure(pushApiFailureEvent: PushApiFailureEvent) {
        // When no survey is pending the id is null, so a failure event whose request id is also
        // null still matches here.
        if (pushApiFailureEvent.getRequestId() == siteSurveyRequestId) {
            siteSurveyRequestId = null
            // getString and the error dialog need an attached fragment, so a detached fragment
            // only clears the id.
            if (isAdded) {
                showNetworkList()
                syncProgressVisibility()
                val message: String? = getString(CR.string.base_wifi_error_site_survey)
                ErrorDialogFragment.showErrorMessages(
                    activity,
                    message ?: getString(CR.string.unknown_error_occurred)
                )
            }
        }
    }

    fun showNetworkList() {
        // Shows the list and hides the progress layout; it doesn't decide whether the empty-state
        // text shows.
        binding.baseSsidListView.visibility = View.VISIBLE
        binding.viewProgressTitleDetailLayout.progressLayout.visibility = View.GONE
    }

    /**
     * Resets the view to its loading state, then either asks the hub for a site survey or starts a
     * phone scan. The phone scan goes through the permission and location checks and ends in the
     * Context overload.
     */
    fun startWifiScan(disableSiteSurvey: Boolean) {
        allHubs = cameraProvider.findAllHubs()
        binding.title.visibility = View.GONE
        binding.retryBtn.visibility = View.GONE
        binding.baseSsidListView.visibility = View.GONE
        binding.viewProgressTitleDetailLayout.progressLayout.visibility = View.VISIBLE
        binding.noNetworkFound.visibility = View.GONE
        binding.viewProgressTitleDetailLayout.detail.setText(CR.string.retrieving_wifi_information)
        // With no context (the fragment is detached), only the view reset above happens and no
        // scan starts.
        val context: Context? = context
        if (context != null) {
            if (ApplicationStateManager.getInstance()
                    .isSubscriptionInactive || disableSiteSurvey
            ) {
                // On Q and later, fine location alone gates the scan; below Q, either fine or
                // coarse is enough. Both paths request both permissions, and a grant reruns this
                // method through resultLocationPermission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(
                            requireContext(),
                            android.Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        resultLocationPermission.launch(arrayOf(
                            android.Manifest.permission.ACCESS_COARSE_LOCATION,
                            android.Manifest.permission.ACCESS_FINE_LOCATION
                        ))
                    } else {
                        startWifiScan(context)
                    }
                } else if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        requireContext(),
                        android.Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    resultLocationPermission.launch(
                        arrayOf(
                            android.Manifest.permission.ACCESS_COARSE_LOCATION,
                            android.Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    )
                } else {
                    startWifiScan(context)
                }
            } else {
                // The timeout comes from an integer resource, and the reply arrives later as a
                // WifiSiteSurveyResponseEvent or a PushApiFailureEvent carrying this id.
                siteSurveyRequestId = ApiManager.getInstance().requestHppWifiSiteSurvey(
                    resources.getInteger(CR.integer.add_camera_site_survey_first_timeout)
                )
                // A null or empty id means no survey is in flight, so the list (possibly empty)
                // and retry button are shown along with an error.
                if (StringUtils.isNullOrEmpty(siteSurveyRequestId)) {
                    showNetworkList()
                    syncProgressVisibility()
                    val message: String? = getString(CR.string.failed_to_communicate_with_server_please_try_again)
                    ErrorDialogFragment.showErrorMessages(
                        activity,
                        message ?: getString(CR.string.unknown_error_occurred)
                    )
                }
            }
        }
    }

    /**
     * Sets the progress texts and grey colour, and hides the empty-state text; it touches neither
     * list nor progress visibility.
     */
    fun setupProgressView() {
        binding.viewProgressTitleDetailLayout.title.setText(CR.string.please_wait_ellipsis)
        binding.viewProgressTitleDetailLayout.detail.setText(CR.string.retrieving_wifi_information)
        val progressColor = ContextCompat.getColor(
            binding.viewProgressTitleDetailLayout.root.context,
            CR.color.legacy_dtv_grey
        )
        binding.viewProgressTitleDetailLayout.title.setTextColor(progressColor)
        binding.viewProgressTitleDetailLayout.detail.setTextColor(
            ContextCompat.getColor(
                binding.viewProgressTitleDetailLayout.root.context,
                CR.color.legacy_dtv_grey
            )
        )
        binding.viewProgressTitleDetailLayout.progressLayout.setBackgroundResource(CR.color.transparent)
        binding.noNetworkFound.visibility = View.GONE
    }

    /**
     * Copies wifiSelectionView's visibility onto title and retry. onCreateView sets it VISIBLE, so
     * both appear after every completed or failed scan, and startWifiScan hides them again.
     */
    fun syncProgressVisibility() {
        binding.title.visibility = binding.wifiSelectionView.visibility
        binding.retryBtn.visibility = binding.wifiSelectionView.visibility
    }

    /**
     * Makes sure location services are on before the phone scan, since scan results depend on
     * them; permission is already handled by the caller.
     */
    protected fun startWifiScan(context: Context) {
        if (!SystemUtils.isLocationEnabled2(context)) {
            // build location settings request
            val locationRequest = LocationRequest()
            // Low-power priority is enough here, because the request only serves to check whether
            // location settings are satisfied.
            locationRequest.priority = LocationRequest.PRIORITY_LOW_POWER
            val builder = LocationSettingsRequest.Builder()
            builder.addLocationRequest(locationRequest)
            val locationSettingsRequest = builder.build()

            // perform location setting request
            val settingsClient = LocationServices.getSettingsClient(requireActivity())
            settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnCompleteListener { task ->
                    try {
                        // Throws ApiException when the settings are not satisfied; on success, the
                        // list waits for accessPointListAvailable instead of being updated here.
                        task.getResult(ApiException::class.java)
                        NetworkConnectionManager.getInstance().wifiManager.startScan()
                    } catch (exception: ApiException) {
                        // A resolvable failure opens the system dialog through
                        // resultLocationSettings. Any other failure shows the list with a toast.
                        if (exception is ResolvableApiException) {
                            resultLocationSettings.launch(
                                IntentSenderRequest.Builder(exception.resolution).build()
                            )
                        } else {
                            showNetworkList()
                            syncProgressVisibility()
                            Toast.makeText(
                                requireActivity(),
                                getString(CR.string.location_permission_required_for_function_not_enabled_or_denied),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
        } else {
            val networkConnectionManager = NetworkConnectionManager.getInstance()
            // When startScan returns false, the cached results from getWifiScanResults are shown
            // at once; when it returns true, this branch waits for accessPointListAvailable.
            if (!networkConnectionManager.wifiManager.startScan()) {
                androidWifiAdapter.setNetworks(networkConnectionManager.getWifiScanResults())
                androidWifiAdapter.notifyDataSetChanged()
                binding.noNetworkFound.visibility =
                    if (androidWifiAdapter.results.isEmpty()) View.VISIBLE else View.GONE
                syncProgressVisibility()
                showNetworkList()
            }
        }
    }

    companion object {
        /**
         * Inclusive bounds in MHz for the 2.4 GHz check; 2400 and 2500 both pass.
         */
        private const val WIFI_24_BAND_LOWER_FREQ = 2400
        private const val WIFI_24_BAND_UPPER_FREQ = 2500
    }
}
