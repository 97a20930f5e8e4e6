/*
 * Shows a base device's name and icon, with entries that open its advanced, audio, Wi‑Fi and
 * product info pages through the view model, and swaps to an offline layout while the system
 * reports a disconnection. onCreate injects the providers and builds the save controller;
 * onCreateView binds the layout; onViewCreated creates the view model for the "deviceId" argument
 * and wires the clicks. Between onResume and onPause the fragment is on the event bus, so status
 * events switch layouts and base update events refresh the icon or end a save. A save compares the
 * edited name with the stored base's name, shows progress and calls update; a later non-STATUS
 * BaseUpdatedEvent hides that progress.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.ActionClickListener
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.SettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.update.BaseUpdateViewModel
import com.pelrevel.android.pelrevel.databinding.BaseV4HubSettingsBinding
import com.pelrevel.android.pelrevel.events.BaseUpdatedEvent
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.isNameValid
import com.pelrevel.android.pelrevel.extensions.setVisible
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.SaveSettingsController
import com.pelrevel.android.pelrevel.views.SBNavigationBar
import com.pelrevel.phone.R
import javax.inject.Inject

class BaseV4DetailsFragment : SettingsFragment(), NavBarSaveContract {

    @Inject
    lateinit var baseProvider: BaseProvider
    /**
     * Assigned in onViewCreated; isDataModified, saveData and onBaseUpdatedEvent read it, so
     * calling them before the view is created throws on the uninitialized lateinit.
     */
    lateinit var baseViewModel: BaseUpdateViewModel
    /**
     * Assigned in onCreate(); onBaseUpdatedEvent reads it to hide progress.
     */
    lateinit var saveSettingsController: SaveSettingsController
    lateinit var binding: BaseV4HubSettingsBinding

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    /**
     * The hub settings pages open as dialogs over this screen, in the fragment manager that holds
     * it.
     */
    private val navigationController: FragmentManager get() = parentFragmentManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned root itself.
        binding = BaseV4HubSettingsBinding.bind(layoutInflater.inflate(R.layout.base_v4_hub_settings, container, false))
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register in onResume, so bus events reach this fragment only while it is
        // resumed.
        BusProvider.instance.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(this)
        // Re-syncs the offline and settings layouts on every onResume(), not only when a
        // SystemStatusUpdatedEvent arrives.
        updateDisconnectionViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new view model is built each time the view is created, for the id from getDeviceId();
        // every other constructor argument is null.
        baseViewModel = BaseUpdateViewModel(requireContext(), getDeviceId(), null, null, null, null, null, null)
        binding.run {
            baseViewModel.setupName(deviceName)
            deviceIcon.setImageResource(baseViewModel.getDeviceIconId())
            advancedSettings.setOnClickListener {
                baseViewModel.showAdvancedSettings(navigationController)
            }
            audioSettings.setOnClickListener {
                baseViewModel.showAudioSettings(navigationController)
            }
            cellularWiFiSettings.setOnClickListener {
                baseViewModel.showWiFiSettings(navigationController)
            }
            productInfo.setOnClickListener {
                baseViewModel.showProductInfo(navigationController)
            }
            // On large screens the layout's own save button calls saveData; on other screens it is
            // GONE and takes no space.
            if (ApplicationStateManager.sharedInstance.isLargeScreen) {
                saveButton.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        saveData()
                    }
                }
            } else saveButton.visibility = View.GONE

            offlineLayout.apply {
                replaceButton.setOnClickListener {
                    baseViewModel.startReplacement(requireActivity(), navigationController)
                }
                wifiState.setOnClickListener {
                    baseViewModel.showWiFiSettings(navigationController)
                }
                closeBtn.setOnClickListener(ActionClickListener(21))
                // Falls back to the not-available text when the base or its MAC address is null.
                disconnectSubTitle.text = getString(
                    R.string.mac_address_with_address,
                    baseViewModel.base?.wifiMACAddress ?: getString(R.string.not_available_short)
                )
            }
        }
    }

    /**
     * A missing arguments bundle or a missing key both give 0L, so the view model is then built
     * for id 0.
     */
    fun getDeviceId(): Long = arguments?.getLong("deviceId") ?: 0L

    override fun canSave() = true

    /**
     * Reads the current status from the provider instead of an event payload, and exactly one of
     * the two layouts is visible afterwards.
     */
    fun updateDisconnectionViews() {
        val disconnected = systemStatusProvider.find().isSystemDisconnected
        binding.run {
            settingsLayout.setVisible(!disconnected)
            offlineLayout.root.setVisible(disconnected)
        }
    }

    /**
     * Only the name counts as an edit; when no base matches the id, the stored side is null, so a
     * non-null edited name counts as changed.
     */
    override fun isDataModified(): Boolean =
        baseViewModel.getName() != baseProvider.findById(getDeviceId())?.name

    @Subscribe
    fun onBaseUpdatedEvent(baseUpdatedEvent: BaseUpdatedEvent) {
        // STATUS events only refresh the icon; any other event type is taken as the end of a save
        // and hides the progress shown by saveData.
        if (baseUpdatedEvent.eventType == BaseUpdatedEvent.EventType.STATUS) {
            binding.deviceIcon.setImageResource(baseViewModel.getDeviceIconId())
        } else {
            saveSettingsController.hideProgress()
        }
    }

    @Subscribe
    fun onSystemStatusUpdatedEvent(systemStatusUpdatedEvent: SystemStatusUpdatedEvent) {
        updateDisconnectionViews()
    }

    override fun saveButtonEnabled() = true

    /**
     * Example: stored name "Hall", edited "Hallway" and valid, so progress shows and update()
     * runs. An unchanged name only toasts, a missing base returns silently, and an invalid name
     * does nothing and shows no progress.
     */
    override fun saveData() {
        if (!isDataModified()) {
            ToastHelper.showToast(R.string.no_changes)
            return
        }

        val base = baseProvider.findById(getDeviceId()) ?: return
        if (base.name != baseViewModel.getName() && baseViewModel.getName().isNameValid()) {
            saveSettingsController.showWaitProgress()
            baseViewModel.update()
        }
    }

    /**
     * Help shows only while the system is disconnected and the screen is not large.
     */
    override fun shouldShowHelp(): Boolean {
        return systemStatusProvider.find()
            .isSystemDisconnected && !ApplicationStateManager.sharedInstance.isLargeScreen
    }

    override fun showOnTablet(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.getAppComponent().inject(this)
        // Built before any view of this fragment exists, from the hosting activity's
        // navigation_bar view; findViewById passes null when the activity has no such view.
        saveSettingsController =
            SaveSettingsController(requireActivity(), null, activity?.findViewById<SBNavigationBar>(R.id.navigation_bar))
    }

    companion object
}
