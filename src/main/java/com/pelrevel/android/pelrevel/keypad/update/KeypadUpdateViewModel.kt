/*
 * Backs a keypad settings screen by holding one Keypad, loaded from KeypadProvider or newly
 * created for the given id, and exposing its name and six boolean flags as getter/setter pairs.
 * The setup methods bind switches and a name field to those pairs. Each setter writes to the
 * keypad and calls notifyListeners only when the value actually changes. Saving starts at
 * update(), which passes this object to RestHelper.execute. callback then marks the keypad as
 * UI-configured and sends it through the KeypadUpdate service. The class also serves as the
 * RestObserver, posting a success event on completion and a config failure on error.
 */
package com.pelrevel.android.pelrevel.keypad.update

import android.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.CustomSwitch
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.SwitchHelper
import com.pelrevel.android.pelrevel.helpers.SwitchStateListener
import com.pelrevel.android.pelrevel.keypad.KeypadConfigModel
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.android.pelrevel.rest.RestObserver
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView
import com.pelrevel.phone.R
import javax.inject.Inject
import retrofit.client.Response
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class KeypadUpdateViewModel(baseActivity: BaseActivity, keypadId: Long) : BaseViewModel(), RestObserver<Response>, CustomSwitch {
    @Inject
    lateinit var restHelper: RestHelper

    @Inject
    lateinit var switchHelper: SwitchHelper
    @Inject
    lateinit var keypadProvider: KeypadProvider
    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider

    /**
     * The single keypad that every getter and setter reads and writes, and that callback
     * serialises. Edits accumulate here until update() sends them.
     */
    private var keypad: Keypad
    private val activity: BaseActivity

    private var disarmAlertDialog: AlertDialog? = null

    init {
        // Injection has to run before the provider is read on the next lines, because reading a
        // lateinit field that is still unset throws.
        PelreVelApplication.getAppComponent().inject(this)
        activity = baseActivity
        // If the provider returns null, a fresh Keypad with this id is used, so keypad is never
        // null afterwards.
        keypad = keypadProvider.findById(keypadId) as Keypad? ?: Keypad(keypadId)
    }

    /**
     * Builds and starts the save request. RestHelper supplies the observer that receives its
     * results.
     */
    override fun callback(observer: Observer<Response>) {
        val keypadUpdate = restHelper.createService(this, KeypadUpdate::class.java)

        // The flag is set on the shared keypad before the model is built, so the request that is
        // sent carries it.
        keypad.isUiConfigured = true
        // The account number fills the {ian} path segment and keypad.modelId fills {keypadId}. The
        // request runs on the IO scheduler, and the observer is called on the Android main thread.
        keypadUpdate.update(KeypadConfigModel(keypad), accountNumber, keypad.modelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)

    }

    fun getDeviceIconId(): Int {
        return keypad.deviceIconId
    }

    /**
     * A successful save is reported only through the event bus, and screens listening for
     * SetConfigSuccessEvent react to it.
     */
    override fun onCompleted() {
        BusProvider.getInstance().post(SetConfigSuccessEvent(0))
    }

    override fun onError(throwable: Throwable) {
        RestHelper.extractErrorMessage(throwable)

        // Failures go to RestHelper's config-failure handling instead of being handled in this
        // class.
        RestHelper.postConfigFailure(throwable)
    }

    /**
     * The response body is not inspected, and success is signalled from onCompleted alone.
     */
    override fun onNext(response: Response) {
    }

    /**
     * Closes any open dialogs tied to this screen. Clearing the field after dismissing means a
     * second reset skips the dialog. The fragment is dismissed only if it is the usercode
     * verification fragment.
     */
    fun reset() {
        if (disarmAlertDialog != null) {
            disarmAlertDialog!!.dismiss()
            disarmAlertDialog = null
        }

        val fragment = activity.keypadFragment
        if (fragment is GeneralSettingsUsercodeVerificationFragment) {
            fragment.dismiss()
        }
    }

    fun setSwitchChecked(viewGroup: ViewGroup?, value: Boolean) {
        SwitchHelper.setSwitchChecked(viewGroup, value)
    }

    /**
     * The strings passed to findSetter and findGetter are the names of this class's own setter and
     * getter methods, so those names and the method names have to match. The switch starts from
     * the keypad's current value.
     */
    fun setupAwayExitToneSwitch(viewGroup: ViewGroup?) {
        val setter = SwitchHelper.findSetter(this, "setAwayExitToneEnabled")
        val getter = SwitchHelper.findGetter(this, "isAwayExitToneEnabled")
        val listener = SwitchStateListener(setter, getter, this, 1)

        switchHelper.setupSwitch(activity, viewGroup, activity.getString(R.string.exit_away_tone_enabled), listener, isAwayExitToneEnabled())
    }

    fun setupChimeEnabledSwitch(viewGroup: ViewGroup?) {
        val setter = SwitchHelper.findSetter(this, "setChimeEnabled")
        val getter = SwitchHelper.findGetter(this, "isChimeEnabled")
        val listener = SwitchStateListener(setter, getter, this, 1)

        switchHelper.setupSwitch(activity, viewGroup, activity.getString(R.string.chime_enabled), listener, isChimeEnabled())
    }

    fun setupEntryToneSwitch(viewGroup: ViewGroup?) {
        val setter = SwitchHelper.findSetter(this, "setEntryToneEnabled")
        val getter = SwitchHelper.findGetter(this, "isEntryToneEnabled")
        val listener = SwitchStateListener(setter, getter, this, 1)

        switchHelper.setupSwitch(activity, viewGroup, activity.getString(R.string.entry_tone_enabled), listener, isEntryToneEnabled())
    }

    /**
     * The stored name is written into the field before the watcher is attached, so that initial
     * setText does not go through setName.
     */
    fun setupName(editText: DTVEditTextChangedView) {
        editText.setText(getName())
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // This runs on every keystroke. setName keeps the listener calls limited to real
            // changes.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setName(s.toString())
            }
        })
    }

    fun setupPanicEnabledSwitch(viewGroup: ViewGroup?) {
        val setter = SwitchHelper.findSetter(this, "setPanicEnabled")
        val getter = SwitchHelper.findGetter(this, "isPanicEnabled")
        val listener = SwitchStateListener(setter, getter, this, 1)

        switchHelper.setupSwitch(activity, viewGroup, activity.getString(R.string.panic_enabled), listener, isPanicEnabled())
    }

    fun setupSirenSwitch(viewGroup: ViewGroup?) {
        val setter = SwitchHelper.findSetter(this, "setSirenEnabled")
        val getter = SwitchHelper.findGetter(this, "isSirenEnabled")
        val listener = SwitchStateListener(setter, getter, this, 1)

        switchHelper.setupSwitch(activity, viewGroup, activity.getString(R.string.siren_enabled), listener, isSirenEnabled())
    }

    fun setupStayExitToneSwitch(viewGroup: ViewGroup?) {
        val setter = SwitchHelper.findSetter(this, "setStayExitToneEnabled")
        val getter = SwitchHelper.findGetter(this, "isStayExitToneEnabled")
        val listener = SwitchStateListener(setter, getter, this, 1)

        switchHelper.setupSwitch(activity, viewGroup, activity.getString(R.string.exit_stay_tone_enabled), listener, isStayExitToneEnabled())
    }

    /**
     * Notifies listeners only when StringUtils.equalsNonEmpty reports that the old and new names
     * differ. The NAME key identifies the property in the notification.
     */
    fun setName(name: String) {
        val oldValue = getName()

        if (!StringUtils.equalsNonEmpty(oldValue, name)) {
            keypad.name = name
            notifyListeners(KeypadUpdateViewModel.Companion.NAME, oldValue, name)
        }
    }

    fun getName(): String {
        return keypad.name
    }

    /**
     * Every boolean setter below follows the same pattern. For example, if chime is already true,
     * setChimeEnabled(true) changes nothing and fires no notification. setChimeEnabled(false)
     * stores false and sends CHIME_ENABLED with the values true and false.
     */
    fun setAwayExitToneEnabled(awayExitToneEnabled: Boolean) {
        val oldValue = isAwayExitToneEnabled()

        if (oldValue != awayExitToneEnabled) {
            keypad.isAwayExitToneEnabled = awayExitToneEnabled
            notifyListeners(KeypadUpdateViewModel.Companion.AWAY_EXIT_TONE_ENABLED, oldValue, awayExitToneEnabled)
        }
    }

    fun isAwayExitToneEnabled(): Boolean {
        return keypad.isAwayExitToneEnabled
    }

    fun setChimeEnabled(chimeEnabled: Boolean) {
        val oldValue = isChimeEnabled()

        if (oldValue != chimeEnabled) {
            keypad.isChimeEnabled = chimeEnabled
            notifyListeners(KeypadUpdateViewModel.Companion.CHIME_ENABLED, oldValue, chimeEnabled)
        }
    }

    fun isChimeEnabled(): Boolean {
        return keypad.isChimeEnabled
    }

    fun setEntryToneEnabled(entryToneEnabled: Boolean) {
        val oldValue = isEntryToneEnabled()

        if (oldValue != entryToneEnabled) {
            keypad.isEntryToneEnabled = entryToneEnabled
            notifyListeners(KeypadUpdateViewModel.Companion.ENTRY_TONE_ENABLED, oldValue, entryToneEnabled)
        }
    }

    fun isEntryToneEnabled(): Boolean {
        return keypad.isEntryToneEnabled
    }

    fun setPanicEnabled(panicEnabled: Boolean) {
        val oldValue = isPanicEnabled()

        if (oldValue != panicEnabled) {
            keypad.isPanicEnabled = panicEnabled
            notifyListeners(KeypadUpdateViewModel.Companion.PANIC_ENABLED, oldValue, panicEnabled)
        }
    }

    fun isPanicEnabled(): Boolean {
        return keypad.isPanicEnabled
    }

    fun setSirenEnabled(sirenEnabled: Boolean) {
        val oldValue = isSirenEnabled()

        if (oldValue != sirenEnabled) {
            keypad.isSirenEnabled = sirenEnabled
            notifyListeners(KeypadUpdateViewModel.Companion.SIREN_ENABLED, oldValue, sirenEnabled)
        }
    }

    fun isSirenEnabled(): Boolean {
        return keypad.isSirenEnabled
    }

    fun setStayExitToneEnabled(stayExitToneEnabled: Boolean) {
        val oldValue = isStayExitToneEnabled()

        if (oldValue != stayExitToneEnabled) {
            keypad.isStayExitToneEnabled = stayExitToneEnabled
            notifyListeners(KeypadUpdateViewModel.Companion.STAY_EXIT_TONE_ENABLED, oldValue, stayExitToneEnabled)
        }
    }

    fun isStayExitToneEnabled(): Boolean {
        return keypad.isStayExitToneEnabled
    }

    /**
     * Only starts the save. The actual request is built later, when RestHelper calls callback.
     */
    override fun update() {
        restHelper.execute(this)
    }

    companion object {
        private val TAG = "userInterface"
        private val CLASS_NAME = KeypadUpdateViewModel::class.java.simpleName

        /**
         * These are the property keys that the setters pass to notifyListeners, so listeners can
         * tell which field changed.
         */
        const val NAME = "name"
        const val AWAY_EXIT_TONE_ENABLED = "awayExitToneEnabled"
        const val CHIME_ENABLED = "chimeEnabled"
        const val ENTRY_TONE_ENABLED = "entryToneEnabled"
        const val PANIC_ENABLED = "panicEnabled"
        const val SIREN_ENABLED = "sirenEnabled"
        const val STAY_EXIT_TONE_ENABLED = "stayExitToneEnabled"
    }
}
