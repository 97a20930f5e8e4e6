/*
 * Backs a repeater's settings screen. It holds one Repeater loaded by id, exposes its name and
 * five sound and siren flags, and sends the whole model to the server in one REST update. Each
 * setter changes only the in-memory copy and notifies listeners with the old and new value.
 * update() sends at once when the system is disarmed; when it is armed, it first asks to disarm
 * and then shows a usercode verification fragment. This object is itself the RestObserver passed
 * to restHelper.execute: callback() builds the request, and onError or a cancelled dialog calls
 * reloadRepeater() so listeners see the stored values again.
 */
package com.pelrevel.android.pelrevel.repeater.update

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.res.Resources
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.RepeaterProvider
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.extensions.trimWhitespace
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.CustomSwitch
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.SwitchHelper
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.annunciation.ProgressAnnunciationManager
import com.pelrevel.android.pelrevel.manager.annunciation.SystemAnnunciationState
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.models.Repeater
import com.pelrevel.android.pelrevel.repeater.RepeaterConfigModel
import com.pelrevel.android.pelrevel.repeater.RepeaterDetailsFragment
import com.pelrevel.android.pelrevel.rest.RestObserver
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.TextUtils
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView
import com.pelrevel.phone.R
import java.lang.reflect.Method
import javax.inject.Inject
import retrofit.client.Response
import rx.Observer
import rx.Scheduler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * scheduler is where the request is subscribed and observerOn is where results are delivered, so
 * by default onCompleted and onError run on the main thread; repeaterId defaults to 0L.
 */
