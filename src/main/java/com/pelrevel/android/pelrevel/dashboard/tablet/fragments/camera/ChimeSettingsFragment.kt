/*
 * Shows and edits the settings of one chime device, picked by the "cameraId" argument, with an
 * online layout (name, ring sound, alarm siren and chime tone) or an offline layout (MAC address,
 * Wi-Fi and delete) depending on whether the camera is connected. onCreateView injects
 * dependencies, builds the update and delete view models, binds both delete buttons and fills the
 * views through setupViews; onStart then attaches the click listeners. Switch and spinner changes
 * are sent to the server at once through updateCameraConfig, while a name change waits for
 * saveData. Bus events received between onResume and onPause close the shared progress dialog and,
 * after a config update, rebuild the views.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter

import androidx.fragment.app.Fragment

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.activities.ActionClickListener
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.repositories.BridgeChimeRepository
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.delete.CameraDeleteViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.update.CameraUpdateViewModel
import com.pelrevel.android.pelrevel.databinding.FragmentExtenderChimeDetailsBinding
import com.pelrevel.android.pelrevel.databinding.SpinnerSelectionBinding
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.push.EndpointConnectionChangedEvent
import com.pelrevel.android.pelrevel.extensions.isNameValidShowingToast
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.helpers.SwitchHelper
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.DeleteViewModelProgressListener
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.android.pelrevel.models.BridgeChime
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.camera.CameraUpdateRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

import javax.inject.Inject

import retrofit.client.Response
import com.pelrevel.android.pelrevel.events.FinishEvent
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import androidx.core.os.bundleOf

class ChimeSettingsFragment
    : Fragment(), DeleteViewModelProgressListener, NavBarSaveContract
{

    @Inject
    lateinit var bridgeChimeRepository: BridgeChimeRepository

    @Inject
    lateinit var cameraProvider: CameraProvider

    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider

    lateinit var cameraUpdateViewModel: CameraUpdateViewModel
    lateinit var cameraDeleteViewModel: CameraDeleteViewModel
    // Created on the first setupViews call and reused by later ones, so the chime list it shows is
    // the one read at that first call.
    var bridgeChimeAdapter: BridgeChimeAdapter? = null

    private var progressDialog: BlueProgressDialog? = null

    @Inject
    lateinit var switchHelper: SwitchHelper

    // A missing arguments bundle or a missing key both give -1.
    val cameraId by lazy {
        arguments?.getLong("cameraId", -1L) ?: -1L
    }

    val binding by lifecycleViewBinding {
        FragmentExtenderChimeDetailsBinding.inflate(layoutInflater)
    }

    override fun canSave(): Boolean {
        return true
    }

    // Opens the Wi-Fi dialog only when the camera is still known to the provider, passing the same
    // id on to it.
    fun showWifiSettings() {
        cameraProvider.findById(cameraId)?.apply {
            ChimeWifiSettingsFragment().apply { arguments = bundleOf(ChimeWifiSettingsFragment.EXTRA_CAMERA_ID to cameraId) }.show(
                parentFragmentManager,
                "ChimeWifiSettingsFragment"
            )
        }
    }

    // Runs on view creation, after a failed config request and after each config-update event, so
    // every step must hold up when it is repeated; when the camera cannot be found a FinishEvent
    // is posted instead.
    fun setupViews() {
        cameraProvider.findById(cameraId)?.apply camera@{
            if(isConnected) {
                binding.offlineLayout.visibility = View.GONE
                binding.onlineLayout.visibility = View.VISIBLE

                cameraUpdateViewModel.setupDeviceNameView(binding.cameraNameText)

                binding.cameraNameText.setText(name)

                switchHelper.setupSwitch(requireContext(),
                    binding.chimeRingSoundSwitch.root,
                    getString(R.string.chime_ring_sound),
                    ChimeSettingsCameraCheckedListener(camera = this, fragment = this@ChimeSettingsFragment),
                    isBaseChimeEnabled)

                // Inside this block "this" is the bridge config, so the siren toggle listener
                // receives the config, the fragment and the camera, plus the fixed argument 0.
                bridgeConfig.apply {
                    switchHelper.setupSwitch(requireContext(),
                        binding.alarmSirenEnabledSwitch.root,
                        getString(R.string.alarm_siren_enabled),
                        ChimeSettingsToggleListener(this, this@ChimeSettingsFragment, this@camera, 0),
                        alarmSirenEnabled)

                    val allChimes = bridgeChimeRepository.getAllCopies()


                    if(bridgeChimeAdapter == null) {
                        bridgeChimeAdapter = BridgeChimeAdapter(allChimes)
                        binding.chimeToneSpinner.adapter = bridgeChimeAdapter
                    }

                    bridgeChimeAdapter?.apply {
                        // The listener is removed while the saved chime is restored, and the check
                        // in onItemSelected also ignores a callback that only reports that
                        // restored value.
                        binding.chimeToneSpinner.onItemSelectedListener = null
                        // falls back to the first entry when the saved chime is not in the list
                        binding.chimeToneSpinner.setSelection(
                            chimes.indexOfFirst { bridgeChime ->
                                bridgeChime.modelId == chimerId
                            }.coerceAtLeast(0)
                        )
                        binding.chimeToneSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                            // castId is the adapter's item id, which is the chime's modelId. For
                            // example, with saved chimerId 7 and models [3, 7, 9], index 1 is
                            // restored and its callback with id 7 is ignored. Picking 9 stores 9
                            // and sends the update. With a saved id of 5, index 0 (id 3) is shown
                            // and its callback is ignored, so 5 stays stored.
                            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, castId: Long) {
                                // only push a config update when the selection differs from the saved chime
                                // and is not the first-entry fallback restored for a chime missing from the list
                                if (castId != chimerId && !(position == 0 && chimes.none { it.modelId == chimerId })) {
                                    // The new id is written into the camera's config before the
                                    // request, so the request carries it.
                                    chimerId = castId
                                    updateCameraConfig(this@camera)
                                }
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {

                            }

                        }
                    }
                }

            } else {
                // Offline devices only show their formatted MAC address and the actions that need
                // no live connection.
                binding.offlineMacAddressTextView.text = StringUtils.formatHexPairs(macAddress)
                binding.offlineLayout.visibility = View.VISIBLE
                binding.onlineLayout.visibility = View.GONE
            }
        } ?: BusProvider.instance.post(FinishEvent())
    }

    override fun onResume() {
        super.onResume()
        // Registration is paired with unregister in onPause, so bus events only arrive while the
        // fragment is resumed.
        BusProvider.instance.register(this)
        cameraDeleteViewModel.startBinding()
    }

    override fun onStart() {
        super.onStart()

        // Listeners are reassigned on every start, and each assignment replaces the previous one.
        binding.wifiBtn.setOnClickListener {
            showWifiSettings()
        }

        binding.offlineWifiBtn.setOnClickListener {
            showWifiSettings()
        }

        binding.doorbellChimeLayoutToggle.setOnClickListener {
            CameraExpandLayoutHelper.toggleSection(binding.doorbellChimeLayout, binding.doorbellChimeLayoutIndicator)
        }

        binding.soundsLayoutToggle.setOnClickListener {
            CameraExpandLayoutHelper.toggleSection(binding.soundsLayout, binding.soundsLayoutIndicator)
        }

        binding.offlineCloseButton.setOnClickListener(ActionClickListener(4))

        // The save button is nullable in the binding, so it is only wired in layouts that contain
        // it.
        binding.saveButton?.setOnClickListener {
            saveData()
        }
    }

    override fun saveButtonEnabled(): Boolean {
        return true
    }

    // Focus is cleared first, so any focus-change handling on the name field runs before the
    // comparison. Only a changed, valid name triggers an update; otherwise a "no changes" toast is
    // shown.
    override fun saveData() {
        binding.cameraNameText.clearFocus()
        if(isDataModified()) {
            if (cameraUpdateViewModel.camera.name.isNameValidShowingToast(true)) {
                cameraUpdateViewModel.update()
            }
        } else {
            ToastHelper.showToast(R.string.no_changes)
        }
    }

    override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(this)
        cameraDeleteViewModel.stopBinding()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection must happen before setupViews and the view models, which use the injected
        // providers and helpers.
        PelreVelApplication.appComponent.inject(this)

        cameraUpdateViewModel = CameraUpdateViewModel(activity as BaseActivity?, cameraId)
        // The delete view model is assigned only when an activity is attached, and the
        // bindDeleteBtn calls below need it.
        activity?.let {
            cameraDeleteViewModel = CameraDeleteViewModel(cameraId, it, this)
        }

        cameraDeleteViewModel.bindDeleteBtn(binding.deleteButton)
        cameraDeleteViewModel.bindDeleteBtn(binding.offlineDeleteButton)

        setupViews()

        return binding.root
    }

    override fun onDeleteStarted() {
        showProgressDialog()
    }

    override fun onDeleteFailed(reason: String?) {
        dismissProgressDialog()
    }

    override fun onDeleteCompleted() {
        dismissProgressDialog()
    }

    // On success only SetConfigSuccessEvent is posted and the dialog stays open until a
    // config-update CamerasUpdatedEvent or a lost connection closes it. On failure the dialog is
    // closed, a failure event is posted and the views are rebuilt from the provider's camera. With
    // no connection, only a warning toast is shown.
    fun updateCameraConfig(camera: Camera) {
        // only send the update to the server when a connection is available
        if (connectionInfoProvider.isConnected) {
            showProgressDialog()
            CameraUpdateRequest(camera)
            .execute(object : RestRequest.RequestResult<Response> {
                override fun onSuccess(response: Response) {
                    BusProvider.instance.post(SetConfigSuccessEvent(0))
                }

                override fun onFail(responseCode: Int, errorMessage: String) {
                    dismissProgressDialog()
                    BusProvider.instance.post(SetConfigFailedEvent())
                    setupViews()
                }
            })
        } else {
            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
        }
    }

    override fun showOnTablet(): Boolean {
        return false
    }

    override fun shouldShowHelp(): Boolean {
        return false
    }

    // One dialog is kept while it is open; dismissProgressDialog clears the field, so the next
    // show builds a new one.
    fun showProgressDialog() {
        if(progressDialog == null) {
            progressDialog = BlueProgressDialog(binding.root.context)
        }
        progressDialog?.show()
    }

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    // Only the name counts as a change, and a missing saved camera or missing edited camera counts
    // as unchanged.
    override fun isDataModified(): Boolean {
        val lastCameraSave = cameraProvider.findById(cameraId)
        val currentCameraSettings = cameraUpdateViewModel.camera

        return lastCameraSave != null &&
            currentCameraSettings != null &&
            lastCameraSave.name != currentCameraSettings.name
    }

    // Item ids are chime modelIds, which the spinner passes as the id argument of onItemSelected.
    inner class BridgeChimeAdapter(val chimes: ArrayList<BridgeChime>): BaseAdapter() {
        override fun getCount(): Int {
            return chimes.size
        }

        override fun getItem(position: Int): Any {
            return chimes[position]
        }

        override fun getItemId(position: Int): Long {
            return chimes[position].modelId
        }

        /**
         * A recycled view is bound again instead of inflated; only the chime label is written,
         * into secondTextView.
         */
        override fun getView(position: Int, view: View?, parent: ViewGroup): View {
            val chimeToneBinding: SpinnerSelectionBinding

            var returnView = view

            if(returnView == null) {
                returnView = LayoutInflater.from(requireContext()).inflate(R.layout.spinner_selection, parent, false)

                chimeToneBinding = SpinnerSelectionBinding.bind(returnView as View)
            } else {
                chimeToneBinding = SpinnerSelectionBinding.bind(returnView)
            }

            chimes[position].apply {
                chimeToneBinding.secondTextView.text = label

            }

            // returnView is set in both branches above, so it is non-null here.
            return returnView!!
        }
    }

    @Subscribe
    fun onEndpointConnectionChangedEvent(event: EndpointConnectionChangedEvent) {
        // Losing every connection closes the dialog, because no server reply that would close it
        // can arrive; the views are not rebuilt here.
        if(event.currentConnectionType == ConnectionInfoProvider.ConnectionType.NONE) {
            dismissProgressDialog()
        }
    }

    @Subscribe
    fun onCamerasUpdatedEvent(event: CamerasUpdatedEvent) {
        // Only config updates close the dialog and refresh the views; other camera updates are
        // ignored.
        if(event.isConfigUpdate) {
            dismissProgressDialog()
            setupViews()
        }
    }

    companion object

}
