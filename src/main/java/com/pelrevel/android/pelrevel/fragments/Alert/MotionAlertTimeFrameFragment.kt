/*
 * Full-screen dialog that edits a camera's motion alert: which arm states trigger it, whether it
 * applies always or on chosen days and hours, which users are notified, and whether media is
 * always recorded. onCreate injects the providers, and onCreateView fills the checkbox maps and
 * the user list. Each onResume registers the bus subscriber and calls loadAlert, which builds the
 * working Alert and calls refreshForm. refreshForm pushes the alert's fields into the widgets; it
 * detaches the change listeners first and reattaches them last, so only real user input reaches
 * them. The arm-state and hour-picker listeners write each change into alert and call refreshForm
 * again, so the widgets are redrawn from alert after every such change.
 */
package com.pelrevel.android.pelrevel.fragments.Alert

import android.animation.LayoutTransition
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.cards.adapters.UserSelectAdapter
import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.UnsavedChangesDialogFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HADeviceItemClickListener
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.FragmentMotionAlertTimeFrameBinding
import com.pelrevel.android.pelrevel.databinding.ViewCheckboxBinding
import com.pelrevel.android.pelrevel.events.AlertSaveResultEvent
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.UserInteractionEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.AddCamera.TimeoutDispatcher
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.fragments.HourPickerFragment
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.Alert
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.CameraModel
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.CameraUtils
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.views.DTVCheckBox
import com.pelrevel.phone.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

/**
 * Open, but the lifecycle overrides are final: subclasses can change where the alert and the
 * description come from through findAlert and updateCameraDescription, but not the order of the
 * lifecycle steps.
 */
open class MotionAlertTimeFrameFragment : DialogFragment() {

    /**
     * Injected in onCreate, so none of the providers may be used before then; onCreateView and
     * loadAlert rely on that order.
     */
    @Inject
    lateinit var alertProvider: AlertProvider

    @Inject
    lateinit var cameraProvider: CameraProvider

    @Inject
    lateinit var userProvider: UserProvider

    /**
     * Locale.US keeps the AM/PM marker in English whatever the device locale is; only formatHour
     * uses this format.
     */
    private val timeDisplayFormat = SimpleDateFormat("h:mm a", Locale.US)

    /**
     * Keyed by each row's binding so refreshForm can reach a row's box from the layout binding.
     * The values are the boxes whose listeners refreshForm detaches and reattaches. Filled once in
     * onCreateView.
     */
    val dayCheckBoxes = HashMap<ViewCheckboxBinding, DTVCheckBox>()
    private val armStateCheckBoxes = HashMap<ViewCheckboxBinding, DTVCheckBox>()

    /**
     * Gates how the save events in subscriber are handled; it is cleared on pause and after a
     * failed result for this alert.
     */
    var saveInProgress = false
    var progressDialog: BlueProgressDialog? = null

    val binding by lifecycleViewBinding { FragmentMotionAlertTimeFrameBinding.inflate(layoutInflater) }

    lateinit var alert: Alert

    /**
     * Read once, on first use, from the "id" argument. It is 0L when there are no arguments, and
     * Bundle.getLong also gives 0 for a missing key.
     */
    val cameraId: Long by lazy { arguments?.getLong("id") ?: 0L }

    lateinit var userSelectAdapter: UserSelectAdapter
    /**
     * Cancelled in onPause together with the save state.
     */
    val timeoutService = TimeoutService()
    /**
     * refreshForm sets this to true whenever it takes the custom branch. While it is true,
     * refreshForm keeps the custom layout even when alert.isAlways() is true.
     */
    var customSelected = false

    val addCameraListener = TimeoutDispatcher(this, 2)

    /**
     * Continuing closes this dialog without saving; cancelling leaves it open with the edits
     * intact.
     */
    val unsavedChangesListener: UnsavedChangesDialogFragment.UnsavedChangesListener = object : UnsavedChangesDialogFragment.UnsavedChangesListener {
        override fun onContinue() {
            this@MotionAlertTimeFrameFragment.dismiss()
        }

        override fun onCancel() {}
    }

