/*
 * Lets the user pick a Wi-Fi network for a camera, either from a wireless survey the camera runs
 * or by typing one in by hand. onCreate injects the services and reads the two timeouts.
 * onCreateView then builds a CameraUpdateViewModel that drives the connect form, wires the list
 * and buttons, and starts the survey through refreshWirelessSurvey. The request only starts the
 * scan: results arrive later through onWirelessSurveyDelivered, matched by the camera id, which
 * filters them into the adapter. isSelectingNetwork decides, through updateVisibleLayout, whether
 * the list panel or the connect form shows, and propertyChange copies view-model changes back into
 * the form.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.content.Context
import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.fragment.app.Fragment

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.adapters.AddCameraChooseNetworkAdapter
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.services.CameraWirelessSurveyListener
import com.pelrevel.android.pelrevel.dagger.services.CameraWirelessSurveyNotificationService
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.update.CameraUpdateViewModel
import com.pelrevel.android.pelrevel.databinding.FragmentCameraChooseNetworkBinding
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.helpers.FragmentDismissListener
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.CameraModel
import com.pelrevel.android.pelrevel.rest.camera.CameraWirelessSurveyItem
import com.pelrevel.android.pelrevel.rest.camera.CameraWirelessSurveyResult
import com.pelrevel.android.pelrevel.rest.camera.CameraRestResponseBody
import com.pelrevel.android.pelrevel.rest.camera.PostRefreshSiteSurveyRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.phone.R

import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener

import javax.inject.Inject

import org.jetbrains.annotations.Nullable

/**
 * Serves as the view model's PropertyChangeListener, passed as this when it is built, and as the
 * survey listener registered with notificationService.
 */
class CameraChooseNetworkFragment : Fragment(), PropertyChangeListener, CameraWirelessSurveyListener {
    val binding by lifecycleViewBinding { FragmentCameraChooseNetworkBinding.inflate(layoutInflater) }

    /**
     * Created anew in every onCreateView; since it is lateinit, reading it before the first
     * onCreateView throws.
     */
    lateinit var updateViewModel: CameraUpdateViewModel
        private set

    @Inject lateinit var cameraProvider: CameraProvider

    private lateinit var adapter: AddCameraChooseNetworkAdapter

    /**
     * Looked up once in onCreateView. It stays null when cameraProvider finds nothing for
     * cameraId, and then only the Enterprise filter applies to survey results.
     */
    private var camera: Camera? = null

    /**
     * Read from resources in onCreate and handed to timeoutService.start when the survey request
     * returns 802 while the fragment is resumed.
     */
    private var firstTimeoutMs: Int = 0
    var secondTimeoutMs: Int = 0
    /**
     * True shows the network list and false shows the connect form. onResume calls
     * updateVisibleLayout, so the panel last chosen comes back after a pause.
     */
    var isSelectingNetwork = false

    var dismissListener: FragmentDismissListener? = null

    @Inject lateinit var notificationService: CameraWirelessSurveyNotificationService
    @Inject lateinit var timeoutService: TimeoutService

    /**
     * Read once from the arguments, on first use; missing arguments or a missing key give 0. The
     * same id as text is the requestId that onWirelessSurveyDelivered accepts.
     */
    val cameraId by lazy { arguments?.getLong("ExtraId") ?: 0L }
    /**
     * Hubs from cameraProvider. A survey entry whose SSID equals a hub's front-haul SSID is filled
     * in from that hub's saved settings.
     */
    private var networks: List<Camera> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isSelectingNetwork = true

        // cameraProvider is set by the injection in onCreate, which runs before onCreateView.
        camera = cameraProvider.findById(cameraId) as Camera?

        // connectToNetworkLayout

        updateViewModel = CameraUpdateViewModel(
            activity as BaseActivity,
            cameraId,
            this,
            binding.root
        )

        updateViewModel.setupSsidEditText(binding.connectToNetworkLayout.ssidEditText)
        updateViewModel.setupPasswordEditText(
            binding.connectToNetworkLayout.passwordLayout,
            binding.connectToNetworkLayout.passwordEditText
        )
        updateViewModel.setupSaveWirelessInfoBtn(binding.connectToNetworkLayout.connectToNetworkButton)

        updateViewModel.camera?.also {
            // isWpaOnly is tested first, so a WPA-only camera gets the WPA-only list even when it
            // is also an SCD1R0_29 or OC835 camera.
            val securityId = when {
                it.isWpaOnly -> R.xml.wpa_only_security
                CameraModel.resolveModel(it.model) == CameraModel.SCD1R0_29 || it.isOC835Camera -> R.xml.wpa_wep_key_security
                else -> R.xml.wpa_wep_security
            }
            updateViewModel.setupSecuritySpinner(binding.connectToNetworkLayout.securitySpinner, securityId)
        }

