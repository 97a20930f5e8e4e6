/*
 * Hosts a step-by-step rule editor. A RuleDetailFragment sits at the base of the fragment
 * container, and picker fragments are pushed on top of it. Each picker reports back through one of
 * the AddRulesConfigurationListener callbacks. A callback either pushes the next picker with a
 * Bundle carrying the slot position and the current values, or builds a trigger, precondition or
 * action object and writes it into one of viewModel.ruleConfig's three lists at that position. It
 * then refreshes the detail screen and pops the whole back stack. Values that span several steps,
 * such as the chosen camera, device or pending device-state entry, are held in ruleConfig's
 * selected* fields between callbacks. Saving validates the rule, checks connectivity, converts the
 * lists into a MutableRule and sends it through ApiManager. The outcome arrives on the event bus
 * and is matched to viewModel.finishRequestId while the activity is resumed.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.dagger.providers.RepeaterProvider
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.FanMode
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.OpMode
import com.pelrevel.android.pelrevel.databinding.ActivityAddRuleBinding
import com.pelrevel.android.pelrevel.events.RequestResultEvent
import com.pelrevel.android.pelrevel.events.push.EndpointConnectionChangedEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.extensions.trimWhitespace
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.fragments.Rules.RuleDetailFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionCameraDelayFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionCameraNotifyFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionCameraPrivacyDelayFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionDimmerLevelDelayFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionDimmerLevelFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionHADeviceDelayFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionHaDeviceListFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionNotificationDelayFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionNotificationMessageFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionSystemDelayFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionThermostatFanModeDelayFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionThermostatModeDelayFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionThermostatSetPointDelayFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionThermostatSetpointFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionUsersFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleEventDeviceListFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleEventSunriseFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleEventSunsetFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleEventTemperatureFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleEventTimeOfDayFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRulePreconditionDaysOfMonthFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRulePreconditionDaysOfWeekFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRulePreconditionDeviceListFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRulePreconditionTemperatureFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRulePreconditionTimeRangeFragment
import com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionCameraActionFragment
import com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionCameraFragment
import com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionCameraPrivacyFragment
import com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionHaDeviceStateFragment
import com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionSystemFragment
import com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionThermostatFanModeFragment
import com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionThermostatModeFragment
import com.pelrevel.android.pelrevel.fragments.Rules.events.SelectRuleEventDeviceStateFragment
import com.pelrevel.android.pelrevel.fragments.Rules.events.SelectRuleEventSystemFragment
import com.pelrevel.android.pelrevel.fragments.Rules.preconditions.SelectRulePreconditionDateTimeFragment
import com.pelrevel.android.pelrevel.fragments.Rules.preconditions.SelectRulePreconditionDeviceStateFragment
import com.pelrevel.android.pelrevel.fragments.Rules.preconditions.SelectRulePreconditionSystemFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.AddRulesConfigurationListener
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.model.services.push.messages.AddRuleRequest
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel
import com.pelrevel.android.pelrevel.rules.MutableRule
import com.pelrevel.android.pelrevel.rules.RuleConfig
import com.pelrevel.android.pelrevel.rules.createrule.actionable.Actionable
import com.pelrevel.android.pelrevel.rules.createrule.actionable.ArmStateAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.CameraCaptureAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.CameraPrivacyAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.DimmerLevelAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.HADeviceAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.NotificationAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.ThermostatFanModeAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.ThermostatOpModeAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.ThermostatSetpointAction
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DayTimePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DaysOfMonthPrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DaysOfWeekPrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DeviceLevelThresholdPrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DeviceStatePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.NightTimePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.SystemPrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.TimeRangePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.DeviceStateEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.DeviceThresholdEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.EventTypeEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.SunriseEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.SunsetEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.SystemEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.TimeOfDayEvent
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.TextUtils
import com.pelrevel.android.pelrevel.views.TopPanelLayout
import com.pelrevel.phone.R
import javax.inject.Inject

/**
 * Open so that a subclass can change the title, the view model, how the MutableRule is built and
 * submitted, how failure is shown and how the rule is validated, while reusing the whole picker
 * flow. The rest of this class only reaches those through buildRule, submitRule,
 * showRuleCreationError, validateRule, getTitleResId and viewModel.
 */