    /**
     * Runs after onCreate, so the providers are injected. The navigation bar's title and its save
     * and back actions are only set when the camera exists; otherwise they are left untouched.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val cam = cameraProvider.findById(cameraId)
        if (cam != null) {
            binding.navigationBar.setTitleRes(R.string.edit_motion_notifications)
            binding.navigationBar.setRightTextColor(R.color.sb_dusk_blue)
            binding.navigationBar.setRightTextWithListener(R.string.save, MotionAlertTimeFrameClickListener(this, 2))
            binding.navigationBar.setBackButtonListener(MotionAlertTimeFrameClickListener(this, 3))
        }

        with(binding) {
            // Enables animation of bounds changes inside mainLayout, such as those caused when
            // refreshForm hides or shows sections.
            mainLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

            checkBoxLayoutMonday.textView.text = getString(R.string.monday)
            checkBoxLayoutTuesday.textView.text = getString(R.string.tuesday)
            checkBoxLayoutWednesday.textView.text = getString(R.string.wednesday)
            checkBoxLayoutThursday.textView.text = getString(R.string.thursday)
            checkBoxLayoutFriday.textView.text = getString(R.string.friday)
            checkBoxLayoutSaturday.textView.text = getString(R.string.saturday)
            checkBoxLayoutSunday.textView.text = getString(R.string.sunday)

            // Each call attaches the shared day listener and registers the box in dayCheckBoxes.
            // The map must be filled before refreshForm runs, which first happens on resume.
            bindDayCheckBox(checkBoxLayoutMonday)
            bindDayCheckBox(checkBoxLayoutTuesday)
            bindDayCheckBox(checkBoxLayoutWednesday)
            bindDayCheckBox(checkBoxLayoutThursday)
            bindDayCheckBox(checkBoxLayoutFriday)
            bindDayCheckBox(checkBoxLayoutSaturday)
            bindDayCheckBox(checkBoxLayoutSunday)

            checkBoxArmStateAlways.textView.text = getString(R.string.always)
            checkBoxArmedAway.textView.text = getString(R.string.armed_away)
            checkBoxArmedStay.textView.text = getString(R.string.armed_stay)
            checkBoxArmedInstant.textView.text = getString(R.string.armed_night)
            checkBoxDisarmed.textView.text = getString(R.string.disarmed)

            // Same pattern for the arm-state boxes, which share armStateChangeListener.
            bindArmStateCheckBox(checkBoxArmStateAlways)
            bindArmStateCheckBox(checkBoxArmedAway)
            bindArmStateCheckBox(checkBoxArmedStay)
            bindArmStateCheckBox(checkBoxArmedInstant)
            bindArmStateCheckBox(checkBoxDisarmed)

            // user select
            userSelectAdapter = UserSelectAdapter(root.context).apply {
                compact = true
            }
            // Pending and expired users are removed in place through the iterator, which avoids
            // the ConcurrentModificationException that removing inside a for-each loop would
            // throw. The cast requires the provider's list to be mutable.
            val users = userProvider.findUsersByTypes(0, 1, 2) as MutableList<User>
            val iterator = users.iterator()
            while (iterator.hasNext()) {
                val user = iterator.next()
                if (user.isPending || user.isExpired) {
                    iterator.remove()
                }
            }
            userSelectAdapter.setUsers(users)
            notifyListView.adapter = userSelectAdapter
            notifyListView.onItemClickListener = HADeviceItemClickListener(2, this@MotionAlertTimeFrameFragment)

            // hide arm state selection while the subscription is inactive
            if (ApplicationStateManager.getInstance().isSubscriptionInactive) {
                armSelectionLayout.visibility = View.GONE
            } else {
                armSelectionLayout.visibility = View.VISIBLE
            }

            // dialog is null when the fragment is not shown as a dialog, and the status-bar
            // colouring is then skipped. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
            // statusBarColor to take effect.
            dialog?.let { d ->
                d.window?.let { w ->
                    w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    w.statusBarColor = ContextCompat.getColor(d.context, R.color.primary_color)
                }
            }

            return binding.root
        }
    }

    /**
     * Unregistering here means bus events are only handled while the fragment is resumed. The save
     * flag, the timeout and the progress dialog are all reset, so a save still running when the
     * user leaves is no longer tracked.
     */
    final override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(subscriber)
        saveInProgress = false
        timeoutService.cancel()
        hideProgressDialog()
    }

    final override fun onResume() {
        super.onResume()
        // Each resume rebuilds alert from findAlert, so edits kept only in alert do not survive a
        // pause.
        BusProvider.instance.register(subscriber)
        loadAlert()
    }

    /**
     * requestFeature must run before the dialog gets its content, which DialogFragment adds after
     * this method returns.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.FullScreenDialogStyle)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before onCreateView, which reads cameraProvider and userProvider.
        PelreVelApplication.appComponent.inject(this)
    }

    /**
     * Registered with the bus only between onResume and onPause.
     */
    private val subscriber = object : Any() {
        @Subscribe
        fun onAlertSaveFailedEvent(event: SetConfigFailedEvent?) {
            // Only hides the progress dialog; saveInProgress stays true, so a later failed result
            // for this alert still reaches the reload in onAlertSaveResultEvent.
            if (saveInProgress) {
                hideProgressDialog()
            }
        }

        @Subscribe
        fun onAlertSaveResultEvent(event: AlertSaveResultEvent) {
            // Successful results are ignored here; only failures are handled below.
            if (event.isSucceeded) return

            // The progress dialog is hidden for every failed result, even one for another alert or
            // one that arrives when no save is pending.
            hideProgressDialog()

            if (saveInProgress) {
                val alertId = event.alertId
                // A null alertId counts as a match. Example: while editing alert 7, a failed
                // result for alert 9 returns here and keeps the flag. A failure for alert 7, or
                // one with no id, clears the flag and reloads, which drops unsaved edits.
                if (alertId != null && alert.modelId != alertId) return
                saveInProgress = false
                loadAlert()
            }
        }

        @Subscribe
        fun onCameraUpdated(event: CamerasUpdatedEvent) {
            // Camera updates that are not config updates are ignored.
            if (!event.isConfigUpdate) return

            // During a save only the progress dialog is dismissed. Otherwise the description is
            // refreshed from the camera's current model.
            if (saveInProgress) {
                progressDialog?.dismiss()
            } else {
                updateCameraDescription()
            }
        }

        @Subscribe
        fun onDeviceDeletedEvent(event: DeviceDeletedEvent) {
            // Fires only when the deleted device is a camera whose id equals cameraId.
            if (event.deviceType === DeviceType.CAMERA && event.deviceId == cameraId) {
                dismiss()
            }
        }
    }

    /**
     * Both bind helpers leave the listener attached; refreshForm later detaches and reattaches it
     * through the maps' values.
     */
    private fun bindArmStateCheckBox(binding: ViewCheckboxBinding) {
        val checkBox = binding.checkBox
        checkBox.setOnCheckedChangeListener(armStateChangeListener)
        armStateCheckBoxes[binding] = checkBox
    }

    private fun bindDayCheckBox(binding: ViewCheckboxBinding) {
        val checkBox = binding.checkBox
        checkBox.setOnCheckedChangeListener(dayCheckedListener)
        dayCheckBoxes[binding] = checkBox
    }

    /**
     * When findAlert returns null, dismiss is called instead of filling the form.
     */
    fun loadAlert() {
        // The form edits the Alert built from findAlert's result, so refreshForm is never reached
        // from here with alert uninitialized.
        findAlert()?.let {
            alert = Alert(it)
            refreshForm()
        } ?: run { // if alert is missing go back
            if (Logging.LOG_LEVEL >= Logging.VERBOSE) {
            }
            dismiss()
        }
    }

    /**
     * Leaves the text unchanged when the camera is missing or its model does not resolve. The cast
     * requires findById to return a Camera.
     */
    open fun updateCameraDescription() {
        val cam = cameraProvider.findById(cameraId)

        if (cam != null) {
            val camModel = CameraModel.resolveModel((cam as Camera).model)

            if (camModel != null)
                binding.editNotificationTextView.text = getString(R.string.edit_motion_notifications_desc_param, getString(CameraUtils.getModelNameRes(camModel)))
        }
    }

    /**
     * Open so that a subclass can pick a different alert for the same camera; loadAlert dismisses
     * the dialog when this returns null.
     */
    open fun findAlert(): Alert? {
        return alertProvider.findAlertEvent339ForCamera(cameraId)
    }

    /**
     * The isAdded check stops updates after the fragment is detached, for example from a picker
     * callback that arrives late.
     */
    fun refreshForm() {
        if (!isAdded) return

        with(binding) {
            // Listeners are removed before any widget is set, so the programmatic changes below do
            // not post user interactions or re-enter refreshForm; they are restored at the end.
            alwaysRecordMediaSwitch.setOnCheckedChangeListener(null)
            deliveryMethodRadioBtnGroup.setOnCheckedChangeListener(null)
            allDaySwitch.setOnCheckedChangeListener(null)
            startTimeAllDayBtn.setOnClickListener(null)
            endTimeAllDayBtn.setOnClickListener(null)
            for (box in armStateCheckBoxes.values) {
                box.setOnCheckedChangeListener(null)
            }
            for (box in dayCheckBoxes.values) {
                box.setOnCheckedChangeListener(null)
            }
            (armStateCheckBoxes[checkBoxArmStateAlways] as DTVCheckBox?)?.isChecked = false // (Always)
            (armStateCheckBoxes[checkBoxArmedStay] as DTVCheckBox?)?.isChecked = false // (Home)
            (armStateCheckBoxes[checkBoxArmedAway] as DTVCheckBox?)?.isChecked = false // (Away)
            (armStateCheckBoxes[checkBoxArmedInstant] as DTVCheckBox?)?.isChecked = false // (Night)
            (armStateCheckBoxes[checkBoxDisarmed] as DTVCheckBox?)?.isChecked = false // (Disarmed)
            // Values below 100 are single states. 11 checks Always; 0, 1 and 10 check Disarmed; 2
            // checks Stay; 3 checks Away; 4 and 5 check Night. Any other value under 100 leaves
            // every box unchecked.
            val armState = alert.armState
            if (armState < 100) {
                when (armState) {
                    11 -> {
                        (armStateCheckBoxes[checkBoxArmStateAlways] as DTVCheckBox?)?.isChecked = true
                    }
                    0, 1 -> {
                        (armStateCheckBoxes[checkBoxDisarmed] as DTVCheckBox?)?.isChecked = true
                    }
                    2 -> {
                        (armStateCheckBoxes[checkBoxArmedStay] as DTVCheckBox?)?.isChecked = true
                    }
                    3 -> {
                        (armStateCheckBoxes[checkBoxArmedAway] as DTVCheckBox?)?.isChecked = true
                    }
                    4, 5 -> {
                        (armStateCheckBoxes[checkBoxArmedInstant] as DTVCheckBox?)?.isChecked = true
                    }
                    10 -> {
                        (armStateCheckBoxes[checkBoxDisarmed] as DTVCheckBox?)?.isChecked = true
                    }
                }
            } else {
                // custom combination: 100 plus 8 (stay), 4 (away), 2 (night), 1 (disarmed)
                (armStateCheckBoxes[checkBoxArmStateAlways] as DTVCheckBox?)?.isChecked = false
                // Peels the flags off from the largest down. Example: 113 gives 13; 13 ≥ 8 checks
                // Stay and leaves 5; 5 ≥ 4 checks Away and leaves 1; 1 < 2 unchecks Night; 1 ≥ 1
                // checks Disarmed.
                var checked = armState - 100
                if (checked >= 8) {
                    (armStateCheckBoxes[checkBoxArmedStay] as DTVCheckBox?)?.isChecked = true
                    checked -= 8
                } else {
                    (armStateCheckBoxes[checkBoxArmedStay] as DTVCheckBox?)?.isChecked = false
                }
                if (checked >= 4) {
                    (armStateCheckBoxes[checkBoxArmedAway] as DTVCheckBox?)?.isChecked = true
                    checked -= 4
                } else {
                    (armStateCheckBoxes[checkBoxArmedAway] as DTVCheckBox?)?.isChecked = false
                }
                if (checked >= 2) {
                    (armStateCheckBoxes[checkBoxArmedInstant] as DTVCheckBox?)?.isChecked = true
                    checked -= 2
                } else {
                    (armStateCheckBoxes[checkBoxArmedInstant] as DTVCheckBox?)?.isChecked = false
                }
                // There is no else branch because the reset above has already unchecked Disarmed.
                if (checked >= 1) {
                    (armStateCheckBoxes[checkBoxDisarmed] as DTVCheckBox?)?.isChecked = true
                }
            }

            // always selected
            if (alert.isAlways() && !customSelected) {
                // Always mode hides the time frame sections and ends with every day box checked,
                // so no custom schedule is shown.
                deliveryMethodRadioBtnGroup.check(R.id.alwaysBtn)
                // uncheck all
                uncheckAll(dayOfWeekLayout)
                // Disables every TextView under these layouts, which includes the time buttons.
                setEnabledRecursive(allDayTimeBtnLayout, false)
                setEnabledRecursive(dayOfWeekLayout, false)
                allDayTimeBtnLayout.visibility = View.GONE
                // Form data for - ALL Day
                startTimeAllDayBtn.text = getString(R.string.all_day)
                endTimeAllDayBtn.text = getString(R.string.all_day)
                startTimeAllDayBtn.isEnabled = false
                endTimeAllDayBtn.isEnabled = false
                // check all
                checkAll(dayOfWeekLayout)
                allDayLayout.visibility = View.GONE
                dayOfWeekLayout.visibility = View.GONE
            }
            // custom selected
            else {
                // Reached when the alert is not always, or once customSelected is set. The day
                // boxes then mirror the alert's day flags, and the time frame widgets are enabled
                // again.
                customSelected = true
                deliveryMethodRadioBtnGroup.check(R.id.customBtn)
                allDayLayout.visibility = View.VISIBLE
                dayOfWeekLayout.visibility = View.VISIBLE
                setEnabledRecursive(timeFrameContainerLayout, true)
                setEnabledRecursive(dayOfWeekLayout, true)
                (dayCheckBoxes[checkBoxLayoutMonday] as DTVCheckBox?)?.isChecked = alert.isMonday
                (dayCheckBoxes[checkBoxLayoutTuesday] as DTVCheckBox?)?.isChecked = alert.isTuesday
                (dayCheckBoxes[checkBoxLayoutWednesday] as DTVCheckBox?)?.isChecked = alert.isWednesday
                (dayCheckBoxes[checkBoxLayoutThursday] as DTVCheckBox?)?.isChecked = alert.isThursday
                (dayCheckBoxes[checkBoxLayoutFriday] as DTVCheckBox?)?.isChecked = alert.isFriday
                (dayCheckBoxes[checkBoxLayoutSaturday] as DTVCheckBox?)?.isChecked = alert.isSaturday
                (dayCheckBoxes[checkBoxLayoutSunday] as DTVCheckBox?)?.isChecked = alert.isSunday
                allDayTimeBtnLayout.visibility = View.VISIBLE
                // Compared with true, so a null value is handled like false, and the hour buttons
                // then show the start and end hours.
                if (alert.isAnyTime == true) { // any time so change UI to indicate all day
                    allDaySwitch.isChecked = true
                    startTimeAllDayBtn.text = getString(R.string.all_day)
                    endTimeAllDayBtn.text = getString(R.string.all_day)
                    startTimeAllDayBtn.isEnabled = false
                    endTimeAllDayBtn.isEnabled = false
                } else {
                    allDaySwitch.isChecked = false
                    startTimeAllDayBtn.isEnabled = true
                    endTimeAllDayBtn.isEnabled = true
                    // formatHour renders the stored hour: for example, 7 becomes 7:00 AM and 19
                    // becomes 7:00 PM.
                    startTimeAllDayBtn.text = formatHour(alert.startTime)
                    endTimeAllDayBtn.text = formatHour(alert.endTime)
                }
            }

            // Ids with no matching user are skipped, so the adapter only marks users that still
            // exist.
            val selectedUsers: MutableList<User> = ArrayList()
            for (id in alert.alertUserList) {
                val user = userProvider.findById(id) as User?
                if (user != null) {
                    selectedUsers.add(user)
                }
            }
            userSelectAdapter.setSelectedUsers(selectedUsers)

            //for form data
            alwaysRecordMediaSwitch.isChecked = alert.isAlwaysRecordMedia

            // once data is populated start listening to onchange events
            alwaysRecordMediaSwitch.setOnCheckedChangeListener(alwaysRecordMediaListener)
            // Reattached only after every widget has been set; see the detach step at the top.
            deliveryMethodRadioBtnGroup.setOnCheckedChangeListener(deliveryMethodListener)
            allDaySwitch.setOnCheckedChangeListener(allDaySwitchListener)
            startTimeAllDayBtn.setOnClickListener(startTimeBtnClickListener)
            endTimeAllDayBtn.setOnClickListener(endTimeBtnClickListener)

            // Reattaching through the maps covers every bound box, including boxes this refresh
            // did not touch.
            for (box in dayCheckBoxes.values) {
                box.setOnCheckedChangeListener(dayCheckedListener)
            }
            for (box in armStateCheckBoxes.values) {
                box.setOnCheckedChangeListener(armStateChangeListener)
            }

            // Runs on every refresh, so the description follows the camera's current model.
            updateCameraDescription()
        }
    }

    /**
     * Sets the hour on today's date with minute and second zeroed, then formats it as h:mm a.
     * Calendar is lenient by default, so 24 rolls over to 12:00 AM instead of failing.
     */
    private fun formatHour(hour: Int): String {
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        return timeDisplayFormat.format(cal.time)
    }

    /**
     * Nulling the field makes repeated calls no-ops.
     */
    fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Each click opens a new picker seeded with the current start hour. The picked value is
     * written to alert and the form is redrawn, so the button shows the new time.
     */
    private val startTimeBtnClickListener = View.OnClickListener {
        postUserInteraction()
        HourPickerFragment().apply { hour = alert.startTime }.apply { resultListener = object : HourPickerFragment.TimePickerResultListener {
            override fun onTimePicked(startTime: Int) {
                alert.startTime = startTime
                refreshForm()
            }
        } }.show(parentFragmentManager, "HourPickerFragment")
    }

    /**
     * Same flow for the end hour; both pickers use the same tag.
     */
    private val endTimeBtnClickListener = View.OnClickListener {
        postUserInteraction()
        HourPickerFragment().apply { hour = alert.endTime }.apply { resultListener = object : HourPickerFragment.TimePickerResultListener {
            override fun onTimePicked(endTime: Int) {
                alert.endTime = endTime
                refreshForm()
            }
        } }.show(
            parentFragmentManager,
            "HourPickerFragment"
        )
    }

    /**
     * Derives alert.armState from the boxes after each user change, then redraws the form.
     */
    private val armStateChangeListener: CompoundButton.OnCheckedChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            postUserInteraction()

            // always checked
            if (buttonView == armStateCheckBoxes[binding.checkBoxArmStateAlways] && isChecked) {
                // Checking Always stores 11; refreshForm then unchecks every other box.
                alert.armState = 11
            } else {
                // if any other is checked then uncheck ALL (always)
                var customStateVal = 100
                // Always is not counted in the sum, so checking another box while Always is on
                // drops Always. Example: Always is on and the user checks Away, which gives 100 +
                // 4 = 104, so refreshForm shows only Away.
                val armStateAway = armStateCheckBoxes[binding.checkBoxArmedAway] as DTVCheckBox?
                if (armStateAway != null && armStateAway.isChecked) {
                    customStateVal += 4
                }
                val armStateHome = armStateCheckBoxes[binding.checkBoxArmedStay] as DTVCheckBox?
                if (armStateHome != null && armStateHome.isChecked) {
                    customStateVal += 8
                }
                val armStateNight = armStateCheckBoxes[binding.checkBoxArmedInstant] as DTVCheckBox?
                if (armStateNight != null && armStateNight.isChecked) {
                    customStateVal += 2
                }
                val armStateDisarm = armStateCheckBoxes[binding.checkBoxDisarmed] as DTVCheckBox?
                if (armStateDisarm != null && armStateDisarm.isChecked) {
                    customStateVal += 1
                }
                // 100 means none of the four counted boxes is checked, for example after the user
                // unchecks the only one. That box is re-checked with its listener detached so this
                // method is not re-entered, a warning is shown, and armState is left unchanged.
                if (customStateVal == 100) {
                    buttonView.setOnCheckedChangeListener(null)
                    buttonView.isChecked = true
                    buttonView.setOnCheckedChangeListener(this)
                    ToastHelper.showWarningResource(R.string.at_least_one_arm_state_must_select)
                    return
                } else {
                    alert.armState = customStateVal
                }
            }
            refreshForm()
        }
    }

    /**
     * These listeners are built during construction, so they exist before onCreateView and
     * refreshForm attach them.
     */
    private val dayCheckedListener: CompoundButton.OnCheckedChangeListener = MotionAlertTimeFrameCheckListener(this, 1)

    private val alwaysRecordMediaListener = MotionAlertTimeFrameCheckListener(this, 2)

    private val allDaySwitchListener = MotionAlertTimeFrameCheckListener(this, 0)

    private val deliveryMethodListener = AlertTimeFrameRadioListener(1, this)

    companion object {
        const val TAG = "MotionAlertTimeFrameFragment"

        // Walks the view tree depth-first and unchecks each DTVCheckBox. Other leaf views are
        // skipped, and a null view does nothing.
        fun uncheckAll(view: View?) {
            if (view == null) {
                return
            }
            if (view is DTVCheckBox) {
                view.isChecked = false
            } else if (view is ViewGroup) {
                val childCount = view.childCount
                for (x in 0 until childCount) {
                    val v = view.getChildAt(x)
                    uncheckAll(v)
                }
            }
        }

        // Mirror of uncheckAll: every DTVCheckBox under the view becomes checked.
        fun checkAll(view: View?) {
            if (view == null) {
                return
            }
            if (view is DTVCheckBox) {
                view.isChecked = true
            } else if (view is ViewGroup) {
                val childCount = view.childCount
                for (x in 0 until childCount) {
                    val v = view.getChildAt(x)
                    checkAll(v)
                }
            }
        }

        // Only TextView leaves are toggled, which includes Button, CheckBox and Switch subclasses.
        // ViewGroups themselves and other leaf views keep their enabled state.
        fun setEnabledRecursive(view: View?, enabled: Boolean) {
            if (view == null) {
                return
            }
            if (view is TextView) {
                view.isEnabled = enabled
            } else if (view is ViewGroup) {
                val childCount = view.childCount
                for (x in 0 until childCount) {
                    val v = view.getChildAt(x)
                    setEnabledRecursive(v, enabled)
                }
            }
        }

        // Posts a new UserInteractionEvent on the shared bus; the hour-picker and arm-state
        // listeners call it before acting.
        fun postUserInteraction() {
            BusProvider.instance.post(UserInteractionEvent())
        }
    }
}
