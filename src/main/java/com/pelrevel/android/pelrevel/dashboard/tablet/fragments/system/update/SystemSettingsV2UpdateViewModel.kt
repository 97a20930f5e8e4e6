/*
 * Edits the panel's system-wide settings and uploads them, with switches, spinners and text fields
 * bound to one shared SystemSettingsCommon object. Construction loads the cached settings, or
 * starts from an empty object and requests fresh ones over the bus. It also registers the fragment
 * as a change listener. The setup methods then wire each widget. Property setters write into the
 * shared object and notify listeners, while the spinner and text listeners write into it directly
 * without notifying. update() either uploads the object through callback or, when the system is
 * armed, first asks the user to disarm and verify a user code. onError and the cancel paths revert
 * edits by reloading the cached settings.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemSettingsConfigModel
import com.pelrevel.android.pelrevel.fragments.GeneralDialog
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.CustomSwitch
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.SwitchHelper
import com.pelrevel.android.pelrevel.helpers.SwitchStateListener
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.models.SystemSettingsCommon
import com.pelrevel.android.pelrevel.rest.RestObserver
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.SpinnerHelper
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView
import com.pelrevel.phone.R

import java.beans.PropertyChangeListener

import javax.inject.Inject

import retrofit.client.Response

import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent

/**
 * View model behind the settings screen and also the REST observer for its own upload. The upload
 * is subscribed on processScheduler (I/O by default) and its results are delivered on
 * observerScheduler (main thread by default). Passing other schedulers changes both.
 */
