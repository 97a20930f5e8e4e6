/*
 * Shows a monitored location's address and saves it, in one of three modes. The create-location
 * argument selects adding a new location; otherwise the hosting activity selects editing from
 * settings or a read-mostly view. Saves chain server calls through bus replies. An add creates the
 * location, switches to the new account and then sends the address; a settings save sends the
 * system name first and the address on UpdateSystemNameEvent; other hosts send the address
 * directly. The fragment is registered on the bus only between onResume and onPause, and
 * switchUserToken matches switch-user replies to the request it sent.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.view.MarginLayoutParamsCompat
import app.listeners.ClickDispatcher
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.LocationListActivity
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.SettingsFragment
import com.pelrevel.android.pelrevel.databinding.FragmentLocationDetailBinding
import com.pelrevel.android.pelrevel.events.AddLocationFailedEvent
import com.pelrevel.android.pelrevel.events.AddLocationSuccessEvent
import com.pelrevel.android.pelrevel.events.RemoveDetailOnAddLocationEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.events.SwitchUserEvent
import com.pelrevel.android.pelrevel.events.UpdateMonitoredLocationEvent
import com.pelrevel.android.pelrevel.events.UpdateMonitoredLocationFailedEvent
import com.pelrevel.android.pelrevel.events.UpdateSystemNameEvent
import com.pelrevel.android.pelrevel.events.UpdateSystemNameFailedEvent
import com.pelrevel.android.pelrevel.events.UserDeleteFailedEvent
import com.pelrevel.android.pelrevel.events.UserDeleteSuccessEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.trimWhitespace
import com.pelrevel.android.pelrevel.helpers.LocationGlobalData
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.SiteProfile
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.rest.monitoring.monitoringlocation.MonitoringLocationContainer
import com.pelrevel.android.pelrevel.rest.system.SystemName
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R
import javax.inject.Inject

class LocationDetailFragment : SettingsFragment() {

    /**
     * Loaded in onResume from the ian argument or the current account. It stays null in create
     * mode or when no profile matches, and onUserDeleteSuccessEvent uses it to delete the local
     * site.
     */
    private var siteProfile: SiteProfile? = null
    /**
     * Read from the same array the spinner adapters use, so a spinner position indexes it
     * directly; position 0 is the prompt.
     */
    private lateinit var usStates: Array<String>
    /**
     * Written by SetupNewLocationItemSelectedListener: empty for the prompt, otherwise the chosen
     * entry's text.
     */
    var selectedState: String? = null

    @Inject
    lateinit var siteProfileProvider: SiteProfileProvider

    @Inject
    lateinit var restHelper: RestHelper

    @Inject
    lateinit var permanentPreferenceProvider: PermanentPreferenceProvider

    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider

    @Inject
    lateinit var userProvider: UserProvider

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    /**
     * Request id returned by the last switchUserRequest. Switch replies and push failures are
     * handled only when their id equals it.
     */
    private var switchUserToken: String? = null

    /**
     * Inflated on first use through lifecycleViewBinding; onCreateView returns its root.
     */
    val binding by lifecycleViewBinding { FragmentLocationDetailBinding.inflate(layoutInflater) }

    init {
        // Injection runs at construction, so every @Inject field is set before any lifecycle
        // callback or bus handler uses it.
        PelreVelApplication.getAppComponent().inject(this)
    }

    @Subscribe
    fun onUpdateMonitoredLocation(event: UpdateMonitoredLocationEvent?) {
        if (isCreatingLocation()) {
            val eventToPost =
                RemoveDetailOnAddLocationEvent()
            BusProvider.getInstance().post(eventToPost)
        } else {
            val eventToPost = SettingsEvents.RemoveDetailsEvent()
            BusProvider.getInstance().post(eventToPost)

            ToastHelper.showSuccess(getString(R.string.settings_updated))
        }
    }

    @Subscribe
    fun onUpdateMonitoredLocation(event: UpdateMonitoredLocationFailedEvent?) {
        binding.blueProgressBar.visibility = View.GONE
        binding.settingsRemoveSaveLoc.saveLocation.isClickable = true
        ToastHelper.showWarning(getString(R.string.failed_to_update_location))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must be loaded before onResume, which maps the stored state name to a spinner position
        // through this array.
        usStates = resources.getStringArray(R.array.us_states)
        // Create mode is an empty form with the add title and description shown. It has one
        // address line and a save button labelled for adding, and Remove is hidden.
        if (isCreatingLocation()) {
            val adapter = ArrayAdapter.createFromResource(
                binding.root.context,
                R.array.us_states,
                R.layout.spinner_textview
            )
            adapter.setDropDownViewResource(R.layout.spinner_textview)
            binding.monitoredLocationStates.adapter = adapter
            binding.locationIcon.visibility = View.VISIBLE
            binding.addLocationTitle.visibility = View.VISIBLE
            binding.addLocationDesc.visibility = View.VISIBLE
            binding.monitoredLocationAddressTextHeader.text = getString(R.string.address)
            binding.monitoredLocationSecondAddressTextHeader.visibility = View.GONE
            binding.monitoredLocationSecondAddressText.visibility = View.GONE
            binding.settingsRemoveSaveLoc.saveLocation.text =
                getString(R.string.add_new_location)
            binding.settingsRemoveSaveLoc.removeLocation.visibility =
                View.GONE
            binding.settingsRemoveSaveLoc.saveLocation.visibility = View.VISIBLE
            binding.monitoredLocationStates.onItemSelectedListener =
                SetupNewLocationItemSelectedListener(this, adapter)
        } else {
            if (activity is SettingsActivity) {
                // The monitoring state is read once here, so a later change in state does not
                // unlock or lock the form while it is shown.
                val monitoringState: Int = systemStatusProvider.find().monitoringState
                // The address stays editable only in these monitoring states
                if (monitoringState != 11 && monitoringState != 1 && monitoringState != 2 && monitoringState != 3 && monitoringState != 4 && monitoringState != 5) {
                    disableEditing()
                }
                // Save/Remove Button
                binding.settingsRemoveSaveLoc.removeLocation.visibility = View.GONE
                // Shown again after disableEditing hid it, so in settings the name can still be
                // saved while the address fields are locked.
                binding.settingsRemoveSaveLoc.saveLocation.visibility = View.VISIBLE
            } else {
                // Other hosts lock the name and the address, and disableEditing hides save. Remove
                // is shown unless the signed-in user is found with role 0; with no user found it
                // is shown.
                binding.locationNameEditText.isFocusableInTouchMode = false
                binding.locationNameEditText.isFocusable = false
                val user: User? = userProvider.findMyUser()
                binding.settingsRemoveSaveLoc.removeLocation.visibility =
                    if (user != null) if (user.role != 0) View.VISIBLE else View.GONE else View.VISIBLE
                disableEditing()
            }
        }

        // Stretch the details container on large screens in the location list
        if (activity is LocationListActivity
            && ApplicationStateManager.getInstance().getIsLargeScreen()
        ) {
            // Requires the container's layout params to be MarginLayoutParams. It fills the width
            // with start and end margins from dimens.
            val params: ViewGroup.MarginLayoutParams =
                binding.locationDetailsContainer.layoutParams as ViewGroup.MarginLayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            MarginLayoutParamsCompat.setMarginStart(
                params,
                resources.getDimensionPixelSize(R.dimen.location_detail_left_margin)
            )
            MarginLayoutParamsCompat.setMarginEnd(
                params,
                resources.getDimensionPixelSize(R.dimen.location_detail_right_margin)
            )
        }
        binding.settingsRemoveSaveLoc.removeLocation.setOnClickListener {
            // Posted to the bus rather than acted on here, and this fragment's own
            // onRemoveLocationEvent picks it up.
            BusProvider.getInstance().post(SettingsEvents.OnRemoveLocationEvent())
        }
        binding.settingsRemoveSaveLoc.saveLocation.setOnClickListener {
            // The progress bar stays up and save stays unclickable until onAddLocationFailedEvent,
            // onUpdateSystemNameFailedEvent, a failed location update or the add-success task
            // restores them.
            binding.blueProgressBar.visibility = View.VISIBLE
            // Stops repeat taps from sending a second request while one is pending.
            binding.settingsRemoveSaveLoc.saveLocation.isClickable = false
            // A new location is made under its name first (AddLocationSuccessEvent, whose switch
            // saves the address); a name edited in settings is saved first (UpdateSystemNameEvent
            // saves the address).
            val locationName = binding.locationNameEditText.text.toString().trimWhitespace()
            if (isCreatingLocation()) {
                // The address is sent later, from onSwitchUserEvent, once the new account answers.
                ApiManager.instance.createNewLocationRequest(locationName)
            } else if (activity is SettingsActivity) {
                ApiManager.instance.updateSystemDetailsRequest(SystemName().also { it.systemName = locationName })
            } else
            ApiManager.instance.updateMonitoringLocation(
                ApplicationStateManager.getInstance().getAccountNumber(),
                buildMonitoringLocation()
            )
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register in onResume, so bus replies that arrive while paused are not
        // delivered to this fragment.
        BusProvider.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
        // Create mode has no stored profile, so the form is left empty.
        if (isCreatingLocation()) {
            return
        }
        // An absent ian argument reads as -1 and falls back to the current account. For example,
        // argument 42 loads findByIan(42), and no argument loads findByIan(getAccountNumber()).
        siteProfile = if (arguments != null && arguments!!.getLong(
                LOCATION_IAN_ID_BUNDLE_KEY,
                -1
            ) != -1L
        ) {
            siteProfileProvider.findByIan(
                arguments?.getLong(LOCATION_IAN_ID_BUNDLE_KEY) ?: 0L
            )
        } else {
            siteProfileProvider.findByIan(ApplicationStateManager.getInstance().getAccountNumber())
        }

        siteProfile?.let {
            // The second address line and the name keep their layout text when the profile's
            // values are empty.
            binding.monitoredLocationAddressText.setText(it.primaryAddress)
            if (StringUtils.isNotEmpty(it.secondaryAddress)) {
                binding.monitoredLocationSecondAddressText.setText(it.secondaryAddress)
            }
            if (StringUtils.isNotEmpty(it.locationName)) {
                binding.locationNameEditText.setText(it.locationName)
            }
            if (activity is LocationListActivity) {
                binding.locationNameEditText.isFocusableInTouchMode = false
                binding.locationNameEditText.isFocusable = false
            }
            binding.monitoredLocationCity.setText(it.city)
            // A fresh adapter is set before selecting, because the spinner in non-create modes
            // gets none in onCreateView.
            val adapter = ArrayAdapter.createFromResource(
                binding.root.context,
                R.array.us_states,
                R.layout.spinner_textview
            )
            adapter.setDropDownViewResource(R.layout.spinner_textview)
            binding.monitoredLocationStates.adapter = adapter
            val state: String? = it.state
            // The match ignores case, and no match or a null state leaves index 0, the prompt. For
            // example, "ca" selects an entry spelled "CA".
            var stateIndex = 0
            for (stateIndexCount in usStates.indices) {
                val stateFromList: String = usStates[stateIndexCount]
                if (stateFromList.equals(state, ignoreCase = true)) {
                    stateIndex = stateIndexCount
                    break
                }
            }
            binding.monitoredLocationStates.setSelection(stateIndex)
            binding.monitoredLocationZip.setText(it.zip)
            // Remove is offered only for the location of the current account.
            if (it.ian != ApplicationStateManager.getInstance().getAccountNumber()) {
                binding.settingsRemoveSaveLoc.removeLocation.visibility = View.GONE
            }
        } ?: run {
            // No stored profile for this ian, so the details are closed instead of showing an
            // empty form.
            BusProvider.getInstance().post(SettingsEvents.RemoveDetailsEvent())
        }
        view?.requestFocus()
    }

    /**
     * Builds the monitoring location from the entered address.
     */
    private fun buildMonitoringLocation(): MonitoringLocationContainer {
        // Reads the form at call time. In the chained saves that is when the server reply arrives,
        // not when save was tapped.
        val monitoringLocationContainer = MonitoringLocationContainer()
        monitoringLocationContainer.addr1 =
            binding.monitoredLocationAddressText.text.toString().trimWhitespace()
        monitoringLocationContainer.addr2 =
            binding.monitoredLocationSecondAddressText.text.toString().trimWhitespace()
        monitoringLocationContainer.city =
            binding.monitoredLocationCity.text.toString().trimWhitespace()
        // Position 0 asks for a state and names none: no state is sent for it.
        monitoringLocationContainer.state =
            binding.monitoredLocationStates.selectedItemPosition.let { if (it > 0) usStates[it] else "" }
        monitoringLocationContainer.zip =
            binding.monitoredLocationZip.text.toString().trimWhitespace()
        return monitoringLocationContainer
    }

    /**
     * False when there are no arguments or the key is absent, and it is read again on each call.
     */
    fun isCreatingLocation(): Boolean {
        return arguments != null && arguments!!.getBoolean(CREATE_LOCATION_BUNDLE_KEY)
    }

    /**
     * Locks each address field and the state spinner, greys their backgrounds and hides save. The
     * name field is not touched.
     */
    private fun disableEditing() {
        binding.monitoredLocationAddressText.isFocusableInTouchMode = false
        binding.monitoredLocationAddressText.isFocusable = false
        binding.monitoredLocationAddressText.isEnabled = false
        binding.monitoredLocationSecondAddressText.isFocusableInTouchMode = false
        binding.monitoredLocationSecondAddressText.isFocusable = false
        binding.monitoredLocationSecondAddressText.isEnabled = false
        binding.monitoredLocationCity.isFocusableInTouchMode = false
        binding.monitoredLocationCity.isFocusable = false
        binding.monitoredLocationCity.isEnabled = false
        binding.monitoredLocationStates.isFocusableInTouchMode = false
        binding.monitoredLocationStates.isFocusable = false
        binding.monitoredLocationStates.isEnabled = false
        binding.monitoredLocationZip.isFocusableInTouchMode = false
        binding.monitoredLocationZip.isFocusable = false
        binding.monitoredLocationZip.isEnabled = false
        binding.monitoredLocationAddressText.setBackgroundResource(R.color.sb_bg_gray)
        binding.monitoredLocationSecondAddressText.setBackgroundResource(R.color.sb_bg_gray)
        binding.monitoredLocationCity.setBackgroundResource(R.color.sb_bg_gray)
        binding.monitoredLocationStates.setBackgroundResource(R.color.sb_bg_gray)
        binding.monitoredLocationZip.setBackgroundResource(R.color.sb_bg_gray)
        binding.settingsRemoveSaveLoc.saveLocation.visibility = View.GONE
    }

    @Subscribe
    fun onAddLocationFailedEvent(addLocationFailedEvent: AddLocationFailedEvent) {
        // Lets the user retry after a failed create.
        binding.blueProgressBar.visibility = View.GONE
        binding.settingsRemoveSaveLoc.saveLocation.isClickable = true
        ToastHelper.showWarning(getString(R.string.failed_to_add_location))
    }

    @SuppressLint("StaticFieldLeak")
    @Subscribe
    fun onAddLocationSuccessEvent(addLocationSuccessEvent: AddLocationSuccessEvent) {
        // Set new account number
        val tempOldAccountNumber =
            ApplicationStateManager.getInstance().getAccountNumber()
        val newAccountNumber: Long =
            addLocationSuccessEvent.accountNumber
        // Stores the new account number in app preferences before any switch is attempted.
        ApplicationStateManager.getInstance().appPreferenceProvider
            .putLong(
                "account_nnumber",
                newAccountNumber
            )

        // Check if creates location again.
        val existedSite: SiteProfile = siteProfileProvider.find() as SiteProfile
        val oldLocationNewAddressed: Int =
            SystemSetupStageRequest.Stage.NEW_LOCATION_ADDED.stage
        // Only a site at the NEW_LOCATION_ADDED stage sets the global flag and keeps the previous
        // account number under "old_ian" in permanent preferences.
        if (existedSite.systemSetupStage != null && existedSite.systemSetupStage == oldLocationNewAddressed) {
            LocationGlobalData.enabled = true
            permanentPreferenceProvider.putLong(
                "old_ian",
                tempOldAccountNumber
            )
        }
        // Re-authenticates off the main thread only when the session token has expired. The result
        // comes back on the main thread in onPostExecute.
        object : AsyncTask<Void, Void, Boolean>() {
            override fun doInBackground(vararg voids: Void?): Boolean {
                return if (restHelper.sessionToken.isExpired()) {
                    restHelper.authenticate(null)
                } else true
            }

            override fun onPostExecute(success: Boolean?) {
                // doInBackground returns a non-null Boolean on both branches, so this unwrap
                // holds.
                val authenticated = success!!
                super.onPostExecute(success)

                // Check if fragment is still added or not, so no need to proceed login
                if (!isVisible || !isAdded) {
                    // The fragment may have been removed while authenticating, and the binding
                    // would then be unusable.
                    return
                }
                // The button is restored before branching, so the user can retry after any outcome
                // below.
                binding.blueProgressBar.visibility = View.GONE
                binding.settingsRemoveSaveLoc.saveLocation.isClickable = true
                if (authenticated) {
                    if (connectionInfoProvider.isConnected) {
                        if (connectionInfoProvider.isConnectedViaBase) {
                            // Tablet -> Base -> Authenticated.  Proceed.
                            ApplicationStateManager.getInstance()
                                .switchAccount(newAccountNumber)
                        } else {
                            // Tablet -> Remote -> Authenticated.  Attempt to relay the request.
                            switchUserToken = ApiManager.instance
                                .switchUserRequest(newAccountNumber)
                        }
                    } else {
                        // Tablet -> Offline/Nonexistent -> Authenticated.
                        ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
                    }
                } else {
                    ToastHelper.showWarning(getString(R.string.failed_to_communicate_with_server_please_try_again))
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    @Subscribe
    fun onPushApiFailureEvent(event: PushApiFailureEvent) {
        // A failed switch request shows a warning and closes the details, leaving the address
        // unsent.
        if (event.getRequestId() == switchUserToken) {
            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)

            BusProvider.getInstance().post(SettingsEvents.RemoveDetailsEvent())
        }
    }

    @Subscribe
    fun onSwitchUserEvent(event: SwitchUserEvent) {
        // Acts only on the reply to this fragment's own request. In create mode it sends the
        // address for the ian in the reply; after a removal it closes the details.
        if (event.requestId == switchUserToken) {
            if (isCreatingLocation())
            // Proceed with updating the monitoring location
                ApiManager.instance
                    .updateMonitoringLocation(event.ian, buildMonitoringLocation()) else {
                BusProvider.getInstance().post(SettingsEvents.RemoveDetailsEvent())
            }
        }
    }

    @Subscribe
    fun onUpdateSystemNameEvent(event: UpdateSystemNameEvent?) {
        ApiManager.instance
            .updateMonitoringLocation(
                ApplicationStateManager.getInstance().getAccountNumber(),
                buildMonitoringLocation()
            )
    }

    @Subscribe
    fun onUpdateSystemNameFailedEvent(event: UpdateSystemNameFailedEvent?) {
        binding.blueProgressBar.visibility = View.GONE
        binding.settingsRemoveSaveLoc.saveLocation.isClickable = true
        ToastHelper.showWarning(getString(R.string.failed_to_update_location))
    }

    /** Remove asks first (ClickDispatcher 15): its Remove takes the signed-in user off this location. */
    @Subscribe
    fun onRemoveLocationEvent(event: SettingsEvents.OnRemoveLocationEvent?) = ClickDispatcher(this, 15).onClick(null)

    @Subscribe
    fun onUserDeleteFailedEvent(event: UserDeleteFailedEvent?) {
    }

    @Subscribe
    fun onUserDeleteSuccessEvent(event: UserDeleteSuccessEvent) {
        // Make sure the UID is for the current user
        if (event.userId == CredentialManager.getInstance().getUid()) {
            // Remove the site locally
            if (siteProfile != null) {
                siteProfileProvider.deleteByIan(siteProfile!!.ian)
            }
            // Requires at least one remaining profile, because the non-null cast throws otherwise.
            val sites: SiteProfile = siteProfileProvider.find() as SiteProfile
            if (connectionInfoProvider.isConnectedViaBase) { // Tablet -> Base -> Deleted.  Proceed.
                ApplicationStateManager.getInstance().switchAccount(sites.ian)
                BusProvider.getInstance().post(SettingsEvents.RemoveDetailsEvent())
            } else {
                // Tablet -> Non (Remote or offline) -> Deleted.
                // Attempt to switch the user.
                switchUserToken = ApiManager.instance.switchUserRequest(sites.ian)
            }
        }
    }

    companion object {
        /**
         * A boolean argument; when true the fragment opens in create mode.
         */
        const val CREATE_LOCATION_BUNDLE_KEY = "create_location_bundle_key"
        /**
         * A long argument holding the ian of the location to show; without it onResume uses the
         * current account.
         */
        const val LOCATION_IAN_ID_BUNDLE_KEY = "LOCATION_IAN_ID_BUNDLE_KEY"
    }
}