        updateViewModel.setupWepOptionsLayout(binding.connectToNetworkLayout.wepOptionLayout)
        updateViewModel.setupWepOptionsCheckBoxes(
            binding.connectToNetworkLayout.passphraseCheckBox,
            binding.connectToNetworkLayout.asciiKeyCheckBox,
            binding.connectToNetworkLayout.hexKeyCheckBox
        )

        // CLICK LISTENER

        binding.selectANetworkLayout.refreshButton.setOnClickListener { refreshWirelessSurvey() }
        // Opens an empty connect form for a network that is not in the survey.
        binding.selectANetworkLayout.addAnotherNetworkButton.setOnClickListener { adjustUiForNoNetwork() }
        binding.connectToNetworkLayout.helpIcon.setOnClickListener(CameraChooseNetworkClickListener(this, 2))
        binding.selectANetworkLayout.selectBackButton.setOnClickListener(backClickListener)
        binding.connectToNetworkLayout.connectBackButton.setOnClickListener(backClickListener)

        binding.connectToNetworkLayout.asciiKeyCheckBox.setOnCheckedChangeListener { _, isChecked ->
            updateViewModel.handleWepCheckboxChanged(
                binding.connectToNetworkLayout.asciiKeyCheckBox,
                binding.connectToNetworkLayout.passwordEditText,
                isChecked
            )
        }
        binding.connectToNetworkLayout.hexKeyCheckBox.setOnCheckedChangeListener { _, isChecked ->
            updateViewModel.handleWepCheckboxChanged(
                binding.connectToNetworkLayout.hexKeyCheckBox,
                binding.connectToNetworkLayout.passwordEditText,
                isChecked
            )
        }
        binding.connectToNetworkLayout.passphraseCheckBox.setOnCheckedChangeListener { _, isChecked ->
            updateViewModel.handleWepPassphraseCheckboxChanged(
                binding.connectToNetworkLayout.passphraseCheckBox,
                binding.connectToNetworkLayout.passwordEditText,
                isChecked
            )
        }

        // END CLICK LISTENER

        networks = cameraProvider.findAllHubs()

        binding.selectANetworkLayout.progressLayout.also {
            it.progressIcon.setImageResource(R.drawable.wifi_full_black)
            it.progressTitle.setText(R.string.retrieving_available_networks)
            it.progressDescription.setText(R.string.this_may_take_a_moment)
        }

        isSelectingNetwork = true

        // Registers before the survey starts at the end of this method; onResume registers again,
        // and onPause unregisters.
        notificationService.register(this)

        // The adapter gets the hub list now and the survey items later, through setNetworks.
        adapter = AddCameraChooseNetworkAdapter(
            activity,
            networks
        )
        binding.selectANetworkLayout.networkListView.adapter = adapter
        binding.selectANetworkLayout.networkListView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                // Entries that the adapter reports as open are ignored, and the list panel stays
                // shown.
                if (adapter.isOpenNetwork(position)) return
                var ssidText = (adapter.surveyNetworks.getOrNull(position) as CameraWirelessSurveyItem?)?.ssid
                // A hub whose front-haul SSID matches this entry takes precedence over the survey:
                // its saved security, key and SSID fill the form.
                val camera: Camera? = networks.firstOrNull {
                    it.bridgeConfig != null &&
                        it.bridgeConfig.frontHaulSsid == (adapter.surveyNetworks.getOrNull(position) as CameraWirelessSurveyItem?)?.ssid
                }
                var security: Int
                val password: String

                if (camera == null) {
                    // Order matters: "Enterprise" is tested first so a WPA2-Enterprise entry is
                    // not taken as WPA. "None" is matched case-sensitively, WEP and WPA are not.
                    // Enterprise, unknown or missing security returns without leaving the list.
                    // The survey does not tell which WEP, and a spinner always shows an entry: the
                    // form takes one it shows, its own WEP type or else the lists' first WEP (3).
                    security = (adapter.surveyNetworks.getOrNull(position) as CameraWirelessSurveyItem?)?.security?.let {
                        when {
                            it.contains("Enterprise") -> return
                            it.contains("None") -> 0
                            it.uppercase().contains("WEP") -> updateViewModel.security.takeIf { s -> s in 3..6 } ?: 3
                            "WPA" in it.uppercase() -> 2
                            else -> return
                        }
                    } ?: return
                    password = ""
                } else {
                    security = camera.bridgeConfig.frontHaulSecurity
                    password = camera.bridgeConfig.frontHaulPSK
                    ssidText = camera.bridgeConfig.frontHaulSsid
                }

