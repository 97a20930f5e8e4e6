/*
 * Shows the stored site profiles as a selectable list and drives switching the active location.
 * The profiles come from siteProfileProvider.findAll() and go into a LocationsMasterAdapter, whose
 * selectedIan marks the account number held by ApplicationStateManager. Starting a switch shows
 * blueProgressDialog and starts loadingTimeout. The dialog is closed by the timeout, by a
 * GlobalStatusUpdateEvent, or by a SwitchUserEvent or PushApiFailureEvent whose requestId equals
 * switchUserRequestId, whichever comes first. Bus subscriptions exist only between onResume and
 * onPause, so events posted while paused never reach these handlers.
 */
package com.pelrevel.android.pelrevel.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.ListFragment

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.LocationListActivity
import com.pelrevel.android.pelrevel.activities.SystemSetupActivity
import com.pelrevel.android.pelrevel.adapters.LocationsMasterAdapter
import com.pelrevel.android.pelrevel.cellular.DeviceDetailFragmentManager
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation.LocationDetailFragment
import com.pelrevel.android.pelrevel.databinding.FragmentSbMasterBinding
import com.pelrevel.android.pelrevel.events.GetLocationsSuccessEvent
import com.pelrevel.android.pelrevel.events.GlobalStatusUpdateEvent
import com.pelrevel.android.pelrevel.events.LocationSetupContinueEvent
import com.pelrevel.android.pelrevel.events.NewLocationStageEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.events.SwitchUserEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.helpers.LocationGlobalData
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.SiteProfile
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.android.pelrevel.rest.tos.TosForceSignRequest
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R

import javax.inject.Inject

import retrofit.client.Response

class LocationsMasterFragment : ListFragment() {
    /**
     * The single-argument inflate call uses LayoutInflater.from(context), not the inflater and
     * container passed to onCreateView, so the root is inflated without a parent.
     */
    private val binding by lifecycleViewBinding { FragmentSbMasterBinding.inflate(LayoutInflater.from(context)) }

    @Inject
    lateinit var permanentPreferenceProvider: PermanentPreferenceProvider

    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider

    @Inject
    lateinit var siteProfileProvider: SiteProfileProvider

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    /**
     * onListItemClick indexes this list by position to read the setup stage, so it must be the
     * list the current adapter was built from; onCreateView and refreshLocations always reassign
     * both together.
     */
    lateinit var locations: List<SiteProfile>
    private lateinit var adapter: LocationsMasterAdapter
    internal lateinit var blueProgressDialog: BlueProgressDialog
    private lateinit var detailFragmentManager: DeviceDetailFragmentManager
    /**
     * Holds the id returned by switchUserRequest for the latest switch not made over the base
     * connection; push events are matched against it.
     */
    private var switchUserRequestId: String? = null

    init {
        PelreVelApplication.getAppComponent().inject(this)
    }

    companion object {
        /**
         * Passed to loadingTimeout.start as the limit on the progress dialog; its unit is whatever
         * TimeoutService uses.
         */
        private const val LOADING_TIMEOUT = 60
    }

    private val loadingTimeout = TimeoutService()

    /**
     * findAll is read once here; later changes show only through refreshLocations.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        blueProgressDialog = BlueProgressDialog(requireActivity())
        locations = siteProfileProvider.findAll()

        adapter = LocationsMasterAdapter(binding.list.context, locations, true)
        listAdapter = adapter

        binding.listTitle.setText(R.string.locations)
        binding.listTitle.isVisible = true

        binding.listTitleDesc.setText(R.string.to_switch_location_choose_one)
        binding.listTitleDesc.isVisible = true

        return binding.root
    }

    /**
     * Cancelling the timeout stops its callback from dismissing the dialog after the view is gone;
     * the isShowing check skips a dialog that was never shown or is already closed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadingTimeout.cancel()

        if (blueProgressDialog.isShowing) {
            blueProgressDialog.dismiss()
        }
    }

    override fun onPause() {
        // This pairs with the registration in onResume, so bus handlers cannot touch the dialog or
        // adapter while the fragment is paused.
        BusProvider.getInstance().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
        // The account may have changed while the fragment was paused, so the highlight is read
        // again on every resume.
        adapter.selectedIan = ApplicationStateManager.getInstance().accountNumber
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listView.divider = ResourcesCompat.getDrawable(resources, R.color.sb_list_divider_color, null)
        listView.dividerHeight = resources.getDimensionPixelSize(R.dimen.padding_1dp)
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        // A location still at the NEW_LOCATION_ADDED stage opens the congratulations dialog for
        // its ian instead of a detail screen. Any other location opens LocationDetailFragment with
        // its ian under LOCATION_IAN_ID_BUNDLE_KEY.
        if (locations[position].systemSetupStage == SystemSetupStageRequest.Stage.NEW_LOCATION_ADDED.stage) {
            AddLocationCongratsDialogFragment.show(requireActivity(), false, locations[position].ian)
        } else {
            val item = adapter.getItem(position)
            item?.run {
                val fragment = LocationDetailFragment().apply {
                    arguments = bundleOf("LOCATION_IAN_ID_BUNDLE_KEY" to item.ian)
                }
                // detailFragmentManager is assigned in onActivityCreated, so list clicks rely on
                // that callback having run.
                detailFragmentManager.showFragment(fragment)
            }
        }
    }

    /**
     * A new adapter is built because the adapter takes the list at construction. selectedIan is
     * set before the adapter is attached so that the current account is marked on the first draw.
     */
    private fun refreshLocations() {
        locations = siteProfileProvider.findAll()

        adapter = LocationsMasterAdapter(binding.list.context, locations, true).apply {
            selectedIan = ApplicationStateManager.getInstance().accountNumber
        }
        adapter.notifyDataSetChanged()
        listAdapter = adapter
    }

