/*
 * Edits two per-camera alerts through one enable switch and one user pick list each. The alert
 * from findAlertEvent1016ForCamera is held as familiarFacesAlert, and the one from
 * findAlertEvent1017ForCamera as unfamiliarFacesAlert. onResume registers on the bus and calls
 * loadAlerts, which builds working alerts and pushes them into the views; onPause unregisters and
 * calls saveSettings. refreshCamera sends both alerts through ApiManager and raises
 * hasPendingUpdate, and onCameraUpdated consumes that flag to reload; a failed save of the
 * familiar alert also reloads. The flag, the two alerts and the two adapters are the state these
 * paths share.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.cards.adapters.UserSelectAdapter
import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.FragmentFacialRecognitionBinding
import com.pelrevel.android.pelrevel.events.AlertSaveResultEvent
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.UserInteractionEvent
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.Alert
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import javax.inject.Inject

class CameraFacialRecognitionSettingsFragment : BaseCameraSettingsFragment<FragmentFacialRecognitionBinding>() {

    @Inject
    lateinit var alertProvider: AlertProvider
    @Inject
    lateinit var userProvider: UserProvider

    private val timeoutService = TimeoutService()
    /**
     * Passed to timeoutService.start in refreshCamera, so it is tied to the countdown begun after
     * each send.
     */
    private val timeoutTask = FragmentTimeoutListener(1, this)

    /**
     * True only from refreshCamera until the next config update, failed familiar-alert save or
     * pause; onCameraUpdated ignores updates while it is false.
     */
    var hasPendingUpdate: Boolean = false

    /**
     * The two switch listeners differ only in their second argument, 0 for the familiar switch and
     * 1 for the unfamiliar one, the same indices given to the item-click listeners in
     * onViewCreated.
     */
    private val familiarSwitchListener = CameraSettingsCheckedListener(this, 0)
    private val unfamiliarSwitchListener = CameraSettingsCheckedListener(this, 1)

    /**
     * Set only by loadAlerts; familiarFacesAlert can be assigned while unfamiliarFacesAlert is
     * not, when the second lookup returns null.
     */
    lateinit var familiarFacesAlert: Alert
    lateinit var unfamiliarFacesAlert: Alert

    lateinit var familiarFacesSelectAdapter: UserSelectAdapter
    lateinit var unfamiliarFacesSelectAdapter: UserSelectAdapter

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentFacialRecognitionBinding {
        return FragmentFacialRecognitionBinding.inflate(inflater)
    }

    override fun injectDependencies() {
        PelreVelApplication.getAppComponent().inject(this)
    }

    override fun onPause() {
        super.onPause()
        // Unregistering first keeps bus events from reaching the fragment once it pauses; the
        // pending flag and countdown are dropped before saveSettings runs.
        BusProvider.getInstance().unregister(this)
        hasPendingUpdate = false
        timeoutService.cancel()
        saveSettings()
    }

    override fun onResume() {
        super.onResume()
        // Each resume re-reads the stored alerts, replacing whatever the working copies held.
        BusProvider.getInstance().register(this)
        loadAlerts()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.FullScreenDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // toMutableList makes a separate list, so the removal below leaves users as returned; both
        // adapters then get the same activeUsers.
        val users: List<User> = userProvider.findUsersByTypes(0, 1, 2)
        val activeUsers = users.toMutableList()

        // Drops users whose invitation is pending or expired
        activeUsers.removeAll { it.isPending || it.isExpired }
        // Adapters and item-click listeners are built only when the fragment has an activity.
        activity?.let {
            familiarFacesSelectAdapter = UserSelectAdapter(it)
            familiarFacesSelectAdapter.compact = true
            familiarFacesSelectAdapter.setUsers(activeUsers)
            binding.familiarFaceSelectListView.adapter = familiarFacesSelectAdapter
            binding.familiarFaceSelectListView.onItemClickListener = FacialRecognitionItemClickListener(this, 0)

            unfamiliarFacesSelectAdapter = UserSelectAdapter(it)
            unfamiliarFacesSelectAdapter.compact = true
            unfamiliarFacesSelectAdapter.setUsers(activeUsers)
            binding.unfamiliarFaceSelectListView.adapter = unfamiliarFacesSelectAdapter
            binding.unfamiliarFaceSelectListView.onItemClickListener = FacialRecognitionItemClickListener(this, 1)
        }
        binding.familiarFaceEnableSwitch.setOnCheckedChangeListener(familiarSwitchListener)
        binding.unfamiliarFaceEnableSwitch.setOnCheckedChangeListener(unfamiliarSwitchListener)
        binding.nestedScrollView.setOnScrollChangeListener(FacialRecognitionScrollListener(this))
    }

    override fun hasUnsavedChanges(): Boolean {
        // Returns false only when both fresh lookups equal the working copies under Alert's
        // equals; any difference, or a stored alert that is now missing, counts as unsaved.
        if (alertProvider.findAlertEvent1016ForCamera(cameraId) == familiarFacesAlert) {
            if (alertProvider.findAlertEvent1017ForCamera(cameraId) == unfamiliarFacesAlert) {
                return false
            }
        }
        return true
    }

    override fun refreshCamera() {
        // Raised before the sends so that the next config update makes onCameraUpdated reload.
        hasPendingUpdate = true
        ApiManager.instance.updateAlert(unfamiliarFacesAlert)
        ApiManager.instance.updateAlert(familiarFacesAlert)
        timeoutService.cancel()
        // The earlier countdown is cancelled before it is restarted at 45 with timeoutTask.
        timeoutService.start(45, timeoutTask)
    }

    fun loadAlerts() {
        // Posted on every load, including loads that end in dismiss().
        BusProvider.getInstance().post(UserInteractionEvent())
        // Views refresh only when both alerts exist; if either is missing, dismiss() runs instead and
        // neither is assigned here.
        val familiarFaceAlert: Alert? = alertProvider.findAlertEvent1016ForCamera(cameraId)
        if (familiarFaceAlert != null) {
            // The working alert is built from the stored one; hasUnsavedChanges later compares the
            // two.
            familiarFacesAlert = Alert(familiarFaceAlert)
            val unfamiliarFaceAlert: Alert? = alertProvider.findAlertEvent1017ForCamera(cameraId)
            if (unfamiliarFaceAlert == null) {
                dismiss()
            } else {
                unfamiliarFacesAlert = Alert(unfamiliarFaceAlert)
                refreshViews()
            }
        } else {
            dismiss()
        }
    }

    fun refreshViews() {
        activity?.onUserInteraction()

        // Setting isChecked calls the switch listeners when the state actually changes, so a
        // reload can trigger them too.
        binding.familiarFaceEnableSwitch.isChecked = familiarFacesAlert.isEnabled
        binding.unfamiliarFaceEnableSwitch.isChecked = unfamiliarFacesAlert.isEnabled

        fillAdapter(familiarFacesSelectAdapter, familiarFacesAlert)
        fillAdapter(unfamiliarFacesSelectAdapter, unfamiliarFacesAlert)

        // The list's enabled state and the adapter's selectable flag both follow isEnabled;
        // notifyDataSetChanged redraws the rows with the new flag.
        binding.familiarFaceSelectListView.isEnabled = familiarFacesAlert.isEnabled
        binding.unfamiliarFaceSelectListView.isEnabled = unfamiliarFacesAlert.isEnabled

        familiarFacesSelectAdapter.selectable = familiarFacesAlert.isEnabled
        familiarFacesSelectAdapter.notifyDataSetChanged()
        unfamiliarFacesSelectAdapter.selectable = unfamiliarFacesAlert.isEnabled
        unfamiliarFacesSelectAdapter.notifyDataSetChanged()
    }

    private fun fillAdapter(adapter: UserSelectAdapter, alert: Alert) {
        val userList: MutableList<User> = mutableListOf()

        // Ids with no matching user are skipped: alertUserList [5, 9] with no user 9 selects only
        // user 5, and an empty list passes an empty selection.
        for (userId: Long in alert.alertUserList) {
            val user: User? = userProvider.findById(userId) as User?
            if (user != null) {
                userList.add(user)
            }
        }
        adapter.setSelectedUsers(userList)
    }

    @Subscribe
    fun onAlertSaveResultEvent(event: AlertSaveResultEvent) {
        // Only a failed save whose alertId matches the familiar alert's modelId reloads;
        // successes, null ids and other ids are ignored.
        if (!event.isSucceeded && event.alertId != null && event.alertId == familiarFacesAlert.modelId) {
            hasPendingUpdate = false
            saveSettings()
            loadAlerts()
        }
    }

    @Subscribe
    fun onCameraUpdated(event: CamerasUpdatedEvent) {
        // Clearing the flag first means later config updates are ignored until refreshCamera sends
        // again.
        if (event.isConfigUpdate && hasPendingUpdate) {
            hasPendingUpdate = false
            saveSettings()
            loadAlerts()
        }
    }

    @Subscribe
    fun onDeviceDeletedEvent(event: DeviceDeletedEvent) {
        // Both type and id must match; another camera, or a different device type with the same
        // id, is ignored.
        if (event.deviceType == DeviceType.CAMERA && event.deviceId == cameraId) {
            dismiss()
        }
    }

    companion object
}
