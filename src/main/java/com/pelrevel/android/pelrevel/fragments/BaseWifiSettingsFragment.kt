/*
 * Runs a dialog that lists Wi-Fi networks found by a base site survey and lets the user pick one
 * or add a network. Resuming registers the fragment and its view model on the event bus, then
 * starts the survey through updateViewState. The bus delivers the survey result, a config success
 * or an API failure to the subscriber methods, which switch panel visibility. Pausing undoes the
 * registration.
 */
package com.pelrevel.android.pelrevel.fragments

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import app.ui.listeners.ViewClickListener
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.adapters.WifiSiteSurveyNetworkAdapter
import com.pelrevel.android.pelrevel.databinding.FragmentBaseWifiSettingsBinding
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.events.WifiSiteSurveyResponseEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.BaseWifiSettingsUpdateViewModel
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

class BaseWifiSettingsFragment : DialogFragment() {

    /**
     * Chooses the branch in updateViewState; the code here only ever sets it to true, so each
     * resume goes to the survey list.
     */
    var siteSurveyStarted = false
    /**
     * Created in showSearchingState; onWifiSiteSurveyResponseEvent uses it, so a survey response
     * must not arrive before that.
     */
    lateinit var adapter: WifiSiteSurveyNetworkAdapter

    lateinit var updateViewModel: BaseWifiSettingsUpdateViewModel