    /**
     * Over the base connection, ApplicationStateManager.switchAccount runs directly. Over any
     * other connection, a switch-user request is sent and its id is kept so that the reply events
     * can be recognised. With no connection, the dialog and timeout are undone at once and a
     * warning is shown.
     */
    fun switchLocation(ian: Long) {
        blueProgressDialog.show()
        loadingTimeout.start(LOADING_TIMEOUT) { blueProgressDialog.dismiss() }

        if (connectionInfoProvider.isConnected) {
            if (connectionInfoProvider.isConnectedViaBase) {
                ApplicationStateManager.getInstance().switchAccount(ian)
            } else {
                switchUserRequestId = ApiManager.instance.switchUserRequest(ian)

                // Update top title
                val activity = activity as LocationListActivity
                // The cast requires the host to be LocationListActivity and throws otherwise. The
                // title is set from the local profile before any reply arrives, and it stays
                // unchanged when no profile matches ian.
                activity.siteProfileProvider.findByIan(ian)?.run { activity.binding.navTitle.text = locationName }
            }
        } else {
            loadingTimeout.cancel()
            blueProgressDialog.dismiss()
            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            Logging.log(Logging.LOG_LEVEL, resources.getString(R.string.failed_to_communicate_with_server_please_try_again))
        }
    }

    @Subscribe
    fun onGetLocationsSuccessEvent(event: GetLocationsSuccessEvent) {
        refreshLocations()
    }

    @Subscribe
    fun onGlobalStatusUpdateEvent(event: GlobalStatusUpdateEvent) {
        // Any global status update ends the loading state, whatever request caused it.
        loadingTimeout.cancel()
        blueProgressDialog.dismiss()
    }

    @Subscribe
    fun onLocationSetupContinueEvent(event: LocationSetupContinueEvent) {
        // A new location restarts into SystemSetupActivity as a cleared task, which discards this
        // screen. Otherwise the switch runs and a TOS force-sign request is sent alongside it.
        if (event.isNew) {
            startActivity(
                Intent(PelreVelApplication.getInstance(), SystemSetupActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        } else {
            switchLocation(event.targetIan)

            //send tos signature when location is changed
            val tosForceSignRequest = TosForceSignRequest()
            tosForceSignRequest.execute(object : RestRequest.RequestResult<Response> {
                override fun onSuccess(o: Response) {
                    // Success only logs the HTTP status; failure only shows a warning and leaves
                    // the switch in progress.
                    val response = o as Response?
                    Logging.log(Logging.LOG_LEVEL, response?.status.toString())
                }

                override fun onFail(errorCode: Int, errorMessage: String?) {
                    ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
                    Logging.log(Logging.LOG_LEVEL, resources.getString(R.string.failed_to_communicate_with_server_please_try_again))
                }
            })
        }
    }

    @Subscribe
    fun onLocationSwitchRequestEvent(event: SettingsEvents.LocationSwitchRequestEvent) {
        val targetIan = event.ian
        val currentIan = ApplicationStateManager.getInstance().accountNumber

        // Picking the location that is already active does nothing. Otherwise the switch waits for
        // the user to confirm, and declining just closes the dialog.
        if (currentIan != targetIan) {
            val alertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(requireActivity())
            alertDialogBuilder.setMessage(R.string.are_you_sure_you_want_to_switch_locations)
            alertDialogBuilder.setPositiveButton(R.string.yes) { _, _ -> switchLocation(targetIan) }
            alertDialogBuilder.setNegativeButton(getString(R.string.dont_allow)) { dialog, _ -> dialog.dismiss() }
            val alertDialog = alertDialogBuilder.create()
            alertDialog.show()
        }
    }

    @Subscribe
    fun onNewLocationStageEvent(event: NewLocationStageEvent) {
        // When the highlighted ian differs from the active account, setup continues in
        // SystemSetupActivity as a new cleared task. Otherwise LocationGlobalData.enabled works as
        // a one-shot flag: the first event clears it and shows the congratulations dialog, and
        // later events only refresh the list.
        if (adapter.selectedIan != ApplicationStateManager.getInstance().accountNumber) {
            startActivity(
                Intent(PelreVelApplication.getInstance(), SystemSetupActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        } else {
            if (LocationGlobalData.enabled) {
                LocationGlobalData.enabled = false
                // activity?.let skips the dialog when the fragment is detached, but the flag has
                // already been cleared.
                activity?.let { AddLocationCongratsDialogFragment.show(it, true, ApplicationStateManager.getInstance().accountNumber) }
            } else {
                refreshLocations()
            }
        }
    }

    @Subscribe
    fun onPushApiFailureEvent(event: PushApiFailureEvent) {
        // Only failures of this fragment's own switch request end the loading state; other push
        // failures are ignored.
        if (event.requestId == switchUserRequestId) {
            loadingTimeout.cancel()
            blueProgressDialog.dismiss()

            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            Logging.log(Logging.LOG_LEVEL, resources.getString(R.string.failed_to_communicate_with_server_please_try_again))
        }
    }

    @Subscribe
    fun onSwitchUserEvent(event: SwitchUserEvent) {
        if (event.requestId == switchUserRequestId) {
            loadingTimeout.cancel()
            blueProgressDialog.dismiss()
            // After a matching reply, the highlight follows the account number that
            // ApplicationStateManager now holds.
            adapter.selectedIan = ApplicationStateManager.getInstance().accountNumber
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The manager needs the host activity, so it is created here rather than at construction.
        detailFragmentManager = DeviceDetailFragmentManager(requireActivity())
    }
}