open class AddRuleActivity : BaseActivity(), FragmentManager.OnBackStackChangedListener,
    AddRulesConfigurationListener {
    /**
     * Stays null when the layout has no view with that id; onCreate only sets its text after a
     * successful lookup.
     */
    protected var titleTextView: TextView? = null

    /**
     * Created on first access. submitRule shows it while an add-rule request is in flight. The bus
     * handlers and onPause dismiss it, so it never stays up once the activity leaves the
     * foreground.
     */
    protected val _progressDialog by lazy { BlueProgressDialog(this) }
    val progressDialog: BlueProgressDialog get() = _progressDialog

    /**
     * Inflated lazily on first use, which is setContentView in onCreate; every later access reuses
     * the same view tree.
     */
    protected val _binding by lazy { ActivityAddRuleBinding.inflate(layoutInflater) }

    /**
     * Obtained through viewModels(), so ruleConfig, the name, the active flag and finishRequestId
     * live in the ViewModel and survive recreation of the activity, for example on rotation. The
     * half-built rule is not lost that way.
     */
    open val viewModel: AddRuleViewModel by viewModels()

    /**
     * All injected fields are filled by appComponent.inject(this) at the start of onCreate. They
     * must not be read before that call.
     */
    @Inject
    lateinit var baseProvider: BaseProvider

    @Inject
    lateinit var cameraProvider: CameraProvider

    @Inject
    lateinit var deviceTypeProvider: DeviceTypeProvider

    @Inject
    lateinit var haDeviceProvider: HADeviceProvider

    @Inject
    lateinit var quarizoProvider: QuarizoProvider

    @Inject
    lateinit var keypadProvider: KeypadProvider

    @Inject
    lateinit var repeaterProvider: RepeaterProvider

    @Inject
    lateinit var ruleProvider: RuleProvider

    /**
     * Always the add_rule string. onBackStackChanged copies it into the action bar each time the
     * stack changes, so the title does not follow the picker on screen.
     */
    override val toolbarTitle: String?
        get() = getString(R.string.add_rule)

    /**
     * Title resource for the custom navigation bar set up in onCreate; a subclass can override it
     * to show a different heading.
     */
    open fun getTitleResId(): Int = R.string.add_rule

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the injected fields are already set when the
        // base class and any fragments restored during super.onCreate start using the activity.
        PelreVelApplication.appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(_binding.root)
        // Gives the navigation bar its title and a Save text on the right. The first lambda routes
        // the left action through the back dispatcher, the same path as the system back key; the
        // second starts saveRule.
        _binding.navigationBar.setupTextOnRight(
            getTitleResId(),
            R.string.save,
            { onBackPressedDispatcher.onBackPressed() },
            { saveRule() }
        )
        // The lookup is wrapped so that a failure simply leaves titleTextView null instead of
        // stopping onCreate.
        try {
            titleTextView = _binding.root.findViewById(R.id.topPanelTitleTextView)
        } catch (e: java.lang.Exception) {
            // The title view is optional; a failed lookup is ignored.
        }
        if (titleTextView != null) {
            titleTextView?.text = getString(R.string.add_rule)
        }

        // The top panel may be absent, hence the safe call. Its close button ends the activity
        // without saving anything.
        findViewById<TopPanelLayout>(R.id.top_panel)?.setCloseButtonOnClickListener { finish() }
        // Turns off the base activity's swipe-back behaviour for this screen.
        swipeBackEnabled = false
        // Only on a fresh start. After recreation the fragment manager restores the detail
        // fragment and the back stack by itself, and adding another RuleDetailFragment would put a
        // second copy in the container.
        if (savedInstanceState == null) {
            popAllBackStack()
            // Added without addToBackStack, so it is the base that popAllBackStack returns to and
            // that back cannot remove.
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentHolder, RuleDetailFragment(), null)
                .commit()
        }
    }

    override fun onPause() {
        super.onPause()
        // Mirrors the register call in onResume. Bus results are only handled while the activity
        // is in the foreground, and a result that arrives while paused is not delivered to this
        // object.
        BusProvider.instance.unregister(subscribers)
        _progressDialog.dismiss()
        // Paired with the add in onResume so the listener is never registered twice after several
        // pause/resume cycles.
        supportFragmentManager.removeOnBackStackChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(subscribers)
        supportFragmentManager.addOnBackStackChangedListener(this)
    }

    /**
     * Starts a rule that carries only the trimmed name. saveRule fills in the enabled flag,
     * triggers, preconditions and actions afterwards.
     */
    open fun buildRule(): MutableRule {
        return MutableRule(viewModel.name.trimWhitespace())
    }

    /* List Item Selected */
    override fun onActionCameraActionDelaySelected(position: Int, action: String?, delay: Int) {
        // Carries the users of the capture action already held in ruleConfig into the notify
        // picker, so an edit starts with the earlier recipients; otherwise it starts with an empty
        // list.
        val users = viewModel.ruleConfig.selectedCameraCaptureAction?.users ?: ArrayList()
        val fragment: Fragment = SelectRuleActionCameraNotifyFragment().apply {
            arguments = bundleOf(
                "users" to users, "position" to position, "extraAction" to action, "delay" to delay
            )
        }
        showFragment(fragment, SelectRuleActionCameraNotifyFragment.TAG)
    }

    override fun onActionCameraActionNotificationsSelected(
        position: Int,
        action: String?,
        delay: Int,
        users: ArrayList<User>
    ) {
        // Starts as the requested slot and may be moved to the index of an equal action that is
        // already in the list, so re-adding an action keeps its old place instead of duplicating
        // it.
        var selectedPosition = position
        // Built only when a camera was chosen in onActionCameraSelected and the action text
        // matches one of the listed strings. Otherwise the value is null, the list is left alone
        // and the picker stack stays on screen.
        val cameraAction: Actionable? =
            viewModel.ruleConfig.selectedCamera?.let { camera ->
                when (action) {
                    getString(R.string.take_snapshots),
                    getString(R.string.record_a_video_clip),
                    getString(R.string.privacy),
                    getString(R.string.rang),
                    getString(R.string.detects_motion),
                    getString(
                        R.string.low_battery
                    ) -> CameraCaptureAction(
                        camera,
                        action,
                        users,
                        this
                    ).apply {
                        this.delay = delay
                    }
                    else -> null
                }
            }

        cameraAction?.let {
            // A position at or past the end means a new action is being added. If an equal action
            // already exists it is removed and the new one takes its index. Example: list [X, C],
            // position 2, new action equals C: C is removed from index 1 and the new one is
            // inserted at 1, giving [X, C']. With no equal action it is inserted at position,
            // which must not exceed the list size.
            if (viewModel.ruleConfig.actionList.size <= position) {
                val matchAction: Actionable? =
                    viewModel.ruleConfig.actionList.find { (it == cameraAction) }
                matchAction?.let {
                    val indexToRemove: Int = viewModel.ruleConfig.actionList.indexOf(matchAction)
                    if (indexToRemove >= 0) {
                        viewModel.ruleConfig.actionList.removeAt(indexToRemove)
                        selectedPosition = indexToRemove
                    }
                }
            } else {
                // Editing an existing slot: the old action at position is replaced by the new one
                // at the same index.
                viewModel.ruleConfig.actionList.removeAt(position)
            }
            viewModel.ruleConfig.actionList.add(selectedPosition, cameraAction)
            // The detail fragment is redrawn from ruleConfig before the pickers are popped, so the
            // edited list is what the user sees on return.
            refreshRuleDetail()
            popAllBackStack()
        }
    }

    override fun onActionCameraActionSelected(position: Int, action: String?) {
        // Privacy goes to its own on/off picker. Every other camera action goes to the delay
        // picker, seeded with the delay of the current capture action or 0.
        if (getString(R.string.privacy) == action) {
            val fragment: Fragment = SelectRuleActionCameraPrivacyFragment()
            fragment.arguments = bundleOf("position" to position)
            showFragment(fragment, SelectRuleActionCameraPrivacyFragment.TAG)
        } else {
            val selectedCameraAction: CameraCaptureAction? = viewModel.ruleConfig.selectedCameraCaptureAction
            val fragment: Fragment = SelectRuleActionCameraDelayFragment().apply {
                arguments = bundleOf(
                    "position" to position, "action" to action, "delay" to (
                            selectedCameraAction?.delay ?: 0)
                )
            }
            showFragment(fragment, SelectRuleActionCameraDelayFragment.TAG)
        }
    }

    /**
     * Same add-or-replace scheme as onActionCameraActionNotificationsSelected, applied to a
     * privacy action. The action is only built when a camera was chosen earlier; otherwise nothing
     * changes and the stack stays.
     */
    override fun onActionCameraPrivacyDelaySelected(
        position: Int,
        action: Boolean,
        delay: Int
    ) {
        var selectedPosition = position

        val privacyAction: Actionable? =
            viewModel.ruleConfig.selectedCamera?.let { camera ->
                CameraPrivacyAction(camera, delay, action, this)
            }

        privacyAction?.let {
            if (viewModel.ruleConfig.actionList.size <= position) {
                val matchAction: Actionable? =
                    viewModel.ruleConfig.actionList.find { (it == privacyAction) }
                matchAction?.let {
                    val indexToRemove: Int = viewModel.ruleConfig.actionList.indexOf(matchAction)
                    if (indexToRemove >= 0) {
                        viewModel.ruleConfig.actionList.removeAt(indexToRemove)
                        selectedPosition = indexToRemove
                    }
                }
            } else {
                viewModel.ruleConfig.actionList.removeAt(position)
            }
            viewModel.ruleConfig.actionList.add(selectedPosition, privacyAction)
            refreshRuleDetail()
            popAllBackStack()
        }
    }

    /**
     * Seeds the delay picker with the delay of the existing privacy action or 0, and passes the
     * chosen on/off value through as "state".
     */
    override fun onActionCameraPrivacySelected(position: Int, action: Boolean) {
        val selectedCameraPrivacyAction: CameraPrivacyAction? =
            viewModel.ruleConfig.selectedCameraPrivacyAction
        val fragment: Fragment = SelectRuleActionCameraPrivacyDelayFragment().apply {
            arguments = bundleOf(
                "position" to position,
                "delay" to (selectedCameraPrivacyAction?.delay ?: 0),
                "state" to action
            )
        }
        showFragment(fragment, SelectRuleActionCameraPrivacyDelayFragment.TAG)
    }

    /**
     * The camera is stored before navigating because the later delay, notify and privacy callbacks
     * build their actions from selectedCamera. A null camera clears the selection and pushes
     * nothing.
     */
    override fun onActionCameraSelected(position: Int, camera: Camera?) {
        viewModel.ruleConfig.selectedCamera = camera
        camera?.let {
            val fragment: Fragment = SelectRuleActionCameraActionFragment()
            fragment.arguments = bundleOf(
                "position" to position,
                "id" to camera.id
            )
            showFragment(fragment, SelectRuleActionCameraActionFragment.TAG)
        }
    }

    /**
     * The action is described with param_brightness_level and the level followed by a percent
     * sign; for example level 40 becomes "40%". Without a selected HA device the action is null.
     */
    override fun onActionDimmerLevelDelaySelected(position: Int, level: Int, delay: Int) {
        val dimmerAction: DimmerLevelAction? =
            viewModel.ruleConfig.selectedHADevice?.let { haDevice ->
                DimmerLevelAction(
                    viewModel.ruleConfig,
                    haDevice,
                    level,
                    true,
                    getString(R.string.param_brightness_level, "$level%"),
                    delay
                )
            }

        // Adding past the end. If an equal dimmer action already exists, the pickers are popped
        // and the method returns without refreshing or changing the list. Otherwise the new action
        // is inserted at position. A null action inserts nothing, but the detail screen is still
        // refreshed.
        if (viewModel.ruleConfig.actionList.size <= position) {
            val matchAction: Actionable? =
                viewModel.ruleConfig.actionList.find {
                    (it == dimmerAction)
                }
            matchAction?.let {
                popAllBackStack()
                return
            } ?: run {
                dimmerAction?.let {
                    viewModel.ruleConfig.actionList.add(position, it)
                }
            }
        } else {
            // Editing an existing slot: the old entry is removed before the null check, so when no
            // action could be built the slot ends up empty rather than unchanged.
            viewModel.ruleConfig.actionList.removeAt(position)
            dimmerAction?.let {
                viewModel.ruleConfig.actionList.add(position, it)
            }
        }
        refreshRuleDetail()
        popAllBackStack()
    }

    /**
     * The chosen level travels as "basicStatus"; the delay picker starts at 0.
     */
    override fun onActionDimmerLevelSelected(position: Int, level: Int) {
        val fragment: Fragment = SelectRuleActionDimmerLevelDelayFragment().apply {
            arguments = bundleOf("position" to position, "basicStatus" to level, "value" to 0)
        }
        showFragment(fragment, SelectRuleActionDimmerLevelDelayFragment.TAG)
    }

    /**
     * Builds the state action from the device chosen in onActionHaDeviceSelected. An
     * HADeviceAction is only constructed when such a device is held.
     */
    override fun onActionHaDeviceDelaySelected(position: Int, state: String?, delay: Int) {
        val haDeviceAction: HADeviceAction? =
            viewModel.ruleConfig.selectedHADevice?.let { haDevice ->
                HADeviceAction(viewModel.ruleConfig, haDevice, true, state, delay)
            }

        // The duplicate check covers the whole list, including the slot being edited. Choosing the
        // same state and delay again just closes the pickers with no change.
        if (viewModel.ruleConfig.actionList.find { (it == haDeviceAction) } != null) {
            popAllBackStack()
            return
        }

        // Replace when position names an existing slot, otherwise insert at position, which must
        // not be beyond the end of the list.
        if (viewModel.ruleConfig.actionList.size > position) {
            viewModel.ruleConfig.actionList.removeAt(position)
        }

        haDeviceAction?.let {
            viewModel.ruleConfig.actionList.add(position, it)
        }

        refreshRuleDetail()
        popAllBackStack()
    }

    /**
     * Options are matched against localized strings. Brightness, mode, fan mode and set point open
     * their dedicated pickers for the selected device. Any other option is treated as a plain
     * state, and its delay picker starts at 0. Without a selected device the first four branches
     * do nothing.
     */
    override fun onActionHaDeviceOptionSelected(position: Int, option: String?) {
        if (option == getString(R.string.brightness_level)) {
            viewModel.ruleConfig.selectedHADevice?.let {
                showFragment(
                    SelectRuleActionDimmerLevelFragment.newInstance(
                        position,
                        it.basicStatus,
                        it.id
                    ),
                    SelectRuleActionDimmerLevelFragment.TAG
                )
            }
        } else if (option == getString(R.string.mode)) {
            viewModel.ruleConfig.selectedHADevice?.let {
                showFragment(
                    SelectRuleActionThermostatModeFragment.newInstance(position, it.id),
                    SelectRuleActionThermostatModeFragment.TAG
                )
            }
        } else if (option == getString(R.string.fan_mode)) {
            viewModel.ruleConfig.selectedHADevice?.let {
                showFragment(
                    SelectRuleActionThermostatFanModeFragment.newInstance(position, it.id),
                    SelectRuleActionThermostatFanModeFragment.TAG
                )
            }
        } else if (option == getString(R.string.set_point)) {
            viewModel.ruleConfig.selectedHADevice?.let {
                val fragment: Fragment = SelectRuleActionThermostatSetpointFragment()
                // The set-point picker starts with OpMode.COOL and a value of 0.
                fragment.arguments = bundleOf(
                    "position" to position, "id" to it.id, "type" to OpMode.COOL.value, "value" to 0
                )
                showFragment(fragment, SelectRuleActionThermostatSetpointFragment.TAG)
            }
        } else {
            val fragment: Fragment = SelectRuleActionHADeviceDelayFragment()
            fragment.arguments = bundleOf("position" to position, "state" to option, "delay" to 0)
            showFragment(fragment, SelectRuleActionHADeviceDelayFragment.TAG)
        }
    }

    /**
     * Stores the device for the later option and delay steps. The state picker receives the device
     * class so it can list options for that kind of device. A null device clears the selection and
     * pushes nothing.
     */
    override fun onActionHaDeviceSelected(position: Int, device: BaseHADevice?) {
        viewModel.ruleConfig.selectedHADevice = device
        device?.let {
            val fragment: Fragment = SelectRuleActionHaDeviceStateFragment()
            fragment.arguments = bundleOf("position" to position, "deviceType" to it.deviceClass)
            showFragment(fragment, SelectRuleActionHaDeviceStateFragment.TAG)
        }
    }

    /**
     * Adding past the end looks for any NotificationAction, not an equal one, so a rule holds at
     * most one notification added this way. That action is removed and the new one reuses its
     * index. Example: [A, N, B] with position 3: N at 1 is removed, giving [A, B], then N' is
     * inserted at 1, giving [A, N', B].
     */
    override fun onActionNotificationDelaySelected(
        position: Int,
        action: ArrayList<User>?,
        message: String?,
        delay: Int
    ) {
        val actions = viewModel.ruleConfig.actionList
        var ruleConfigPosition = position
        if (actions.size <= position) {
            val matchAction: Actionable? = actions.find { (it is NotificationAction) }
            ruleConfigPosition = actions.indexOf(matchAction)
            if (ruleConfigPosition >= 0) {
                actions.removeAt(ruleConfigPosition)
            }
        } else {
            // Editing an existing slot: the old entry is removed and the new one goes back at the
            // same index.
            actions.removeAt(position)
        }
        // indexOf returns -1 when no notification was found, and the fallback then appends at the
        // current end of the list.
        val insertPosition: Int = ruleConfigPosition.takeIf { it >= 0 } ?: actions.size
        // A null users list builds no action, and since an entry may already have been removed
        // above, the slot is then simply dropped.
        val notificationAction: NotificationAction? =
            action?.let { users -> NotificationAction(users, message) }
        notificationAction?.let {
            it.delay = delay
            actions.add(insertPosition, it)
        }
        refreshRuleDetail()
        popAllBackStack()
    }

    /**
     * The delay picker starts from the delay of the notification already configured, or 0, and
     * carries the chosen users and message forward.
     */
    override fun onActionNotificationMessageSelected(
        position: Int,
        users: ArrayList<User>,
        message: String?
    ) {
        val selectedNotificationAction: NotificationAction? =
            viewModel.ruleConfig.selectedNotificationAction
        val fragment: Fragment = SelectRuleActionNotificationDelayFragment()
        fragment.arguments = bundleOf(
            "position" to position,
            "users" to users,
            "extraMessage" to message,
            "delay" to (selectedNotificationAction?.delay ?: 0)
        )
        showFragment(
            fragment,
            SelectRuleActionNotificationDelayFragment.TAG
        )
    }

    /**
     * The arm-state action is built straight from the chosen state and delay, using the view
     * model's rule provider. Adding past the end when an equal action exists only closes the
     * pickers; otherwise it is inserted. Editing replaces the slot.
     */
    override fun onActionSecurityStateDelaySelected(position: Int, action: String?, delay: Int) {
        val systemAction: Actionable =
            ArmStateAction(0, 0, delay, action, true, viewModel.ruleProvider)
        if (viewModel.ruleConfig.actionList.size <= position) {
            val matchAction: Actionable? =
                viewModel.ruleConfig.actionList.find { (it == systemAction) }
            matchAction?.let {
                popAllBackStack()
                return
            } ?: run {
                viewModel.ruleConfig.actionList.add(position, systemAction)
            }
        } else {
            viewModel.ruleConfig.actionList.removeAt(position)
            viewModel.ruleConfig.actionList.add(position, systemAction)
        }
        refreshRuleDetail()
        popAllBackStack()
    }

    /**
     * The chosen security state travels as "type" to the delay picker.
     */
    override fun onActionSecurityStateSelected(position: Int, action: String?) {
        val fragment: Fragment = SelectRuleActionSystemDelayFragment()
        fragment.arguments = bundleOf("position" to position, "type" to action)
        showFragment(fragment, SelectRuleActionSystemDelayFragment.TAG)
    }

    /**
     * The label is "Fan " followed by the localized name of the FanMode found for the numeric
     * value. The same add-or-replace rules as the dimmer action follow.
     */
    override fun onActionThermostatFanModeDelaySelected(position: Int, fanMode: Int, delay: Int) {
        val fanModeAction: ThermostatFanModeAction? =
            viewModel.ruleConfig.selectedHADevice?.let { haDevice ->
                ThermostatFanModeAction(
                    viewModel.ruleConfig,
                    haDevice,
                    true,
                    fanMode,
                    "Fan " + getString(FanMode.findByValue(fanMode).nameResId),
                    delay
                )
            }

        if (viewModel.ruleConfig.actionList.size <= position) {
            val matchAction: Actionable? =
                viewModel.ruleConfig.actionList.find { (it == fanModeAction) }
            matchAction?.let {
                popAllBackStack()
                return
            } ?: run {
                fanModeAction?.let {
                    viewModel.ruleConfig.actionList.add(position, it)
                }
            }
        } else {
            viewModel.ruleConfig.actionList.removeAt(position)
            fanModeAction?.let {
                viewModel.ruleConfig.actionList.add(position, it)
            }
        }
        refreshRuleDetail()
        popAllBackStack()
    }

    /**
     * The fan mode travels as "category", and the delay picker starts at 0.
     */
    override fun onActionThermostatFanModeSelected(position: Int, fanMode: Int) {
        val fragment: Fragment = SelectRuleActionThermostatFanModeDelayFragment()
        fragment.arguments = bundleOf("position" to position, "category" to fanMode, "value" to 0)
        showFragment(fragment, SelectRuleActionThermostatFanModeDelayFragment.TAG)
    }

    /**
     * Labels the action with the localized name of the OpMode matching op. Duplicate handling
     * follows the dimmer case: an equal action when adding past the end only pops the stack.
     */
    override fun onActionThermostatModeDelaySelected(position: Int, op: Int, delay: Int) {
        val thermostatOpModeAction: ThermostatOpModeAction? =
            viewModel.ruleConfig.selectedHADevice?.let { haDevice ->
                ThermostatOpModeAction(
                    viewModel.ruleConfig,
                    haDevice,
                    true,
                    op,
                    getString(OpMode.findByValue(op).nameResId),
                    delay
                )
            }

        if (viewModel.ruleConfig.actionList.size <= position) {
            val matchAction: Actionable? =
                viewModel.ruleConfig.actionList.find {
                    (it == thermostatOpModeAction)
                }
            matchAction?.let {
                popAllBackStack()
                return
            } ?: run {
                thermostatOpModeAction?.let {
                    viewModel.ruleConfig.actionList.add(position, it)
                }
            }
        } else {
            viewModel.ruleConfig.actionList.removeAt(position)
            thermostatOpModeAction?.let {
                viewModel.ruleConfig.actionList.add(position, it)
            }
        }
        refreshRuleDetail()
        popAllBackStack()
    }

    /**
     * The operating mode travels as "category", and the delay picker starts at 0.
     */
    override fun onActionThermostatModeSelected(position: Int, op: Int) {
        val fragment: Fragment = SelectRuleActionThermostatModeDelayFragment()
        fragment.arguments = bundleOf("position" to position, "category" to op, "value" to 0)
        showFragment(fragment, SelectRuleActionThermostatModeDelayFragment.TAG)
    }

    /**
     * The description uses param_set_to_param with the label and the cooling set point plus a
     * degree sign; for example label "Cool" and 72 give the arguments "Cool" and "72°". The
     * heating set point is stored in the action but not shown in the text.
     */
    override fun onActionThermostatSetPointDelaySelected(
        position: Int,
        mode: Int,
        fanMode: Int,
        setPointCool: Int,
        setPointHeat: Int,
        label: String?,
        delay: Int
    ) {
        val setPointAction: ThermostatSetpointAction? =
            viewModel.ruleConfig.selectedHADevice?.let { haDevice ->
                ThermostatSetpointAction(
                    viewModel.ruleConfig, haDevice, true, mode, fanMode, setPointCool, setPointHeat,
                    getString(R.string.param_set_to_param, label, "$setPointCool°"), delay
                )
            }

        if (viewModel.ruleConfig.actionList.size <= position) {
            val matchAction: Actionable? =
                viewModel.ruleConfig.actionList.find { (it == setPointAction) }
            matchAction?.let {
                popAllBackStack()
                return
            } ?: run {
                setPointAction?.let {
                    viewModel.ruleConfig.actionList.add(position, it)
                }
            }
        } else {
            viewModel.ruleConfig.actionList.removeAt(position)
            setPointAction?.let {
                viewModel.ruleConfig.actionList.add(position, it)
            }
        }
        refreshRuleDetail()
        popAllBackStack()
    }

    /**
     * Forwards every set-point value to the delay picker unchanged and starts the delay at 0.
     */
    override fun onActionThermostatSetPointSelected(
        position: Int,
        mode: Int,
        fanMode: Int,
        setPointCool: Int,
        setPointHeat: Int,
        label: String?
    ) {
        showFragment(
            SelectRuleActionThermostatSetPointDelayFragment.newInstance(
                position,
                mode,
                fanMode,
                setPointCool,
                setPointHeat,
                label,
                0
            ),
            SelectRuleActionThermostatSetPointDelayFragment.TAG
        )
    }

    /**
     * Top-level action picker. The text is compared with localized strings, and an unmatched value
     * does nothing. For notifications, any users of the existing notification action are handed to
     * the users picker.
     */
    override fun onActionTypeSelected(position: Int, action: String?) {
        if (action == getString(R.string.system)) {
            val fragment: Fragment = SelectRuleActionSystemFragment()
            fragment.arguments = bundleOf("position" to position)
            showFragment(fragment, SelectRuleActionSystemFragment.TAG)
        } else if (action == getString(R.string.devices)) {
            val fragment: Fragment = SelectRuleActionHaDeviceListFragment()
            fragment.arguments = bundleOf("position" to position)
            showFragment(fragment, SelectRuleActionHaDeviceListFragment.TAG)
        } else if (action == getString(R.string.cameras)) {
            showFragment(
                SelectRuleActionCameraFragment.newInstance(position),
                SelectRuleActionCameraFragment.TAG
            )
        } else if (action == getString(R.string.notifications)) {
            val selectedNotificationAction: NotificationAction? =
                viewModel.ruleConfig.selectedNotificationAction
            showFragment(
                SelectRuleActionUsersFragment.newInstance(position, selectedNotificationAction?.users),
                SelectRuleActionUsersFragment.TAG
            )
        }
    }

    /**
     * Chosen users go to the message picker, prefilled with the existing notification message or
     * an empty string.
     */
    override fun onActionUsersSelected(position: Int, selected: ArrayList<User>?) {
        val selectedNotificationAction: NotificationAction? =
            viewModel.ruleConfig.selectedNotificationAction
        val fragment: Fragment = SelectRuleActionNotificationMessageFragment()
        fragment.arguments = bundleOf(
            "users" to selected,
            "value" to (selectedNotificationAction?.message ?: ""),
            "position" to position
        )
        showFragment(
            fragment,
            SelectRuleActionNotificationMessageFragment.TAG
        )
    }

    /**
     * Runs after each push and pop. Once the stack is empty the detail screen is showing again,
     * and the Save text and listener are restored, since onFragmentChanged hides the right items
     * while pickers are shown.
     */
    override fun onBackStackChanged() {
        toolbarTitle.let {
            supportActionBar?.title = it ?: ""
        }
        if (supportFragmentManager.backStackEntryCount == 0) {
            _binding.navigationBar.setRightTextWithListener(
                R.string.save
            ) { saveRule() }
        }
    }

    /**
     * The device-state picker is pushed only when none with this tag exists.
     * executePendingTransactions runs the commit right away, so a second quick call already finds
     * the fragment by tag and does not push a duplicate.
     */
    override fun onEventDeviceSelected(
        position: Int,
        deviceType: String?,
        deviceId: Long,
        alarmType: Int
    ) {
        val tag = SelectRuleEventDeviceStateFragment.TAG
        supportFragmentManager.findFragmentByTag(tag)
            ?: SelectRuleEventDeviceStateFragment().also {
                it.arguments = bundleOf(
                    "position" to position,
                    "id" to deviceId,
                    "deviceType" to deviceType,
                    "deviceClass" to alarmType
                )
                showFragment(it, tag)
                supportFragmentManager.executePendingTransactions()
            }
    }

    override fun onEventDeviceStateSelected(
        position: Int,
        deviceType: String?,
        deviceId: Long,
        option: String
    ) {
        // Camera ring, motion and low-battery choices become EventTypeEvent triggers at once, with
        // no further picker.
        if ("camera" == deviceType && (option == getString(R.string.rang)
                    || option == getString(R.string.detects_motion)
                    || option == getString(R.string.low_battery))
        ) {
            val event = EventTypeEvent(deviceId, option)
            // Adding past the end: an equal trigger already in the list is removed and the new one
            // takes its index; otherwise it goes in at position.
            val indexToRemove: Int = if (viewModel.ruleConfig.eventList.size <= position) {
                viewModel.ruleConfig.eventList.find { it == event }?.let { existingEvent ->
                    viewModel.ruleConfig.eventList.indexOf(existingEvent)
                        .also { if (it >= 0) viewModel.ruleConfig.eventList.removeAt(it) }
                } ?: position
            } else {
                // Editing a slot: an equal trigger anywhere in the list, the edited slot included,
                // stops the edit with the duplicate-trigger error and leaves the list unchanged.
                if (viewModel.ruleConfig.eventList.any { it == event }) {
                    ErrorDialogFragment.showErrorMessages(
                        this,
                        *arrayOf(getString(R.string.same_trigger_is_already_added))
                    )
                    return
                }
                viewModel.ruleConfig.eventList.removeAt(position)
                position
            }
            viewModel.ruleConfig.eventList.add(indexToRemove, event)
            // Clears the pending device-state event so that a later temperature step does not pick
            // up a value from this choice.
            viewModel.ruleConfig.selectedDeviceStateEvent = null
            refreshRuleDetail()
            popAllBackStack()
        } else {
            // Temperature above or below needs a threshold first. The pending DeviceStateEvent is
            // stored for onEventTemperatureSelected, and another slot already holding a
            // DeviceStateEvent with the same option is rejected with the duplicate-trigger error.
            if (option == getString(R.string.temperature_above) || option == getString(R.string.temperature_below)) {
                viewModel.ruleConfig.selectedDeviceStateEvent =
                    DeviceStateEvent(viewModel.ruleConfig, deviceType, deviceId, option)
                viewModel.ruleConfig.eventList.forEachIndexed { index, triggerable ->
                    if (index != position
                        && triggerable is DeviceStateEvent
                        && triggerable.option == option
                    ) {
                        ErrorDialogFragment.showErrorMessages(
                            this,
                            *arrayOf(getString(R.string.same_trigger_is_already_added))
                        )
                        return
                    }
                }
                // The temperature picker is tagged with its class name and pushed only when not
                // already shown. It starts at the value of selectedDeviceThresholdEvent, or 35
                // when there is none.
                val tag: String = SelectRuleEventTemperatureFragment::class.java.simpleName
                supportFragmentManager.findFragmentByTag(tag) ?: run {
                    val fragment: Fragment = SelectRuleEventTemperatureFragment()
                    val args = Bundle()
                    args.putInt("position", position)
                    args.putInt(
                        "temperature",
                        viewModel.ruleConfig.selectedDeviceThresholdEvent?.value
                            ?: 35
                    )
                    fragment.arguments = args
                    showFragment(fragment, tag)
                    supportFragmentManager.executePendingTransactions()
                }
            } else {
                // Any other device state becomes a trigger right away, with the same
                // add-or-replace and duplicate rules as the camera branch above.
                viewModel.ruleConfig.selectedDeviceStateEvent =
                    DeviceStateEvent(viewModel.ruleConfig, deviceType, deviceId, option)
                val indexToRemove: Int = if (viewModel.ruleConfig.eventList.size <= position) {
                    viewModel.ruleConfig.eventList.find {
                        it == viewModel.ruleConfig.selectedDeviceStateEvent
                    }?.let { existingEvent ->
                        viewModel.ruleConfig.eventList.indexOf(existingEvent)
                            .also { if (it >= 0) viewModel.ruleConfig.eventList.removeAt(it) }
                    } ?: position
                } else {
                    if (viewModel.ruleConfig.eventList.any {
                            (it == viewModel.ruleConfig.selectedDeviceStateEvent)
                        }
                    ) {
                        ErrorDialogFragment.showErrorMessages(
                            this,
                            *arrayOf(getString(R.string.same_trigger_is_already_added))
                        )
                        return
                    }
                    viewModel.ruleConfig.eventList.removeAt(position)
                    position
                }
                // The pending event is added and then cleared in one step; while it is null
                // nothing is inserted, but the detail screen is still refreshed.
                viewModel.ruleConfig.selectedDeviceStateEvent?.let {
                    viewModel.ruleConfig.eventList.add(indexToRemove, it)
                    viewModel.ruleConfig.selectedDeviceStateEvent = null
                }
                refreshRuleDetail()
                popAllBackStack()
            }
        }
    }

    /**
     * Adding past the end reuses the index of an equal system trigger after removing it. Editing
     * replaces the slot with no duplicate check.
     */
    override fun onEventSecurityStateSelected(position: Int, option: String) {
        val event = SystemEvent(option)
        val indexToRemove: Int = if (viewModel.ruleConfig.eventList.size <= position) {
            viewModel.ruleConfig.eventList.find { it == event }?.let { existingEvent ->
                viewModel.ruleConfig.eventList.indexOf(existingEvent)
                    .also { if (it >= 0) viewModel.ruleConfig.eventList.removeAt(it) }
            } ?: position
        } else {
            viewModel.ruleConfig.eventList.removeAt(position)
            position
        }

        viewModel.ruleConfig.eventList.add(indexToRemove, event)
        refreshRuleDetail()
        popAllBackStack()
    }

    /**
     * Replace when position names an existing slot, otherwise insert. position must not exceed the
     * list size, or add throws.
     */
    override fun onEventSunriseSelected(position: Int, offset: Int) {
        val event = SunriseEvent(offset)
        if (viewModel.ruleConfig.eventList.size > position) {
            viewModel.ruleConfig.eventList.removeAt(position)
        }
        viewModel.ruleConfig.eventList.add(position, event)
        refreshRuleDetail()
        popAllBackStack()
    }

    override fun onEventSunsetSelected(position: Int, offset: Int) {
        val event = SunsetEvent(offset)
        if (viewModel.ruleConfig.eventList.size > position) {
            viewModel.ruleConfig.eventList.removeAt(position)
        }
        viewModel.ruleConfig.eventList.add(position, event)
        refreshRuleDetail()
        popAllBackStack()
    }

    /**
     * Combines the device id and option of the pending DeviceStateEvent from
     * onEventDeviceStateSelected with the chosen temperature, under the device type "sensor". With
     * no pending event the old slot is still removed and nothing is added. The pending event is
     * not cleared here.
     */
    override fun onEventTemperatureSelected(position: Int, temperature: Int) {
        val event: DeviceThresholdEvent? =
            viewModel.ruleConfig.selectedDeviceStateEvent?.let { deviceThresholdEvent ->
                DeviceThresholdEvent(
                    viewModel.ruleConfig,
                    "sensor",
                    deviceThresholdEvent.deviceId,
                    temperature,
                    deviceThresholdEvent.option
                )
            }
        if (viewModel.ruleConfig.eventList.size > position) {
            viewModel.ruleConfig.eventList.removeAt(position)
        }
        event?.let {
            viewModel.ruleConfig.eventList.add(position, it)
        }
        refreshRuleDetail()
        popAllBackStack()
    }

    /**
     * Same replace-or-insert rule as the sunrise and sunset triggers.
     */
    override fun onEventTimeOfDaySelected(position: Int, hour: Int, minute: Int) {
        val event = TimeOfDayEvent(hour, minute)
        if (viewModel.ruleConfig.eventList.size > position) {
            viewModel.ruleConfig.eventList.removeAt(position)
        }
        viewModel.ruleConfig.eventList.add(position, event)
        refreshRuleDetail()
        popAllBackStack()
    }

    /**
     * Top-level trigger picker. Time of day starts at 0:00, and sunrise and sunset start with an
     * offset of 0. An unmatched string shows nothing.
     */
    override fun onEventTypeSelected(position: Int, action: String?) {
        when (action) {
            getString(R.string.devices) ->
                showFragment(
                    SelectRuleEventDeviceListFragment.newInstance(position),
                    SelectRuleEventDeviceListFragment.TAG
                )
            getString(R.string.system) -> {
                val fragment: Fragment = SelectRuleEventSystemFragment()
                fragment.arguments = bundleOf("position" to position)
                showFragment(fragment, SelectRuleEventSystemFragment.TAG)
            }
            getString(R.string.time_of_day) ->
                showFragment(
                    SelectRuleEventTimeOfDayFragment.newInstance(position, 0, 0),
                    SelectRuleEventTimeOfDayFragment.TAG
                )
            getString(R.string.sunrise) ->
                showFragment(
                    SelectRuleEventSunriseFragment.newInstance(position, 0),
                    SelectRuleEventSunriseFragment.TAG
                )
            getString(R.string.sunset) ->
                showFragment(
                    SelectRuleEventSunsetFragment.newInstance(position, 0),
                    SelectRuleEventSunsetFragment.TAG
                )
        }
    }

    /**
     * Hides the navigation bar's right items for every fragment other than the error dialog and
     * the detail screen. onBackStackChanged brings Save back once the stack is empty again.
     */
    fun onFragmentChanged(fragment: Fragment) {
        if (fragment !is ErrorDialogFragment
            && fragment !is RuleDetailFragment
        ) {
            _binding.navigationBar.hideRightItems(false)
        }
    }

    /**
     * The toolbar's home arrow takes the same path as the system back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Date and time submenu. Days of week starts with all seven days set, and days of month starts
     * with no selection. Daytime and nighttime are stored at once without another picker. The time
     * range picker starts at 12:00 to 13:00.
     */
    override fun onPreconditionDateTimeSelected(position: Int, action: String?) {
        when (action) {
            getString(R.string.days_of_week) ->
                showFragment(
                    SelectRulePreconditionDaysOfWeekFragment.newInstance(
                        position,
                        true,
                        true,
                        true,
                        true,
                        true,
                        true,
                        true
                    ),
                    SelectRulePreconditionDaysOfWeekFragment.TAG
                )
            getString(R.string.days_of_month) ->
                showFragment(
                    SelectRulePreconditionDaysOfMonthFragment.newInstance(
                        position, null
                    ),
                    SelectRulePreconditionDaysOfWeekFragment.TAG
                )
            getString(R.string.day_time_sunrise_to_sunset) -> {
                if (viewModel.ruleConfig.preconditionList.size > position) {
                    viewModel.ruleConfig.preconditionList.removeAt(position)
                }
                viewModel.ruleConfig.preconditionList.add(position, DayTimePrecondition())
                refreshRuleDetail()
                popAllBackStack()
            }
            getString(R.string.night_time_sunset_to_sunrise) -> {
                if (viewModel.ruleConfig.preconditionList.size > position) {
                    viewModel.ruleConfig.preconditionList.removeAt(position)
                }
                viewModel.ruleConfig.preconditionList.add(position, NightTimePrecondition())
                refreshRuleDetail()
                popAllBackStack()
            }
            getString(R.string.time_range) ->
                showFragment(
                    SelectRulePreconditionTimeRangeFragment.newInstance(position, 12, 0, 13, 0),
                    SelectRulePreconditionTimeRangeFragment.TAG
                )
        }
    }

    /**
     * Insertion is clamped with minOf, so a position past the end appends. Example: one
     * precondition in the list and position 3: nothing is removed, and the new one is inserted at
     * index 1.
     */
    override fun onPreconditionDaysOfMonthSelected(position: Int, value: IntArray?) {
        val daysOfMonthPrecondition = DaysOfMonthPrecondition(value)
        if (viewModel.ruleConfig.preconditionList.size > position) {
            viewModel.ruleConfig.preconditionList.removeAt(position)
        }
        viewModel.ruleConfig.preconditionList.add(
            minOf(position, viewModel.ruleConfig.preconditionList.size), daysOfMonthPrecondition
        )
        refreshRuleDetail()
        popAllBackStack()
    }

    /**
     * Uses the same clamped replace-or-append rule as days of month.
     */
    override fun onPreconditionDaysOfWeekSelected(
        position: Int,
        sun: Boolean,
        mon: Boolean,
        tue: Boolean,
        wed: Boolean,
        thu: Boolean,
        fri: Boolean,
        sat: Boolean
    ) {
        val daysOfWeekPrecondition = DaysOfWeekPrecondition(sun, mon, tue, wed, thu, fri, sat)
        if (viewModel.ruleConfig.preconditionList.size > position) {
            viewModel.ruleConfig.preconditionList.removeAt(position)
        }
        viewModel.ruleConfig.preconditionList.add(
            minOf(position, viewModel.ruleConfig.preconditionList.size), daysOfWeekPrecondition
        )
        refreshRuleDetail()
        popAllBackStack()
    }

    /**
     * The pending precondition is rebuilt from every option, or set to null when option is null.
     * Temperature options go on to a threshold picker after a duplicate check, keeping the pending
     * value for onPreconditionTemperatureSelected. Other options are committed right away.
     */
    override fun onPreconditionDeviceOptionSelected(
        position: Int,
        deviceType: String?,
        deviceId: Long,
        alarmType: Int,
        option: String?
    ) {
        viewModel.ruleConfig.selectedDeviceStatePrecondition =
            option?.let {
                DeviceStatePrecondition(viewModel.ruleConfig, deviceType, deviceId, option)
            }
        if (option == getString(R.string.temperature_is_above) || option == getString(R.string.temperature_is_below)) {
            if (viewModel.ruleConfig.preconditionList.size > position) {
                // Editing an existing slot: an equal precondition at any other index is rejected.
                // When adding, any equal entry is rejected, since no slot is being replaced.
                viewModel.ruleConfig.preconditionList.forEachIndexed { index, preconditionable ->
                    if (index != position && preconditionable == viewModel.ruleConfig.selectedDeviceStatePrecondition) {
                        ErrorDialogFragment.showErrorMessages(
                            this,
                            *arrayOf(getString(R.string.same_precondition_is_already_added))
                        )
                        return
                    }
                }
            } else {
                if (viewModel.ruleConfig.selectedDeviceStatePrecondition?.let {
                        viewModel.ruleConfig.preconditionList.contains(it)
                    } == true
                ) {
                    ErrorDialogFragment.showErrorMessages(
                        this, *arrayOf(getString(R.string.same_precondition_is_already_added))
                    )
                    return
                }
            }
            // The threshold picker starts at the value of
            // selectedDeviceLevelThresholdPrecondition, or 35 when none is held.
            val fragment = SelectRulePreconditionTemperatureFragment()
            val args = Bundle()
            args.putInt("position", position)
            args.putInt(
                "temperature",
                viewModel.ruleConfig.selectedDeviceLevelThresholdPrecondition?.value
                    ?: 35
            )
            fragment.arguments = args
            val tag: String = SelectRulePreconditionTemperatureFragment.TAG
            showFragment(fragment, tag)
        } else {
            // Same add-or-replace rules as the device-state triggers. When adding past the end, an
            // equal entry is moved to the new value. When editing, an equal entry anywhere, the
            // edited slot included, raises the duplicate-precondition error.
            val indexToRemove: Int = if (viewModel.ruleConfig.preconditionList.size <= position) {
                viewModel.ruleConfig.preconditionList.find {
                    (it == viewModel.ruleConfig.selectedDeviceStatePrecondition)
                }?.let { existingPrecondition ->
                    viewModel.ruleConfig.preconditionList.indexOf(existingPrecondition).also {
                        if (it >= 0) viewModel.ruleConfig.preconditionList.removeAt(it)
                    }
                } ?: position
            } else {
                if (viewModel.ruleConfig.preconditionList.any { it == viewModel.ruleConfig.selectedDeviceStatePrecondition }) {
                    ErrorDialogFragment.showErrorMessages(
                        this,
                        *arrayOf(getString(R.string.same_precondition_is_already_added))
                    )
                    return
                }
                viewModel.ruleConfig.preconditionList.removeAt(position)
                position
            }
            viewModel.ruleConfig.selectedDeviceStatePrecondition?.let {
                viewModel.ruleConfig.preconditionList.add(indexToRemove, it)
            }
            // Cleared only on this path; the temperature path above keeps it until the threshold
            // is chosen.
            viewModel.ruleConfig.selectedDeviceStatePrecondition = null
            refreshRuleDetail()
            popAllBackStack()
        }
    }

    /**
     * Opens the state picker for the chosen device, passing the position, id, type and class in
     * its arguments.
     */
    override fun onPreconditionDeviceSelected(
        position: Int,
        deviceType: String?,
        deviceId: Long,
        alarmType: Int
    ) {
        val fragment: Fragment = SelectRulePreconditionDeviceStateFragment().apply {
            arguments = bundleOf(
                "position" to position, "id" to deviceId,
                "deviceType" to deviceType, "deviceClass" to alarmType
            )
        }
        val tag: String = SelectRulePreconditionDeviceStateFragment.TAG
        showFragment(fragment, tag)

        // executePendingTransactions throws IllegalStateException if the fragment manager is
        // already executing transactions. Any exception here is caught so the callback still
        // returns normally.
        try {
            supportFragmentManager.executePendingTransactions()
        } catch (ex: Exception) {
            // Pending transactions that fail to execute are ignored.
        }
    }

    /**
     * An equal system precondition anywhere in the list only closes the pickers. Otherwise the
     * slot is replaced or filled at position, and a null option merely removes an existing slot.
     */
    override fun onPreconditionSecurityOptionSelected(position: Int, option: String?) {
        val precondition =
            option?.let {
                SystemPrecondition(
                    option
                )
            }
        viewModel.ruleConfig.preconditionList.find { it == precondition }?.let {
            popAllBackStack()
            return
        } ?: run {
            if (viewModel.ruleConfig.preconditionList.size > position) {
                viewModel.ruleConfig.preconditionList.removeAt(position)
            }
            precondition?.let {
                viewModel.ruleConfig.preconditionList.add(position, it)
            }
            refreshRuleDetail()
            popAllBackStack()
        }
    }

    /**
     * Builds a "sensor" threshold precondition from the pending device-state precondition and the
     * chosen temperature. Insertion is clamped to the list size. With nothing pending, the slot is
     * only removed. The pending value is left set.
     */
    override fun onPreconditionTemperatureSelected(position: Int, temperature: Int) {
        val precondition: DeviceLevelThresholdPrecondition? =
            viewModel.ruleConfig.selectedDeviceStatePrecondition?.let { deviceStatePrecondition ->
                DeviceLevelThresholdPrecondition(
                    viewModel.ruleConfig,
                    "sensor",
                    deviceStatePrecondition.deviceId,
                    temperature,
                    deviceStatePrecondition.option
                )
            }
        if (viewModel.ruleConfig.preconditionList.size > position) {
            viewModel.ruleConfig.preconditionList.removeAt(position)
        }
        precondition?.let {
            viewModel.ruleConfig.preconditionList.add(
                minOf(position, viewModel.ruleConfig.preconditionList.size), it
            )
        }
        refreshRuleDetail()
        popAllBackStack()
    }

    /**
     * The slot is removed before the check, and the new range is added only when
     * isTimeRangePreconditionAdded returns false for it. When it returns true, the edited slot
     * ends up without a time range.
     */
    override fun onPreconditionTimeRangeSelected(
        position: Int,
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int
    ) {
        val timeRangePrecondition: TimeRangePrecondition =
            TimeRangePrecondition(startHour, startMinute, endHour, endMinute)
        if (viewModel.ruleConfig.preconditionList.size > position) {
            viewModel.ruleConfig.preconditionList.removeAt(position)
        }
        if (!viewModel.ruleConfig.isTimeRangePreconditionAdded(timeRangePrecondition)) {
            viewModel.ruleConfig.preconditionList.add(
                position, TimeRangePrecondition(startHour, startMinute, endHour, endMinute)
            )
        }
        refreshRuleDetail()
        popAllBackStack()
    }

    /**
     * Top-level precondition picker. For date and time, each of the three computed flags is true
     * when the matching precondition is not yet added. The second flag is always true, and all
     * four are passed to the submenu.
     */
    override fun onPreconditionTypeSelected(position: Int, action: String?) {
        if (action == getString(R.string.devices)) {
            val fragment = SelectRulePreconditionDeviceListFragment.newInstance(
                position
            )
            showFragment(fragment, SelectRulePreconditionDeviceListFragment.TAG)
        } else if (action == getString(R.string.system)) {
            val fragment: Fragment = SelectRulePreconditionSystemFragment().apply {
                arguments = bundleOf("position" to position)
            }
            showFragment(fragment, SelectRulePreconditionSystemFragment.TAG)
        } else if (action == getString(R.string.date_time)) {
            val daysOfWeekAdded = !viewModel.ruleConfig.isDaysOfWeekPreconditionAdded()
            val showDayTimeRange = !viewModel.ruleConfig.isDayTimePreconditionAdded()
            val showNightTimeRange = !viewModel.ruleConfig.isNightTimePreconditionAdded()
            val fragment: Fragment = SelectRulePreconditionDateTimeFragment.newInstance(
                position, daysOfWeekAdded, true, showDayTimeRange, showNightTimeRange
            )
            showFragment(fragment, SelectRulePreconditionDateTimeFragment.TAG)
        }
    }

    /**
     * One object holds all bus handlers so that onResume and onPause can register and unregister
     * them together. Results are matched to viewModel.finishRequestId, which is cleared on the
     * first match so that a later event with the same id is ignored.
     */
    private val subscribers = object {
        @Subscribe
        fun onRequestResultEvent(event: RequestResultEvent) {
            // Success closes the activity. Any other result keeps the user on the screen with the
            // error dialog and a working Save.
            if (event.requestId == viewModel.finishRequestId) {
                viewModel.finishRequestId = null
                _progressDialog.dismiss()
                if (event.isSuccessful()) {
                    finish()
                } else {
                    showRuleCreationError()
                }
            }
        }

        @Subscribe
        fun onPushApiFailureEvent(event: PushApiFailureEvent) {
            // A push API failure for the pending request is handled like an unsuccessful result:
            // the id is cleared, the dialog closes and the error is shown.
            if (event.requestId == viewModel.finishRequestId) {
                viewModel.finishRequestId = null
                _progressDialog.dismiss()
                showRuleCreationError()
            }
        }

        @Subscribe
        fun onEndpointConnectionChangedEvent(text: EndpointConnectionChangedEvent?) {
            // Only hides the progress dialog and warns. finishRequestId stays set, so a result
            // that arrives later is still handled.
            if (connectionInfoProvider.isNoConnection) {
                ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
                _progressDialog.dismiss()
            }
        }
    }

    /**
     * Looks for the detail fragment among the manager's current fragments and asks it to redraw
     * from ruleConfig. This does nothing when it is not attached.
     */
    private fun refreshRuleDetail() {
        supportFragmentManager.fragments.firstOrNull { it is RuleDetailFragment }
            ?.let { (it as RuleDetailFragment).refreshRuleViews() }
    }

    private fun popAllBackStack() {
        // Remove all.
        while (true) {
            // popBackStackImmediate runs synchronously, so the count drops on each pass, and the
            // loop ends with only the base RuleDetailFragment left.
            val entryCount: Int = supportFragmentManager.backStackEntryCount
            if (entryCount <= 0) {
                break
            }
            supportFragmentManager.popBackStackImmediate()
        }
    }

    /**
     * Replaces the container's content and records the step on the back stack, so back returns to
     * the previous picker. commit is asynchronous, which is why some callers call
     * executePendingTransactions afterwards.
     */
    fun showFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentHolder, fragment, tag)
            .addToBackStack(null)
            .commit()
    }

    fun saveRule() {
        // The checks run in order: rule content first, with validateRule showing its own dialogs,
        // then the two connectivity checks, then the view model's misconfigured flag. The first
        // failure stops the save before anything is built.
        if (!validateRule()) return
        if (ConnectionInfoProvider.isDisconnected()) {
            ToastHelper.showWarningResource(R.string.network_disconnected)
            return
        }
        if (connectionInfoProvider.isNoConnection) {
            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            return
        }
        if (viewModel.misconfigured) {
            ToastHelper.showWarningResource(R.string.unable_to_save_with_invalid_device)
            return
        }
        val rule: MutableRule = buildRule()
        rule.isEnabled = viewModel.active
        // Each list is converted element by element, in list order. The positions kept in
        // ruleConfig therefore decide the order of triggers, preconditions and actions in the
        // saved rule.
        viewModel.ruleConfig.let { ruleConfig: RuleConfig ->
            rule.triggers = ruleConfig.eventList.map { it.createTrigger() }
            rule.preconditions = ruleConfig.preconditionList.map { it.createPrecondition() }
            rule.actions = ruleConfig.actionList.map { it.createAction() }
        }
        submitRule(rule)
    }

    open fun submitRule(rule: MutableRule) {
        // The request id is stored before it is checked. A null or empty id means nothing was
        // sent, so only a warning is shown, and the progress dialog appears only for a request in
        // flight.
        viewModel.finishRequestId =
            ApiManager.instance.requestAddRule(AddRuleRequest(rule))
        if (StringUtils.isNullOrEmpty(viewModel.finishRequestId)) {
            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
            return
        }
        _progressDialog.show()
    }

    /**
     * Shows the failed_to_create_rule error. Save is set up again so the user can retry with the
     * same ruleConfig.
     */
    open fun showRuleCreationError() {
        ErrorDialogFragment.showErrorMessages(
            this,
            *arrayOf(applicationContext.getString(R.string.failed_to_create_rule))
        )
        _binding.navigationBar.setRightTextWithListener(
            R.string.save
        ) { saveRule() }
    }

    /**
     * The name checks run in order: empty after trimming, then the allowed characters, then an
     * exact, case-sensitive match against the provider's existing rule names. The last check
     * requires at least one action; no trigger or precondition is required here.
     */
    open fun validateRule(): Boolean {
        viewModel.name.trimWhitespace().let { newName ->
            when {
                newName.isEmpty() -> {
                    ErrorDialogFragment.showErrorMessages(
                        this, *arrayOf(getString(R.string.error_name_required))
                    )
                    return false
                }

                // Only letters, digits, parentheses, apostrophe, space, '#', '_', '.', '+' and '-'
                // are accepted. For example, "Porch (front) #2" passes, while "Porch/front" fails
                // because '/' is outside the class.
                !TextUtils.matchesRegex(regex = "^[A-Za-z0-9()' #_.+-]*$", newName) -> {
                    ErrorDialogFragment.showErrorMessages(
                        this, *arrayOf(getString(R.string.invalid_name))
                    )
                    return false
                }

                (viewModel.ruleProvider.rules.find { it.name == newName }) != null -> {
                    ErrorDialogFragment.showErrorMessages(
                        this, *arrayOf(getString(R.string.name_in_use_desc))
                    )
                    return false
                }

                viewModel.ruleConfig.actionList.size == 0 -> {
                    ErrorDialogFragment.showErrorMessages(
                        this,
                        *arrayOf(getString(R.string.at_least_one_action_required))
                    )
                    return false
                }
                else -> return true
            }
        }
    }

    companion object {
        private const val NO_INDEX = 0
    }
}