class RepeaterUpdateViewModel(
    private val repeaterId: Long = 0L,
    private val fragment: RepeaterDetailsFragment,
    private val scheduler: Scheduler = Schedulers.io(),
    private val observerOn: Scheduler = AndroidSchedulers.mainThread()
) : BaseViewModel(), RestObserver<Response>, CustomSwitch {

    @Inject
    lateinit var restHelper: RestHelper

    @Inject
    lateinit var repeaterProvider: RepeaterProvider

    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider

    @Inject
    lateinit var switchHelper: SwitchHelper

    /**
     * At most one disarm dialog is tracked: update() dismisses any previous one before showing a
     * new one, and confirm, cancel and reset() all clear the reference.
     */
    var disarmAlertDialog: AlertDialog? = null

    /**
     * Taken from the fragment once, at construction, so it is null if the fragment was not
     * attached then; every use goes through a null-safe call.
     */
    var activity: BaseActivity? = null

    /**
     * This is the working copy that the setters edit before the server has accepted anything;
     * reloadRepeater() and refreshRepeater() replace it with the stored one.
     */
    var repeater: Repeater

    /**
     * This is a snapshot built once here and rebuilt only by updateAnnunciatorState(), so the
     * availability checks in the switch setup and in canBeDeleted read this cached state.
     */
    var systemAnnunciationState: SystemAnnunciationState

    init {
        // Injection must run before getRepeater below, because repeaterProvider is lateinit and
        // would throw if read earlier.
        PelreVelApplication.getAppComponent().inject(this)
        activity = fragment.activity as BaseActivity?
        addChangeListener(fragment)
        repeater = getRepeater(repeaterId)
        systemAnnunciationState = ProgressAnnunciationManager().buildAnnunciationState()
    }

    fun getActivity(): FragmentActivity? {
        return activity
    }

    val resources: Resources
        get() = PelreVelApplication.getInstance().resources

    /**
     * A missing repeater does not yield null: the lookup falls back to a default Repeater(), so
     * the repeater property is always non-null.
     */
    private fun getRepeater(repeaterId: Long): Repeater {
        return repeaterProvider.findById(repeaterId) as Repeater? ?: Repeater()
    }

    /**
     * Only logs; success is handled in onCompleted and failure in onError.
     */
    override fun onNext(response: Response) {
        Logging.d("$CLASS_NAME: onNext() called: $response")
    }

    val isAwayExitToneEnabled: Boolean
        get() = repeater.isExitAwaySoundEnabled

    /**
     * The old value is read before the write so listeners get both values; nothing is sent to the
     * server until update() runs. The four setters below follow the same pattern.
     */
    fun setAwayExitToneEnabled(newValue: Boolean) {
        val awayExitToneEnabled = isAwayExitToneEnabled
        repeater.isExitAwaySoundEnabled = newValue
        notifyListeners(AWAY_EXIT_TONE_ENABLED, awayExitToneEnabled, newValue)
    }

    val isChimeEnabled: Boolean
        get() = repeater.isDoorChimeEnabled

    fun setChimeEnabled(newValue: Boolean) {
        val chimeEnabled = isChimeEnabled
        repeater.isDoorChimeEnabled = newValue
        notifyListeners(CHIME_ENABLED, chimeEnabled, newValue)
    }

    val isEntryToneEnabled: Boolean
        get() = repeater.isEntryDelaySoundEnabled

    fun setEntryToneEnabled(newValue: Boolean) {
        val entryToneEnabled = isEntryToneEnabled
        repeater.isEntryDelaySoundEnabled = newValue
        notifyListeners(ENTRY_TONE_ENABLED, entryToneEnabled, newValue)
    }

    val isSirenEnabled: Boolean
        get() = repeater.isSirenEnabled

    fun setSirenEnabled(newValue: Boolean) {
        val sirenEnabled = isSirenEnabled
        repeater.isSirenEnabled = newValue
        notifyListeners(SIREN_ENABLED, sirenEnabled, newValue)
    }

    val isStayExitToneEnabled: Boolean
        get() = repeater.isExitStaySoundEnabled

    fun setStayExitToneEnabled(newValue: Boolean) {
        val stayExitToneEnabled = isStayExitToneEnabled
        repeater.isExitStaySoundEnabled = newValue
        notifyListeners(STAY_EXIT_TONE_ENABLED, stayExitToneEnabled, newValue)
    }

    /**
     * The reference is cleared because the dialog closes itself when its button is clicked. If
     * verification succeeds, the pending edits are sent; if it is cancelled, they are reverted by
     * reloading.
     */
    private fun disarmDialogPositiveAction() {
        disarmAlertDialog = null
        val fragment: UsercodeVerificationFragment =
            GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
        fragment.completeListener = object : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
            override fun onDetachVerification() {
                restHelper.execute(this@RepeaterUpdateViewModel)
            }

            override fun onDetachCancel() {
                reloadRepeater()
            }

            override fun onVerificationException(ex: Exception) {
            }
        }
        activity?.showVerificationFragment(fragment)
    }

    /**
     * The checks run in order, and the first that fails shows a warning and drops the edit. An
     * unchanged name does nothing; this check comes first because isRepeaterNameDuplicated would
     * match the repeater's own name. Next, a duplicate or blank name is rejected, then any name
     * outside letters, digits, parentheses, apostrophe, space, #, _, ., + and -. For example,
     * "Garage #2" is saved and sent, while "Garage/2" is rejected at the regex.
     */
    private fun getNameEditListener(deviceNameText: DTVEditTextChangedView): DTVEditTextChangedView.OnDoneEditingListener {
        return object : DTVEditTextChangedView.OnDoneEditingListener {
            override fun onTextFieldChanged(text: String?) {
                // Reads the field itself rather than the text argument and trims whitespace before
                // comparing, so " Hall " is handled as "Hall".
                val deviceName: String =
                    deviceNameText.getText().toString().trimWhitespace()
                Logging.d("$CLASS_NAME: setupDeviceNameView(), device name: $deviceName, repeater name: ${repeater.name}")
                if (deviceName != repeater.name) {
                    if (isRepeaterNameDuplicated(deviceName) || StringUtils.isBlank(deviceName)) {
                        ToastHelper.showWarningResource(R.string.please_choose_a_unique_name)
                    } else if (!TextUtils.matchesRegex("^[A-Za-z0-9()' #_.+-]*$", deviceName)) {
                        ToastHelper.showWarningResource(R.string.invalid_name)
                    } else {
                        Logging.i("$CLASS_NAME: setupDeviceNameView(), name: $deviceName")
                        setName(deviceName)
                        update()
                    }
                }
            }

            /**
             * An emptied field is put back to the current name instead of being treated as a
             * rename.
             */
            override fun onTextFieldEmpty() {
                deviceNameText.setText(repeater.name)
            }
        }
    }

    /**
     * Scans every repeater, this one included, with exact, case-sensitive equality; "hall" is
     * therefore not a duplicate of "Hall".
     */
    fun isRepeaterNameDuplicated(newName: String): Boolean {
        val allRpt: List<Repeater> = repeaterProvider.findAll() as List<Repeater>
        for (item in allRpt) {
            if (item.name == newName) {
                return true
            }
        }
        return false
    }

    /**
     * Each value is captured before the repeater is replaced. For example, if chime was switched
     * on and the disarm prompt was cancelled, listeners get (true, false) and the switch flips
     * back off.
     */
    private fun reloadRepeater() {
        val oldName = getName()
        val oldAwayExitTone = isAwayExitToneEnabled
        val oldChime = isChimeEnabled
        val oldEntryTone = isEntryToneEnabled
        val oldSiren = isSirenEnabled
        val oldStayExitTone = isStayExitToneEnabled
        repeater = getRepeater(repeater.id)
        // Notifies listeners with the values held before the reload, so they see the reverted values.
        notifyListeners(NAME, oldName, getName())
        notifyListeners(AWAY_EXIT_TONE_ENABLED, oldAwayExitTone, isAwayExitToneEnabled)
        notifyListeners(CHIME_ENABLED, oldChime, isChimeEnabled)
        notifyListeners(ENTRY_TONE_ENABLED, oldEntryTone, isEntryToneEnabled)
        notifyListeners(SIREN_ENABLED, oldSiren, isSirenEnabled)
        notifyListeners(STAY_EXIT_TONE_ENABLED, oldStayExitTone, isStayExitToneEnabled)
    }

    /**
     * Sends the whole edited repeater as a RepeaterConfigModel together with the account number
     * and the repeater id, so every flag is written in one request.
     */
    override fun callback(observer: Observer<Response>) {
        restHelper.createService(this, RepeaterUpdate::class.java)
            .update(RepeaterConfigModel(repeater), accountNumber, repeater.id)
            .subscribeOn(scheduler)
            .observeOn(observerOn)
            .subscribe(observer)
    }

    /**
     * All three availability flags must be true; chime and entry tone are not considered.
     */
    fun canBeDeleted(): Boolean {
        val state = systemAnnunciationState.findRepeaterState(repeaterId)
        return state.sirenAvailable && state.awayExitToneAvailable && state.stayExitToneAvailable
    }

    fun getName(): String {
        return repeater.name
    }

    /**
     * Uses the same "name" key as the NAME constant, which reloadRepeater also notifies with.
     */
    fun setName(newValue: String) {
        val oldName = repeater.name
        repeater.name = newValue
        notifyListeners("name", oldName, getName())
    }


    /**
     * The edited copy is kept as it is; it is not reloaded from the provider after success.
     */
    override fun onCompleted() {
        Logging.d("$CLASS_NAME: update: onCompleted: was successful")
        BusProvider.getInstance().post(SetConfigSuccessEvent(0))
    }

    override fun onError(throwable: Throwable) {
        // Reverts before logging and reporting, so the UI falls back to the stored values even
        // though the request failed.
        reloadRepeater()
        val message: String = RestHelper.extractErrorMessage(throwable)
        Logging.e("$CLASS_NAME: update: error making rest call (bad timing?) => '$throwable', $message", throwable)
        RestHelper.postConfigFailure(throwable)
    }

    /**
     * Replaces the repeater without notifying listeners, unlike reloadRepeater(), so views must be
     * refreshed by the caller.
     */
    fun refreshRepeater() {
        repeater = getRepeater(repeaterId)
    }

    /**
     * Abandons a pending update: it dismisses the disarm dialog and a verification fragment
     * showing in the keypad slot. Edited values are not reverted here.
     */
    fun reset() {
        if (disarmAlertDialog != null) {
            disarmAlertDialog?.dismiss()
        }
        disarmAlertDialog = null
        if (activity != null) {
            val keyPadFragment = activity?.keypadFragment
            if (keyPadFragment is GeneralSettingsUsercodeVerificationFragment) {
                (keyPadFragment as GeneralSettingsUsercodeVerificationFragment).dismiss()
            }
        }
    }

    /**
     * The setter and getter are looked up by reflection from the names in the companion, so
     * renaming a property or its setter without updating those names breaks the switch binding.
     */
    fun setupAwayExitToneSwitch(parentView: ViewGroup?) {
        val setter = SwitchHelper.findSetter(this, SET_AWAY_EXIT_TONE_ENABLED)
        val getter = SwitchHelper.findGetter(this, IS_AWAY_EXIT_TONE_ENABLED)
        val switchStateListener =
            SwitchHelper.createSwitch(this, setter, getter)

        switchHelper.setupSwitchForFragment(
            fragment,
            parentView,
            activity?.getString(R.string.exit_away_tone_enabled),
            switchStateListener,
            this.isAwayExitToneEnabled
        )

        // The switch is enabled or disabled according to whether this repeater's away exit tone is
        // available in the cached annunciation state.
        if (systemAnnunciationState.findRepeaterState(repeaterId).awayExitToneAvailable) {
            SwitchHelper.enableSwitch(parentView)
        } else {
            SwitchHelper.disableSwitch(parentView)
        }
    }

    /**
     * Unlike the siren and exit tone switches, chime is never disabled by annunciation state.
     */
    fun setupChimeEnabledSwitch(parentView: ViewGroup?) {
        val setter: Method? = SwitchHelper.findSetter(this, SET_CHIME_ENABLED)
        val getter: Method? = SwitchHelper.findGetter(this, IS_CHIME_ENABLED)
        val switchStateListener =
            SwitchHelper.createSwitch(this, setter, getter)

        switchHelper.setupSwitchForFragment(
            fragment,
            parentView,
            activity?.getString(R.string.chime_enabled),
            switchStateListener,
            isChimeEnabled
        )
    }

    fun setupDeviceNameView(deviceNameText: DTVEditTextChangedView, icon: ImageView) {
        icon.setImageResource(repeater.deviceIconId)
        // Skips overwriting while the field has focus, so a refresh during typing does not erase
        // the user's input.
        if (!deviceNameText.hasFocus()) {
            deviceNameText.setText(repeater.name)
        }
        // Each call installs a new listener, replacing any listener set earlier on the same view.
        deviceNameText.setOnDoneEditingListener(getNameEditListener(deviceNameText))
    }

    fun setupEntryToneSwitch(parentView: ViewGroup?) {
        val setter: Method? = SwitchHelper.findSetter(this, SET_ENTRY_TONE_ENABLED)
        val getter: Method? = SwitchHelper.findGetter(this, IS_ENTRY_TONE_ENABLED)
        val switchStateListener =
            SwitchHelper.createSwitch(this, setter, getter)

        switchHelper.setupSwitchForFragment(
            fragment,
            parentView,
            activity?.getString(R.string.entry_tone_enabled),
            switchStateListener,
            isEntryToneEnabled
        )
    }

    fun setupSirenSwitch(parentView: ViewGroup?) {
        val setter: Method? = SwitchHelper.findSetter(this, SET_SIREN_ENABLED)
        val getter: Method? = SwitchHelper.findGetter(this, IS_SIREN_ENABLED)
        val switchStateListener =
            SwitchHelper.createSwitch(this, setter, getter)

        switchHelper.setupSwitchForFragment(
            fragment,
            parentView,
            activity?.getString(R.string.siren_enabled),
            switchStateListener,
            isSirenEnabled
        )

        // The siren switch follows sirenAvailable the same way the away exit tone switch follows
        // its own flag.
        if (systemAnnunciationState.findRepeaterState(repeaterId).sirenAvailable) {
            SwitchHelper.enableSwitch(parentView)
        } else {
            SwitchHelper.disableSwitch(parentView)
        }
    }

    fun setupStayExitToneSwitch(parentView: ViewGroup?) {
        val setter: Method? = SwitchHelper.findSetter(this, SET_STAY_EXIT_TONE_ENABLED)
        val getter: Method? = SwitchHelper.findGetter(this, IS_STAY_EXIT_TONE_ENABLED)
        val switchStateListener =
            SwitchHelper.createSwitch(this, setter, getter)

        switchHelper.setupSwitchForFragment(
            fragment,
            parentView,
            activity?.getString(R.string.exit_stay_tone_enabled),
            switchStateListener,
            isStayExitToneEnabled
        )


        // Same availability pattern as the away exit tone switch, using stayExitToneAvailable.
        if (systemAnnunciationState.findRepeaterState(repeaterId).stayExitToneAvailable) {
            SwitchHelper.enableSwitch(parentView)
        } else {
            SwitchHelper.disableSwitch(parentView)
        }
    }

    /**
     * This is a plain pass-through to SwitchHelper, so callers can set a switch's checked state
     * without rebuilding it.
     */
    fun setSwitchChecked(parentView: ViewGroup?, enabled: Boolean) {
        SwitchHelper.setSwitchChecked(parentView, enabled)
    }

    override fun update() {
        // When the system is armed, nothing is sent here; the request goes out only after disarm
        // is confirmed and the usercode is verified.
        if (armStateInfoProvider.armState.isArmed()) {
            if (disarmAlertDialog != null) {
                disarmAlertDialog?.dismiss()
            }
            disarmAlertDialog = null
            // The dialog is not cancelable, so the user must choose Disarm or Cancel; tapping
            // outside it does not leave the edits pending without a decision.
            disarmAlertDialog = AlertDialog.Builder(activity)
                .setTitle(R.string.disarm_system_question_mark)
                .setMessage(R.string.disarm_to_change_settings)
                .setCancelable(false)
                .setPositiveButton(
                    R.string.disarm,
                    this@RepeaterUpdateViewModel::onDisarmConfirm
                )
                .setNegativeButton(
                    R.string.cancel,
                    this@RepeaterUpdateViewModel::onDisarmCancel
                )
                .show()
            return
        }
        // When the system is disarmed, the request is sent immediately with no prompt.
        restHelper.execute(this)
    }

    fun updateAnnunciatorState() {
        // Switches already set up keep their enabled state until their setup method is called
        // again.
        systemAnnunciationState = ProgressAnnunciationManager().buildAnnunciationState()
    }

    /**
     * Cancelling reverts the unsent edits so the switches match the stored repeater.
     */
    private fun onDisarmCancel(dialog: DialogInterface, which: Int) {
        disarmAlertDialog = null
        reloadRepeater()
    }

    private fun onDisarmConfirm(dialog: DialogInterface, which: Int) {
        disarmDialogPositiveAction()
    }

    /**
     * The SET_ and IS_ names must match the JVM names of the members exactly; a Kotlin property
     * named isX keeps isX as its getter name. The other constants are the property keys sent with
     * change notifications.
     */
    companion object {
        private const val SET_AWAY_EXIT_TONE_ENABLED = "setAwayExitToneEnabled"

        private const val SET_CHIME_ENABLED = "setChimeEnabled"

        private const val SET_ENTRY_TONE_ENABLED = "setEntryToneEnabled"

        private const val SET_SIREN_ENABLED = "setSirenEnabled"

        private const val SET_STAY_EXIT_TONE_ENABLED = "setStayExitToneEnabled"

        const val AWAY_EXIT_TONE_ENABLED: String = "awayExitToneEnabled"

        const val CHIME_ENABLED: String = "chimeEnabled"

        const val ENTRY_TONE_ENABLED: String = "entryToneEnabled"

        private const val IS_AWAY_EXIT_TONE_ENABLED = "isAwayExitToneEnabled"

        private const val IS_CHIME_ENABLED = "isChimeEnabled"

        private const val IS_ENTRY_TONE_ENABLED = "isEntryToneEnabled"

        private const val IS_SIREN_ENABLED = "isSirenEnabled"

        private const val IS_STAY_EXIT_TONE_ENABLED = "isStayExitToneEnabled"

        const val NAME: String = "name"

        const val SIREN_ENABLED: String = "sirenEnabled"

        const val STAY_EXIT_TONE_ENABLED: String = "stayExitToneEnabled"

        const val TAG: String = "userInterface"

        private val CLASS_NAME: String = "RepeaterUpdateViewModel"
    }
}