open class SystemSettingsV2UpdateViewModel(
    fragment: Fragment,
    private val processScheduler: Scheduler = Schedulers.io(),
    private val observerScheduler: Scheduler = AndroidSchedulers.mainThread(),
) : BaseViewModel(), RestObserver<Response>, CustomSwitch {

    /**
     * Holds the property names sent with change notifications, plus factories for the two disarm
     * dialog buttons.
     */
    companion object {
        const val TAG = "userInterface"

        /**
         * Each name tags a notifyListeners call from the matching property setter, so a listener
         * can tell which setting changed.
         */
        const val PROPERTY_AUTO_ARMED_STAY = "AutoArmedStay"
        const val PROPERTY_ONE_TOUCH_ARMING = "OneTouchArming"
        const val PROPERTY_REMOTE_ARMING = "RemoteArming"
        const val PROPERTY_EXIT_DELAY = "ExitDelay"
        const val PROPERTY_ABORT_WINDOW_TIME = "AbortWindowTime"
        const val PROPERTY_SWINGER_BYPASS = "SwingerBypass"
        const val PROPERTY_IS_CELSIUS = "IsCelsius"
        const val PROPERTY_CALL_WAITING_DEFEAT = "CallWaitingDefeat"
        const val PROPERTY_PREDIAL_DIGITS = "PredialDigits"
        const val PROPERTY_PHONE_LINE = "PhoneLine"

        /**
         * Builds the positive-button action of the disarm dialog. It shows a user-code
         * verification that requires disarming. A successful verification runs the same upload as
         * a disarmed update(), and cancelling it reverts all edits to the cached settings.
         */
        fun onDisarmConfirmed(model: SystemSettingsV2UpdateViewModel) =
            DialogInterface.OnClickListener { dialog, which ->
                model.disarmAlertDialog = null

                val usercodeVerificationFragment =
                    GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
                usercodeVerificationFragment.completeListener = object :
                    UsercodeVerificationFragment.UserCodeVerificationCompleteListener {

                    override fun onDetachCancel() {
                        model.reloadSystemSettings()
                    }

                    // Passes the model itself as the RestObserver, so onCompleted or onError
                    // handle the outcome exactly as in the unarmed path.
                    override fun onDetachVerification() {
                        model.restHelper.execute(model)
                    }

                    override fun onVerificationException(ex: Exception) {
                    }
                }
                model.activity?.showVerificationFragment(usercodeVerificationFragment)
            }

        /**
         * Builds the negative-button action, which drops the unsaved edits by reloading the cached
         * settings instead of uploading.
         */
        fun onDisarmCancelled(model: SystemSettingsV2UpdateViewModel) =
            DialogInterface.OnClickListener { dialog, which ->
                model.disarmAlertDialog = null

                model.reloadSystemSettings()
            }
    }

    /**
     * Injected fields are filled by inject() at the start of init, before anything reads them.
     */
    @Inject
    lateinit var switchHelper: SwitchHelper

    @Inject
    lateinit var spinnerHelper: SpinnerHelper

    @Inject
    lateinit var systemSettingsCommonProvider: SystemCommonProvider

    @Inject
    lateinit var restHelper: RestHelper

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider

    /**
     * The single object that every property accessor and widget listener reads or writes, and that
     * callback sends. reloadSystemSettings replaces it with the cached instance.
     */
    lateinit var systemSettingsCommon: SystemSettingsCommon

    var scrollView: ScrollView? = null

    var activity: BaseActivity

    var fragment: Fragment

    /**
     * Only one disarm dialog is kept. Both buttons clear this reference, and update() dismisses
     * any previous dialog before showing a new one.
     */
    private var disarmAlertDialog: AlertDialog? = null

    init {
        // Must run first, because the provider read further down is an injected field that would
        // otherwise be uninitialized.
        inject()

        this.fragment = fragment
        // Whatever fragment.requireActivity() returns must be a BaseActivity, or construction throws
        // ClassCastException.
        activity = fragment.activity as BaseActivity

        // Throws ClassCastException unless the fragment implements PropertyChangeListener. Once
        // registered, the fragment is a target of every notifyListeners call made by the setters.
        fragment as PropertyChangeListener
        addChangeListener(fragment)

        // With no cached settings, an empty SystemSettingsCommon is assigned so the lateinit field
        // is initialized and the accessors do not throw. A settings request is posted at the same
        // time.
        val settings = systemSettingsCommonProvider.find()
        if (settings != null) {
            systemSettingsCommon = settings
        } else {
            systemSettingsCommon = SystemSettingsCommon()
            BusProvider.instance.getSystemSettings()
        }
    }

    private fun inject() {
        PelreVelApplication.appComponent.inject(this)
    }

    /**
     * Row layout shared by all three spinners.
     */
    fun spinnerLayoutResId(): Int {
        return R.layout.spinner_textview_right
    }

    fun getString(resourceId: Int): String {
        return fragment.getString(resourceId)
    }

    fun getResources(): Resources {
        return fragment.resources
    }

    /**
     * Entry point for saving. For example, while armed, tapping save shows the non-cancelable
     * disarm dialog and nothing is sent until verification succeeds. While disarmed, the upload
     * starts immediately.
     */
    override fun update() {
        if (armStateInfoProvider.armState.isArmed()) {

            // Dismisses a dialog left from an earlier call so repeated saves never stack dialogs.
            disarmAlertDialog?.dismiss()
            disarmAlertDialog = null

            disarmAlertDialog = AlertDialog.Builder(activity)
                .setTitle(R.string.disarm_system_question_mark)
                .setMessage(R.string.disarm_to_change_settings)
                .setCancelable(false)
                .setPositiveButton(
                    R.string.disarm,
                    onDisarmConfirmed(this)
                )
                .setNegativeButton(
                    R.string.cancel,
                    onDisarmCancelled(this)
                )
                .show()
        } else {
            restHelper.execute(this)
        }
    }

    /**
     * Builds the upload. systemSettingsCommon is wrapped in SystemSettingsConfigModel and sent
     * with accountNumber through the SystemSettingsV2Update service. The work runs on
     * processScheduler, and the supplied observer receives results on observerScheduler.
     */
    override fun callback(observer: Observer<Response>) {
        systemSettingsCommon.let {
            restHelper.createService(this, SystemSettingsV2Update::class.java)
                .update(
                    SystemSettingsConfigModel(it)
                    , accountNumber)
                .subscribeOn(processScheduler)
                .observeOn(observerScheduler)
                .subscribe(observer)
        }
    }

    /**
     * Success is signalled by completion alone, since onNext ignores the response body.
     */
    override fun onCompleted() {
        BusProvider.instance.post(SetConfigSuccessEvent(0))
    }

    /**
     * The local edits are reverted to the cached values only when fragment.isAdded returns true.
     */
    override fun onError(throwable: Throwable) {
        RestHelper.extractErrorMessage(throwable)
        // Posts the failure for other components, then reverts local edits if the screen is still
        // attached.
        RestHelper.postConfigFailure(throwable)
        if (fragment.isAdded) {
            reloadSystemSettings()
        }
    }

    /**
     * The response body carries nothing this screen uses.
     */
    override fun onNext(response: Response?) {
    }

    /**
     * Reverts every setting to the cached values through the property setters. Each field change
     * is therefore notified with the edited value as old and the cached value as new, before the
     * object reference is swapped. Without a cached copy it only requests settings and leaves the
     * edits in place.
     */
    open fun reloadSystemSettings() {
        val settings = systemSettingsCommonProvider.find()
        if (settings != null) {
            isAutoStayEnabled = settings.isAutoArmedStay
            isOneTouchArmingEnabled = settings.isOneTouchArming
            // The remote-arming property is stored in the isRemoteExitDelay field.
            isRemoteArmingEnabled = settings.isRemoteExitDelay
            exitDelay = settings.exitDelay
            // The abort window is stored in the dialDelay field.
            abortWindowTime = settings.dialDelay
            isSwingerBypassEnabled = settings.isSwingerBypassEnabled

            isCelsius = settings.isCelsius
            callWaitingDefeat = settings.callWaitingDefeat
            preDialDigits = settings.preDialDigit

            // The stored flag is negated. For example, isNoPhoneLine = true becomes
            // isPhoneLineEnabled = false.
            isPhoneLineEnabled = !settings.isNoPhoneLine

            systemSettingsCommon = settings
        } else {
            BusProvider.instance.getSystemSettings()
        }
    }

    fun setupScrollView(scrollView: ScrollView?) {
        this.scrollView = scrollView
    }

    /**
     * Accessor names follow Kotlin's rule for properties starting with "is". The getter keeps the
     * property name and the setter replaces "is" with "set", so isAutoStayEnabled yields
     * setAutoStayEnabled. Renaming a property without updating these strings breaks the lookup at
     * runtime, not at compile time.
     */
    fun setupAutoStaySwitch(autoStaySwitch: ViewGroup?) {
        // The switch reads and writes the property through accessors looked up by name
        val setter = SwitchHelper.findSetter(this, "setAutoStayEnabled")
        val getter = SwitchHelper.findGetter(this, "isAutoStayEnabled")
        val switchListener = SwitchHelper.createSwitch(this, setter, getter)
        switchHelper.setupSwitchWithDescriptionForFragment(
            fragment,
            autoStaySwitch,
            getString(R.string.auto_stay),
            getString(R.string.auto_stay_description),
            switchListener,
            isAutoStayEnabled
        )
    }

    /**
     * Same name-based binding as the auto-stay switch, here for isOneTouchArmingEnabled.
     */
    fun setupOneTouchSwitch(oneTouchSwitch: ViewGroup?) {
        val setter = SwitchHelper.findSetter(this, "setOneTouchArmingEnabled")
        val getter = SwitchHelper.findGetter(this, "isOneTouchArmingEnabled")
        val switchListener = SwitchHelper.createSwitch(this, setter, getter)
        switchHelper.setupSwitchWithDescriptionForFragment(
            fragment,
            oneTouchSwitch,
            getString(R.string.one_touch_arming),
            getString(R.string.one_touch_arming_description),
            switchListener,
            isOneTouchArmingEnabled
        )
    }

    /**
     * Binds the switch to isRemoteArmingEnabled, which reads and writes the isRemoteExitDelay
     * field.
     */
    fun setupRemoteArmingSwitch(remoteArmingSwitch: ViewGroup?) {
        val setter = SwitchHelper.findSetter(this, "setRemoteArmingEnabled")
        val getter = SwitchHelper.findGetter(this, "isRemoteArmingEnabled")
        val switchListener = SwitchHelper.createSwitch(this, setter, getter)
        switchHelper.setupSwitchWithDescriptionForFragment(
            fragment,
            remoteArmingSwitch,
            getString(R.string.remote_arming_exit),
            getString(R.string.remote_arming_exit_delay_description),
            switchListener,
            isRemoteArmingEnabled
        )
    }

    /**
     * Same name-based binding, for isSwingerBypassEnabled.
     */
    fun setupSwingerBypassSwitch(swingerBypassSwitch: ViewGroup?) {
        val setter = SwitchHelper.findSetter(this, "setSwingerBypassEnabled")
        val getter = SwitchHelper.findGetter(this, "isSwingerBypassEnabled")
        val switchListener = SwitchHelper.createSwitch(this, setter, getter)
        switchHelper.setupSwitchWithDescriptionForFragment(
            fragment,
            swingerBypassSwitch,
            getString(R.string.system_swinger_shutdown),
            getString(R.string.system_swinger_shutdown_description),
            switchListener,
            isSwingerBypassEnabled
        )
    }

    /**
     * Entries come from R.xml.system_temperature_unit and the initial selection from isCelsius.
     * Changes made through this spinner go straight into systemSettingsCommon without a
     * notification.
     */
    fun setupCelsiusSpinner(celsiusGroup: ViewGroup) {
        val celsiusSpinner = celsiusGroup.findViewById<View>(R.id.settings_spinner) as Spinner
        val label = celsiusGroup.findViewById<View>(R.id.spinner_label) as TextView
        label.setText(R.string.weather_units)

        spinnerHelper.setupSpinner(
            activity,
            celsiusSpinner, R.xml.system_temperature_unit,
            isCelsius,
            spinnerLayoutResId(),
            getCelsiusSelectedListener(celsiusSpinner)
        )
    }

    /**
     * On V4 systems the row is hidden but still bound. Its switch works in the inverted sense of
     * the stored isNoPhoneLine flag.
     */
    fun setupPhoneLineSwitch(noPhoneLineSwitch: ViewGroup) {
        noPhoneLineSwitch.visibility = if (ApplicationStateManager.getInstance().isV4System) View.GONE else View.VISIBLE

        val setter = SwitchHelper.findSetter(this, "setPhoneLineEnabled")
        val getter = SwitchHelper.findGetter(this, "isPhoneLineEnabled")
        val switchListener = SwitchHelper.createSwitch(this, setter, getter)
        switchHelper.setupSwitchForFragment(
            fragment,
            noPhoneLineSwitch,
            getString(R.string.home_phone_line),
            switchListener,
            isPhoneLineEnabled
        )
    }

    /**
     * The text is set before the watcher is attached, so the initial value does not pass through
     * the watcher. Pre-dial digits are validated with the same rule as the call-waiting code.
     */
    fun setupPreDialDigits(preDialDigits: DTVEditTextChangedView) {
        preDialDigits.setText(this.preDialDigits)
        preDialDigits.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
                val digits = charSequence.toString()
                val valid = isCallWaitingCodeValid(digits)
                // The error is only shown. The text is written below whether or not it is valid.
                if (!valid) {
                    preDialDigits.error = getResources().getString(R.string.invalid_call_waiting_code_reason)
                }
                // Writes straight into systemSettingsCommon, bypassing the preDialDigits setter,
                // so no change is notified.
                onPreDialDigitsChanged(preDialDigits)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable) {}
        })
        preDialDigits.setOnDoneEditingListener(object : DTVEditTextChangedView.OnDoneEditingListener {
            override fun onTextFieldChanged(s: String?) {
                val digits = preDialDigits.getText().toString()

                // When editing finishes, the value is written again only if it passes validation.
                if (isCallWaitingCodeValid(digits)) onPreDialDigitsChanged(preDialDigits)
            }

            override fun onTextFieldEmpty() {}
        })
    }

    /**
     * Same pattern as the pre-dial digits. Each keystroke flags invalid input and stores the text,
     * and the done-editing hook stores it again only when valid.
     */
    fun setupCallWaitingCode(callWaitingCode: DTVEditTextChangedView) {
        callWaitingCode.setText(callWaitingDefeat)
        callWaitingCode.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int,
            ) {
                val code = charSequence.toString()
                val valid = isCallWaitingCodeValid(code)
                if (!valid) {
                    callWaitingCode.error =
                        getResources().getString(R.string.invalid_call_waiting_code_reason)
                }
                // Bypasses the callWaitingDefeat setter, so listeners are not told about typed
                // changes.
                onCallWaitingChanged(callWaitingCode)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
        callWaitingCode.setOnDoneEditingListener(object : DTVEditTextChangedView.OnDoneEditingListener {
            override fun onTextFieldChanged(s: String?) {
                val code = callWaitingCode.getText().toString()

                // Skips writing when the text already equals the stored value. For example,
                // finishing with the unchanged code "*70" does nothing.
                if (code != callWaitingDefeat && isCallWaitingCodeValid(code)) {
                    onCallWaitingChanged(callWaitingCode)
                }
            }

            override fun onTextFieldEmpty() {}
        })
    }

    /**
     * Binds the abort window spinner from R.xml.system_abort_window, preselecting abortWindowTime,
     * which is the dialDelay field. The description row is shown only if the layout contains one.
     */
    fun setupAbortWindowSpinner(abortWindowGroup: ViewGroup) {
        val abortWindowTimeSpinner = abortWindowGroup.findViewById<View>(R.id.settings_spinner) as Spinner
        val label = abortWindowGroup.findViewById<View>(R.id.spinner_label) as TextView
        label.setText(R.string.abort_window_time)
        val description = abortWindowGroup.findViewById<TextView>(R.id.spinner_description)
        description?.visibility = View.VISIBLE
        description?.setText(R.string.abort_window_time_description)
        spinnerHelper.setupSpinner(
            activity,
            abortWindowTimeSpinner, R.xml.system_abort_window,
            abortWindowTime,
            spinnerLayoutResId(),
            getAbortWindowTimeSelectedListener(abortWindowTimeSpinner)
        )
    }

    /**
     * Binds the exit delay spinner from R.xml.system_exit_delay, preselecting exitDelay, with
     * label and optional description.
     */
    fun setupExitDelaySpinner(exitDelayViewGroup: ViewGroup) {
        val exitDelaySpinner = exitDelayViewGroup.findViewById<View>(R.id.settings_spinner) as Spinner
        val label = exitDelayViewGroup.findViewById<View>(R.id.spinner_label) as TextView
        label.text = getString(R.string.exit_delay_label)
        val description = exitDelayViewGroup.findViewById<TextView>(R.id.spinner_description)
        description?.visibility = View.VISIBLE
        description?.text = getString(R.string.exit_delay_description)

        spinnerHelper.setupSpinner(
            activity,
            exitDelaySpinner, R.xml.system_exit_delay,
            exitDelay,
            spinnerLayoutResId(),
            getExitDelaySelectedListener(exitDelaySpinner)
        )
    }

    /**
     * Moves a switch to a new state without rebinding its listener.
     */
    fun setSwitchChecked(viewGroup: ViewGroup?, value: Boolean) {
        SwitchHelper.setSwitchChecked(viewGroup, value)
    }

    /**
     * Selects the entry matching newValue in the spinner inside the given group.
     */
    fun setSpinnerSelection(spinnerViewGroup: ViewGroup, newValue: Any) {
        val spinner = spinnerViewGroup.findViewById<View>(R.id.settings_spinner) as Spinner
        spinnerHelper.setSelectedValue(spinner, newValue)
    }

    //region auto-stay
    var isAutoStayEnabled: Boolean
        get() = systemSettingsCommon.isAutoArmedStay
        set(enabled) {
            // Each setter reads the old value through its getter before writing, then notifies
            // with the property name, old value and new value.
            val old = isAutoStayEnabled
            systemSettingsCommon.isAutoArmedStay = enabled
            notifyListeners(PROPERTY_AUTO_ARMED_STAY, old, enabled)
        }
    //endregion

    //region one touch
    var isOneTouchArmingEnabled: Boolean
        get() = systemSettingsCommon.isOneTouchArming
        set(enabled) {
            val old = isOneTouchArmingEnabled
            systemSettingsCommon.isOneTouchArming = enabled
            notifyListeners(PROPERTY_ONE_TOUCH_ARMING, old, enabled)
        }
    //endregion

    //region remote arming
    var isRemoteArmingEnabled: Boolean
        get() = systemSettingsCommon.isRemoteExitDelay
        set(enabled) {
            val old = isRemoteArmingEnabled
            systemSettingsCommon.isRemoteExitDelay = enabled
            notifyListeners(PROPERTY_REMOTE_ARMING, old, enabled)
        }
    //endregion

    //region exit delay
    var exitDelay: Int
        get() = systemSettingsCommon.exitDelay
        set(value) {
            val old = exitDelay
            systemSettingsCommon.exitDelay = value
            notifyListeners(PROPERTY_EXIT_DELAY, old, value)
        }
    //endregion

    //region abort window time
    var abortWindowTime: Int
        get() = systemSettingsCommon.dialDelay
        set(value) {
            val old = abortWindowTime
            systemSettingsCommon.dialDelay = value
            notifyListeners(PROPERTY_ABORT_WINDOW_TIME, old, value)
        }
    //endregion

    //region swinger bypass
    var isSwingerBypassEnabled: Boolean
        get() = systemSettingsCommon.isSwingerBypassEnabled
        set(enabled) {
            // Reads the field directly, which gives the same old value as the getter.
            val old = systemSettingsCommon.isSwingerBypassEnabled
            systemSettingsCommon.isSwingerBypassEnabled = enabled
            notifyListeners(PROPERTY_SWINGER_BYPASS, old, enabled)
        }
    //endregion

    //region display temperature in F or C
    var isCelsius: Boolean
        get() = systemSettingsCommon.isCelsius
        set(enabled) {
            val old = isCelsius
            systemSettingsCommon.isCelsius = enabled
            notifyListeners(PROPERTY_IS_CELSIUS, old, enabled)
        }
    //endregion

    //region call waiting defeat
    var callWaitingDefeat: String?
        get() = systemSettingsCommon.callWaitingDefeat
        set(callWaitingDefeat) {
            // A null old value is reported as an empty string. For example, going from null to
            // "*70" notifies old "" and new "*70".
            val old = this.callWaitingDefeat ?: ""
            systemSettingsCommon.callWaitingDefeat = callWaitingDefeat

            notifyListeners(PROPERTY_CALL_WAITING_DEFEAT, old, callWaitingDefeat)
        }

    /**
     * Stores the field's current text exactly as typed, with no validation and no notification.
     */
    fun onCallWaitingChanged(callWaitingCode: DTVEditTextChangedView) {
        val callWaitingCodeStr = callWaitingCode.getText().toString()
        systemSettingsCommon.callWaitingDefeat = callWaitingCodeStr
    }

    /**
     * A code is valid only if it is non-empty, no longer than the
     * calling_waiting_defeat_max_length integer resource, and made only of digits, p, #, comma and
     * *. For example, "*70" passes, "*70a" fails the pattern, and an empty string returns false.
     */
    fun isCallWaitingCodeValid(callWaitingCode: String): Boolean {
        if (StringUtils.isNotEmpty(callWaitingCode)) {
            val len = callWaitingCode.length

            val maxLen = Integer.valueOf(
                PelreVelApplication.getInstance().resources.getInteger(
                    R.integer.calling_waiting_defeat_max_length
                )
            ) as Int
            if (len <= maxLen) {
                if (Regex("^[p#,*0-9]*$").matches(callWaitingCode)) return true
            }
        }
        return false
    }
    //endregion

    //region pre-dial digits
    var preDialDigits: String?
        get() = systemSettingsCommon.preDialDigit
        set(preDialDigit) {
            // Unlike callWaitingDefeat, a null old value is passed on unchanged.
            val old = this.preDialDigits
            systemSettingsCommon.preDialDigit = preDialDigit

            notifyListeners(PROPERTY_PREDIAL_DIGITS, old, preDialDigit)
        }

    /**
     * Stores the typed text directly, with no validation or notification.
     */
    fun onPreDialDigitsChanged(preDialDigits: DTVEditTextChangedView) {
        systemSettingsCommon.preDialDigit = preDialDigits.getText().toString()
    }
    //endregion

    //region no home phone line
    var isPhoneLineEnabled: Boolean
        get() = !systemSettingsCommon.isNoPhoneLine
        set(enabled) {

            // Old and new are reported in enabled terms, not as the stored isNoPhoneLine value.
            val old = isPhoneLineEnabled
            systemSettingsCommon.isNoPhoneLine = !enabled
            notifyListeners(PROPERTY_PHONE_LINE, old, enabled)
        }
    //endregion

    fun getCelsiusSelectedListener(isCelsiusSpinner: Spinner?): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long,
            ) {
                val selectedValue = if (isCelsiusSpinner != null) spinnerHelper.getValueAtPosition(
                    isCelsiusSpinner,
                    i
                ) else null
                systemSettingsCommon.isCelsius = java.lang.Boolean.valueOf(selectedValue)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    /**
     * Picking the first entry (position 0) requires confirmation in a GeneralDialog before the
     * value is applied. Any other position applies immediately through the same listener's confirm
     * action.
     */
    fun getAbortWindowTimeSelectedListener(abortWindowTimeSpinner: Spinner?): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long,
            ) {
                val abortWindowDialogListener =
                    getAbortWindowDialogListener(abortWindowTimeSpinner, i)
                if (i == 0) {
                    val dialog =
                        GeneralDialog.newInstance(
                            getResources().getString(R.string.abortWindowTimeConfirmation),
                            true
                        )
                    dialog.listener = abortWindowDialogListener
                    dialog.setShowIcon(true)
                    dialog.show(fragment.requireActivity().supportFragmentManager, "AbortWindowDialogTag")
                } else {
                    abortWindowDialogListener.OnConfirmClicked()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    /**
     * Builds the confirm and cancel actions for one chosen spinner position. Cancel reverts every
     * unsaved setting to the cached values, not only the abort window.
     */
    fun getAbortWindowDialogListener(
        abortWindowTimeSpinner: Spinner?,
        position: Int,
    ): GeneralDialog.DialogListener {
        return object : GeneralDialog.DialogListener {
            override fun OnCancelClicked() {
                reloadSystemSettings()
            }

            override fun OnConfirmClicked() {
                val abortWindowTime =
                    if (abortWindowTimeSpinner != null) spinnerHelper.getValueAtPosition(
                        abortWindowTimeSpinner,
                        position
                    ) else null
                // Stores the entry parsed as an integer. A null spinner stores 0, and a
                // non-numeric entry would throw NumberFormatException.
                systemSettingsCommon.dialDelay = abortWindowTime?.toInt() ?: 0
            }
        }
    }

    /**
     * Stores the selected exit delay directly, without notification. For example, an entry "45"
     * stores 45, and a null spinner stores 0.
     */
    fun getExitDelaySelectedListener(spinner: Spinner?): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long,
            ) {
                val selectedValue = if (spinner != null) spinnerHelper.getValueAtPosition(
                    spinner,
                    i
                ) else null
                systemSettingsCommon.exitDelay = selectedValue?.toInt() ?: 0
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }
}