                // Reached only when a security value was found; each early return above leaves the
                // list panel shown.
                isSelectingNetwork = false

                updateVisibleLayout()

                binding.connectToNetworkLayout.headerTextView.setText(R.string.choose_a_wifi_network)

                binding.connectToNetworkLayout.ssidEditText.also {
                    it.setText(ssidText)
                    val signalLevels = SparseIntArray()
                    signalLevels.put(0, 0)
                    signalLevels.put(1, R.drawable.ic_no_signal)
                    signalLevels.put(2, R.drawable.ic_signal_bad)
                    signalLevels.put(3, R.drawable.ic_signal_ok)
                    signalLevels.put(4, R.drawable.ic_signal_good)
                    // The signal is divided by 100, scaled by 4 and truncated. Signal 60 gives
                    // 2.4, index 2, ic_signal_bad; 100 gives index 4, ic_signal_good; below 25
                    // gives index 0, whose value 0 clears the icon. An index with no key also
                    // reads 0 from SparseIntArray, so no icon is shown.
                    val level = ((adapter.surveyNetworks[position] as CameraWirelessSurveyItem).signal.toDouble() / 100.0)
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0,
                        signalLevels[(level * (signalLevels.size() - 1)).toInt()], 0
                    )
                }
                binding.connectToNetworkLayout.passwordEditText.setText(password)

                updateViewModel.also {
                    // Both calls take the same code: the spinner shows it, and the view model
                    // stores it as the chosen security.
                    it.setSpinnerSelection(binding.connectToNetworkLayout.securitySpinner, security)
                    it.setSecurity(security)
                }
            }
        }

        // The first survey starts as soon as the view is built, while the progress panel set up
        // above is visible.
        refreshWirelessSurvey()

        return binding.root
    }

    override fun onPause() {
        super.onPause()

        // Stops a pending survey timeout, so its callback does not fire while the fragment is
        // paused.
        timeoutService.cancel()

        notificationService.unregister(this)

        BusProvider.instance.unregister(this)

        updateViewModel.reset()
    }

    override fun onResume() {
        super.onResume()

        BusProvider.instance.register(this)
        notificationService.register(this)

        // Reapplies isSelectingNetwork, which a click may have changed before the pause.
        updateVisibleLayout()
    }

    fun refreshWirelessSurvey() {
        // Shows the progress panel. A failure or an unexpected code hides it; a resumed 802 leaves
        // it showing for onWirelessSurveyDelivered or the timeout.
        binding.selectANetworkLayout.progressLayout.root.visibility = View.VISIBLE

        // The second argument is cameraId as text, the same text onWirelessSurveyDelivered expects
        // as requestId.
        PostRefreshSiteSurveyRequest(cameraId, cameraId.toString(), false).execute(object : RestRequest.RequestResult<CameraRestResponseBody> {
            override fun onFail(statusCode: Int, errorMessage: String) {
                // The reply can arrive after the fragment is detached, when getString would throw,
                // so the callback then does nothing.
                if (!isAdded) return

                hideSearchProgress()
                showError(
                    getString(R.string.add_camera_error_site_survey) + "\n\n" + errorMessage
                )
            }

            override fun onSuccess(response: CameraRestResponseBody) {
                if (!isAdded) return

                when (val retCode = response.cameraRestResponse.returnCode) {
                    // the survey result is delivered asynchronously
                    802 -> {
                        // When the fragment is not resumed, no timeout starts, and the progress
                        // panel stays until a matching survey is delivered.
                        if (isResumed) {
                            binding.selectANetworkLayout.progressLayout.progressDescription.setText(R.string.this_may_take_a_moment)

                            // start timeout
                            timeoutService.start(firstTimeoutMs, firstTimeoutCallback)
                        }
                    }

                    else -> {

                        // some unknown error returned
                        showError(
                            """${response.cameraRestResponse.message}
[Error code: $retCode]"""
                        )
                        hideSearchProgress()
                    }
                }
            }
        })
    }

    /**
     * Both callbacks are built with the fragment at construction, before any method runs. Code 0
     * is the one refreshWirelessSurvey starts.
     */
    private val firstTimeoutCallback = CameraChooseNetworkTimeoutListener(this, 0)
    val secondTimeoutCallback = CameraChooseNetworkTimeoutListener(this, 1)

    fun hideSearchProgress() {
        binding.selectANetworkLayout.progressLayout.root.visibility = View.GONE
    }

    /**
     * Empties the form, including the signal icon that an earlier list pick set, so nothing from
     * that pick carries over.
     */
    private fun adjustUiForNoNetwork() {
        binding.connectToNetworkLayout.ssidEditText.run {
            setText("")
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        binding.connectToNetworkLayout.passwordEditText.setText("")

        binding.connectToNetworkLayout.headerTextView.setText(R.string.choose_a_wifi_network_or_enter_one_manually)

        isSelectingNetwork = false
        updateVisibleLayout()
    }

    /**
     * Exactly one of the two panels is visible after each call.
     */
    fun updateVisibleLayout() {
        if (isSelectingNetwork) {
            binding.selectANetworkLayout.root.visibility = View.VISIBLE
            binding.connectToNetworkLayout.root.visibility = View.GONE
        } else {
            binding.selectANetworkLayout.root.visibility = View.GONE
            binding.connectToNetworkLayout.root.visibility = View.VISIBLE
        }
    }

    fun showError(errorMessage: String?) {
        Logging.e("showError: $errorMessage")
        // The message is logged as given; a null message falls back to the generic unknown-error
        // text.
        val unknownErrorOccurred = errorMessage ?: getString(R.string.unknown_error_occurred)

        // When the fragment is detached, the message is only logged.
        if (isAdded) ErrorDialogFragment.showErrorMessages(
            activity,
            unknownErrorOccurred
        )
    }

    /**
     * Initialized with the fragment, before onCreateView attaches it to both back buttons.
     */
    private val backClickListener = CameraChooseNetworkClickListener(this, 3)

    /**
     * Reached through RxBus only while the fragment is registered, between onResume and onPause;
     * it only logs.
     */
    @Subscribe
    fun onSetConfigSuccessEvent(@Nullable setConfigSuccessEvent: SetConfigSuccessEvent?) {
        Logging.i("onSetConfigSuccessEvent")
    }

    override fun onWirelessSurveyDelivered(result: CameraWirelessSurveyResult) {
        // Results for any other requestId are ignored, so a survey for another camera cannot
        // replace this list.
        if (result.requestId == cameraId.toString()) {
            hideSearchProgress()
            timeoutService.cancel()

            // update list using the data
            val wirelessSurveyItems: MutableList<CameraWirelessSurveyItem> =
                result.cameraWirelessSurveyItems.toMutableList()

            // remove all WPA2-Enterprise networks, and networks without PSK for WPA-only cameras
            val iter = wirelessSurveyItems.iterator()
            // Items are removed through the iterator, since removing them from the list during
            // iteration would throw ConcurrentModificationException.
            while (iter.hasNext()) {
                val item = iter.next()
                // This test comes before the camera check, so Enterprise entries are dropped even
                // when camera is null.
                if (item.security.contains("WPA2-Enterprise")) {
                    iter.remove()
                    continue
                }

                if (camera == null) continue

                // For a WPA-only camera, only entries whose security names WPA-PSK or WPA2-PSK are
                // kept; a WEP or None entry, for example, is dropped.
                if (camera!!.isWpaOnly && !(item.security.contains("WPA-PSK") || item.security.contains("WPA2-PSK")))
                    iter.remove()
            }

            // The filtered list replaces the adapter's items; an empty result leaves an empty list
            // with the progress hidden.
            adapter.setNetworks(wirelessSurveyItems)
        }
    }

    override fun propertyChange(event: PropertyChangeEvent) {

        val propertyName = event.propertyName

        Logging.d("propertyChange: ${event.propertyName}, ${event.oldValue} -> ${event.newValue}")

        // Property names other than these three are only logged.
        when (propertyName){
            "ssid" -> updateViewModel.setEditView(binding.connectToNetworkLayout.ssidEditText, event.newValue as String)
            // A doorbell's "pwd" is the key made from the password field's text (getEncryptedPassword), made again
            // from the field at each change and at Connect: the field keeps what was typed.
            "pwd" -> if (updateViewModel.camera?.isVideoDoorbellCamera != true)
                updateViewModel.setEditView(binding.connectToNetworkLayout.passwordEditText, event.newValue as String)

            "security" -> updateViewModel.setSpinnerSelection(binding.connectToNetworkLayout.securitySpinner, event.newValue)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host is kept only if it implements the listener; otherwise dismissListener stays
        // null.
        if (context is FragmentDismissListener)
            dismissListener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onCreateView, which reads cameraProvider, notificationService and
        // timeoutService.
        PelreVelApplication.appComponent.inject(this)

        // Read here because resources needs an attached fragment, which onCreate guarantees.
        firstTimeoutMs = resources.getInteger(R.integer.add_camera_site_survey_first_timeout)
        secondTimeoutMs = resources.getInteger(R.integer.add_camera_site_survey_second_timeout)
    }

    companion object
}