    /**
     * Keeps TYPE_CLASS_TEXT and swaps only the variation between a visible and a masked password.
     */
    val showPasswordListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            binding.wifiPasswordText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            binding.wifiPasswordText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        siteSurveyStarted = true
        // The view model receives views from the same binding whose root is returned below, and it
        // must be built here because onResume calls registerOtto on it.
        updateViewModel = BaseWifiSettingsUpdateViewModel(
            requireActivity(),
            binding.wifiSecurity,
            binding.wifiSsidText,
            binding.wifiPasswordText,
            binding.btnSaveWirelessInfo,
            this,
            binding.cancelBtn)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // onPause undoes what onResume does: onResume registers and posts true, onPause unregisters and posts false. Keep
        // the two in step so no registration outlives the dialog.
        BusProvider.getInstance().unregister(this)
        BusProvider.post(SettingsEvents.BaseNetworkSwitchingEvent(false))
        updateViewModel.unregisterOtto()
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
        BusProvider.post(SettingsEvents.BaseNetworkSwitchingEvent(true))
        updateViewModel.registerOtto()
        // Runs after register so that the survey result, requested from updateViewState, can reach
        // this fragment's subscribers.
        updateViewState()
    }

    val binding: FragmentBaseWifiSettingsBinding by lifecycleViewBinding {
        // Inflated with a null parent, so the container passed to onCreateView plays no part in
        // this view.
        FragmentBaseWifiSettingsBinding.bind(layoutInflater.inflate(R.layout.fragment_base_wifi_settings, null, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is created, so the frameless style and the theme take
        // effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PelreVel_Theme_Dialog)
        PelreVelApplication.getAppComponent()

    }

    /**
     * With a survey running it shows the network list and the retry button; otherwise it shows the
     * manual form and attaches its password toggle, SSID and cancel listeners.
     */
    fun updateViewState() {
        if (siteSurveyStarted) {
            showSearchingState()
            binding.wifiConfigView.visibility = View.GONE
            binding.wifiSelectionView.visibility = View.VISIBLE
            binding.retryBtn.visibility = View.VISIBLE
            binding.btnSaveWirelessInfo.visibility = View.GONE
        } else {
            binding.wifiConfigView.visibility = View.VISIBLE
            binding.wifiSelectionView.visibility = View.GONE
            binding.retryBtn.visibility = View.GONE
            binding.addNetworkBtn.visibility = View.GONE
            binding.btnSaveWirelessInfo.visibility = View.VISIBLE
            binding.wifiShowPassword.setOnCheckedChangeListener(showPasswordListener)
            binding.ssidEdit.setOnClickListener(ViewClickListener(12, binding, this))
            binding.cancelBtn.setOnClickListener(WifiSettingsClickListener(this, 0))
        }
    }

    /**
     * Each call builds a new adapter and rebinds the list and button listeners, so any earlier
     * site list is dropped and cancel gets a different listener than in the form state.
     */
    fun showSearchingState() {
        siteSurveyStarted = true
        startSiteSurvey()
        val layout = binding.progressLayout
        layout.titleView.setText(R.string.please_wait_ellipsis)
        layout.detailView.setText(R.string.retrieving_wifi_information)
        layout.titleView.setTextColor(resources.getColor(R.color.legacy_dtv_grey))
        layout.detailView.setTextColor(resources.getColor(R.color.legacy_dtv_grey))
        layout.root.setBackgroundResource(R.color.transparent)
        binding.noNetworkFound.visibility = View.GONE

        val context = binding.root.context
        adapter = WifiSiteSurveyNetworkAdapter(context)

        binding.cancelBtn.setText(R.string.cancel)
        binding.addNetworkBtn.visibility = View.VISIBLE
        binding.btnSaveWirelessInfo.visibility = View.GONE
        binding.retryBtn.visibility = View.VISIBLE
        binding.addNetworkBtn.setOnClickListener(WifiSettingsClickListener(this, 1))
        binding.cancelBtn.setOnClickListener(WifiSettingsClickListener(this, 2))
        binding.baseSsidListView.adapter = adapter
        binding.baseSsidListView.onItemClickListener = ListItemClickListener(
            0,
            this,
            binding
        )
        binding.retryBtn.setOnClickListener(WifiSettingsClickListener(this, 3))
    }

    fun startSiteSurvey() {
        binding.retryBtn.visibility = View.GONE
        binding.baseSsidListView.visibility = View.GONE
        binding.progressLayout.root.visibility = View.VISIBLE
        binding.noNetworkFound.visibility = View.GONE
        binding.progressLayout.detailView.setText(R.string.retrieving_wifi_information)
        // Nothing here waits for a reply; the list is filled only when
        // onWifiSiteSurveyResponseEvent runs.
        ApiManager.instance.requestHppWifiSiteSurvey(45)
    }

    @Subscribe
    fun onSetConfigSuccessEvent(setConfigSuccessEvent: SetConfigSuccessEvent?) {
        binding.wifiConfigView.visibility = View.GONE
        binding.wifiConfigView.visibility = View.GONE
        // Swaps the form for the success panel and turns cancel into OK; the cancel listener is
        // left as it was.
        binding.wifiSuccessView.visibility = View.VISIBLE
        binding.btnSaveWirelessInfo.visibility = View.GONE
        binding.cancelBtn.setText(R.string.ok)
    }

    @Subscribe
    fun onWifiSiteSurveyResponseEvent(wifiSiteSurveyResponseEvent: WifiSiteSurveyResponseEvent) {
        // Retry mirrors the selection panel, so it shows only while that panel is visible.
        binding.retryBtn.visibility = binding.wifiSelectionView.visibility
        binding.baseSsidListView.visibility = View.VISIBLE
        binding.progressLayout.root.visibility = View.GONE
        val list = wifiSiteSurveyResponseEvent.siteList
        adapter.setSites((list))
        // An empty site list shows the no-network message; startSiteSurvey hid it before the
        // request, so a non-empty result leaves it hidden.
        if (adapter.sites.size < 1) {
            binding.noNetworkFound.visibility = View.VISIBLE
        }
    }

    /**
     * Observe any push api failure events. Show the error to the user
     */
    @Subscribe
    fun onPushApiFailureEvent(pushApiFailureEvent: PushApiFailureEvent?) {
        // Skips the update when the fragment is not attached, since getString and the error dialog
        // need its host.
        if (isAdded) {
            binding.baseSsidListView.visibility = View.VISIBLE
            binding.progressLayout.root.visibility = View.GONE
            binding.retryBtn.visibility = binding.wifiSelectionView.visibility
            var executionFailureMessage = getString(R.string.base_wifi_error_site_survey)
            if (executionFailureMessage == null) {
                executionFailureMessage = getString(R.string.unknown_error_occurred)
            }
            ErrorDialogFragment.showErrorMessages(activity, executionFailureMessage)
        }
    }

    companion object {
        const val TAG = "BaseWifiSettingsFragment"
    }

}
