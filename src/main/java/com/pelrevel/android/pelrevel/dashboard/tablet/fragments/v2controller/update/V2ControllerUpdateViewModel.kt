/*
 * Holds and edits the settings of one grid controller (name, chime, entry tone, stay/away exit
 * tones, panic and backlight auto-off) for a details fragment, and sends them to the server.
 * Construction injects dependencies, registers the fragment as a change listener and loads the
 * controller from the provider. Each property setter writes straight into that in-memory
 * controller and notifies listeners with the property's key constant. update() sends the whole
 * controller, but while the system is armed it first asks the user to disarm and verify a user
 * code. The result goes out on the bus, and a failure or a cancelled prompt reloads the provider's
 * values over any local edits.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.v2controller.update

import android.content.DialogInterface
import android.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup

import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.GridControllerProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.v2controller.V2ControllerDetailsFragment
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.CustomSwitch
import com.pelrevel.android.pelrevel.helpers.SwitchHelper
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.models.GridController
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.gridcontroller.GridControllerModel
import com.pelrevel.android.pelrevel.rest.gridcontroller.PostGridControllerUpdateRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.GCTypeHelper
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.TextUtils
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView
import com.pelrevel.phone.R

import javax.inject.Inject

import retrofit.client.Response

/**
 * Acts as its own callback for the update request through RequestResult, and is passed as the
 * owner when SwitchHelper builds switch listeners.
 */
class V2ControllerUpdateViewModel(v2ControllerId: Long, fragment: V2ControllerDetailsFragment) : BaseViewModel(), RestRequest.RequestResult<Response>, CustomSwitch {
    @Inject lateinit var armStateInfoProvider: ArmStateInfoProvider
    @Inject lateinit var gridControllerProvider: GridControllerProvider
    @Inject lateinit var switchHelper: SwitchHelper

    /**
     * Kept so later reloads and name checks look up the same controller that was loaded.
     */
    var v2ControllerId: Long = 0
    /**
     * Assigned during construction and never null afterwards, because a missing controller is
     * replaced by a default one; every property accessor below reads it.
     */
    private lateinit var v2Controller: GridController
    var activity: BaseActivity? = null
    /**
     * At most one disarm prompt is referenced at a time; it is cleared when a button is handled or
     * the model is unregistered.
     */
    private var disarmAlertDialog: AlertDialog? = null
    var fragment: V2ControllerDetailsFragment? = null

    val deviceIconId: Int
        get() = v2Controller.deviceIconId

    var isChimeEnabled: Boolean
        get() = v2Controller.isChimeEnabled
        set(value) {
            // The old value is read before writing so listeners get both, e.g. turning chime on
            // notifies CHIME_ENABLED with false then true.
            val oldValue = isChimeEnabled
            v2Controller.isChimeEnabled = value
            notifyListeners(CHIME_ENABLED, oldValue, value)
        }

    var isEntryToneEnabled: Boolean
        get() = v2Controller.isEntryToneEnabled
        set(value) {
            val oldValue = isEntryToneEnabled
            v2Controller.isEntryToneEnabled = value
            notifyListeners(ENTRY_TONE_ENABLED, oldValue, value)
        }

    /**
     * Backs the backlight switch and reads and writes the controller's backlight auto-off flag;
     * setupBacklightOnSwitch binds it by its accessor names.
     */
    private var isBacklightEnabled: Boolean
        get() = v2Controller.isBacklightAutoOffEnabled
        set(value) {
            val oldValue = isBacklightEnabled
            v2Controller.isBacklightAutoOffEnabled = value
            notifyListeners(BACKLIGHT_ON, oldValue, value)
        }

    var isPanicEnabled: Boolean
        get() = v2Controller.panicEnabled
        set(value) {
            val oldValue = isPanicEnabled
            v2Controller.panicEnabled = value
            notifyListeners(PANIC_ENABLED, oldValue, value)
        }

    var isStayExitToneEnabled: Boolean
        get() = v2Controller.isStayExitToneEnabled
        set(value) {
            val oldValue = isStayExitToneEnabled
            v2Controller.isStayExitToneEnabled = value
            notifyListeners(STAY_EXIT_TONE_ENABLED, oldValue, value)
        }

    var isAwayExitToneEnabled: Boolean
        get() = v2Controller.isAwayExitToneEnabled
        set(value) {
            val oldValue = isAwayExitToneEnabled
            v2Controller.isAwayExitToneEnabled = value
            notifyListeners(AWAY_EXIT_TONE_ENABLED, oldValue, value)
        }

    var name: String?
        get() = v2Controller.name
        set(value) {
            // A null value leaves the stored name unchanged, yet listeners are still notified with
            // null as the new value.
            val oldValue = v2Controller.name
            value?.let {
                v2Controller.name = it
            }
            notifyListeners(NAME, oldValue, value)
        }

    init {
        // Setup runs in the constructor, so the controller is loaded before any property can be
        // read.
        setup(v2ControllerId, fragment)
    }

    private fun setup(v2ControllerId: Long, fragment: V2ControllerDetailsFragment) {
        // Injection has to happen first, because getV2Controller uses the injected provider.
        PelreVelApplication.getAppComponent().inject(this)
        addChangeListener(fragment)
        this.fragment = fragment
        // Null when the fragment is not attached; later uses of activity are null-safe and then
        // skip the toast, string or dialog.
        activity = fragment.activity as BaseActivity?
        getV2Controller(v2ControllerId)
    }

    private fun getV2Controller(v2ControllerId: Long) {
        this.v2ControllerId = v2ControllerId
        val controller = gridControllerProvider.findById(v2ControllerId)
        // When the id is not found, a fresh GridController is used, so later requests carry that
        // default object's id and values.
        v2Controller = (controller as GridController?) ?: GridController()
    }

    fun setSwitchChecked(viewGroup: ViewGroup, value: Boolean) {
        SwitchHelper.setSwitchChecked(viewGroup, value)
    }

    private fun showInvalidCharacterToast() {
        val invalidCharacterString = activity?.getString(R.string.invalid_character)
        invalidCharacterString?.let { ToastHelper.showWarning(it) }
    }

    public override fun update() {
        // While the system is armed the user code has to be verified before the change is sent
        if (armStateInfoProvider.armState.isArmed()) {
            // An earlier prompt is dismissed before a new one is built, so repeated calls do not
            // stack dialogs.
            disarmAlertDialog?.dismiss()
            disarmAlertDialog = null
            disarmAlertDialog = AlertDialog.Builder(activity)
                    .setTitle(R.string.disarm_system_question_mark)
                    .setMessage(R.string.disarm_to_change_settings)
                    .setCancelable(false)
                    .setPositiveButton(R.string.disarm) { dialog, which -> onDisarmConfirmed(this, dialog, which) }
                    .setNegativeButton(R.string.cancel) { dialog, which -> onDisarmCancelled(this, dialog, which) }
                    .show()
        } else {
            // Unarmed systems skip the prompt and send the change immediately.
            requestUpdate()
        }
    }

    private fun requestUpdate() {
        // The request carries every field of the controller, including the instant exit tones and
        // trouble beep that this model never edits, so those go back as they were loaded.
        val requestModel = GridControllerModel(
                v2Controller.id,
                v2Controller.panicEnabled,
                v2Controller.type,
                v2Controller.isBacklightAutoOffEnabled,
                v2Controller.name,
                v2Controller.isInstStayExitToneEnabled,
                v2Controller.isInstAwayExitToneEnabled,
                v2Controller.isEntryToneEnabled,
                v2Controller.isChimeEnabled,
                v2Controller.isTroubleBeepEnabled,
                v2Controller.isStayExitToneEnabled,
                v2Controller.isAwayExitToneEnabled
        )
        val request = PostGridControllerUpdateRequest(v2Controller.id, requestModel)
        // Passing this routes the outcome to onSuccess or onFail.
        request.execute(this)
    }

    public override fun onSuccess(response: Response) {
        // Only a bus event is posted; the local controller already holds the sent values.
        BusProvider.instance.post(SetConfigSuccessEvent(0))
    }

    public override fun onFail(httpStatusCode: Int, errorMessage: String) {
        // Report the failure on the bus
        BusProvider.instance.post(SetConfigFailedEvent(errorMessage))

        // The fragment is copied to a local so it is null-checked once, and reload only happens
        // while it is still added, so edits are reverted only on a live screen.
        val frag = fragment
        if (frag != null && frag.isAdded) {
            reloadV2Controller(v2ControllerId)
        }
    }

    /**
     * Values are assigned through the property setters, so each one notifies listeners and the
     * switches and name field follow. If the provider has no controller, nothing changes.
     */
    fun reloadV2Controller(v2ControllerId: Long) {
        val controller = gridControllerProvider.findById(v2ControllerId) as GridController?
        controller?.let {
            name = it.name
            isChimeEnabled = it.isChimeEnabled
            isEntryToneEnabled = it.isEntryToneEnabled
            isAwayExitToneEnabled = it.isAwayExitToneEnabled
            isStayExitToneEnabled = it.isStayExitToneEnabled
            isPanicEnabled = it.panicEnabled
            isBacklightEnabled = it.isBacklightAutoOffEnabled
        }
    }

    fun setupPanicEnabledSwitch(viewGroup: ViewGroup) {
        // The panic switch needs both type checks to pass; otherwise its container is hidden.
        if (GCTypeHelper.sharedInstance.isBacklightOnSwitchDisplayed(v2Controller.type) &&
                GCTypeHelper.sharedInstance.isPanicEnableSwitchDisplayed(v2Controller.type)) {
            // The setter and getter are found from these name strings, which must match this
            // class's property accessors.
            val switchSetter = SwitchHelper.findSetter(this, "setPanicEnabled")
            val switchGetter = SwitchHelper.findGetter(this, "isPanicEnabled")
            val switchStateListener = SwitchHelper.createSwitch(this, switchSetter, switchGetter)
            fragment?.let {
                // With no fragment the switch is not set up and the view is left as it is.
                switchHelper.setupSwitchForFragment(it, viewGroup, activity?.getString(R.string.panic_enabled), switchStateListener, isPanicEnabled)
            }
        } else {
            viewGroup.visibility = View.GONE
        }
    }

    fun setupBacklightOnSwitch(viewGroup: ViewGroup) {
        if (GCTypeHelper.sharedInstance.isBacklightOnSwitchDisplayed(v2Controller.type)) {
            val switchSetter = SwitchHelper.findSetter(this, "setBacklightEnabled")
            val switchGetter = SwitchHelper.findGetter(this, "isBacklightEnabled")
            val switchStateListener = SwitchHelper.createSwitch(this, switchSetter, switchGetter)
            fragment?.let {
                switchHelper.setupSwitchForFragment(it, viewGroup, activity?.getString(R.string.backlight_enabled), switchStateListener, isBacklightEnabled)
            }
        } else {
            viewGroup.visibility = View.GONE
        }
    }

    fun setupEntryToneSwitch(viewGroup: ViewGroup) {
        val switchSetter = SwitchHelper.findSetter(this, "setEntryToneEnabled")
        val switchGetter = SwitchHelper.findGetter(this, "isEntryToneEnabled")
        val switchStateListener = SwitchHelper.createSwitch(this, switchSetter, switchGetter)
        fragment?.let {
            switchHelper.setupSwitchForFragment(it, viewGroup, activity?.getString(R.string.entry_tone_enabled), switchStateListener, isEntryToneEnabled)
        }
    }

    fun setupStayExitToneSwitch(viewGroup: ViewGroup) {
        val switchSetter = SwitchHelper.findSetter(this, "setStayExitToneEnabled")
        val switchGetter = SwitchHelper.findGetter(this, "isStayExitToneEnabled")
        val switchStateListener = SwitchHelper.createSwitch(this, switchSetter, switchGetter)
        fragment?.let {
            switchHelper.setupSwitchForFragment(it, viewGroup, activity?.getString(R.string.exit_stay_tone_enabled), switchStateListener, isStayExitToneEnabled)
        }
    }

    fun setupAwayExitToneSwitch(viewGroup: ViewGroup) {
        val switchSetter = SwitchHelper.findSetter(this, "setAwayExitToneEnabled")
        val switchGetter = SwitchHelper.findGetter(this, "isAwayExitToneEnabled")
        val switchStateListener = SwitchHelper.createSwitch(this, switchSetter, switchGetter)
        fragment?.let {
            switchHelper.setupSwitchForFragment(it, viewGroup, activity?.getString(R.string.exit_away_tone_enabled), switchStateListener, isAwayExitToneEnabled)
        }
    }

    fun setupChimeEnabledSwitch(viewGroup: ViewGroup) {
        val switchSetter = SwitchHelper.findSetter(this, "setChimeEnabled")
        val switchGetter = SwitchHelper.findGetter(this, "isChimeEnabled")
        val switchStateListener = SwitchHelper.createSwitch(this, switchSetter, switchGetter)
        fragment?.let {
            switchHelper.setupSwitchForFragment(it, viewGroup, activity?.getString(R.string.chime_enabled), switchStateListener, isChimeEnabled)
        }
    }

    fun isNameCharactersValid(s: CharSequence): Boolean {
        // Empty text counts as valid, so clearing the field shows no warning.
        if (s.isEmpty()) {
            return true
        } else {
            // Text is trimmed of characters up to space before matching, e.g. "Hall 2" matches
            // VALID_CHARS while "Hall!" fails and shows the invalid character toast.
            val valid = TextUtils.matchesRegex(VALID_CHARS, s.toString().trim { it <= ' ' })
            if (!valid) {
                showInvalidCharacterToast()
            }
            return valid
        }
    }

    fun removeLastCharacterWhenInvalid(s: Editable, isValid: Boolean): Boolean {
        if (s.isNotEmpty() && !isValid) {
            // Only the last character is removed, on the basis that the invalid character was the
            // one just typed: "Hall!" becomes "Hall". The deletion triggers the watcher again,
            // which sees valid text.
            s.delete(s.length - 1, s.length)
        }
        // Always returns true, so the watcher's flag is reset after every edit and the next
        // onTextChanged decides again.
        return true
    }

    fun createTextWatcher(): TextWatcher {
        return object : TextWatcher {
            /**
             * Carries the result of onTextChanged to afterTextChanged for the same edit.
             */
            private var nameValid = false

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                nameValid = isNameCharactersValid(s)
            }

            override fun afterTextChanged(s: Editable) {
                nameValid = removeLastCharacterWhenInvalid(s, nameValid)
            }
        }
    }

    fun createNameEditListener(nameView: DTVEditTextChangedView): DTVEditTextChangedView.OnDoneEditingListener {
        return object : DTVEditTextChangedView.OnDoneEditingListener {
            override fun onTextFieldChanged(newText: String?) {
                // Reads the view's current text rather than the callback argument.
                val trimmedText = nameView.text.toString().trim { it <= ' ' }

                // Nothing happens when the trimmed text equals the current name.
                if (trimmedText != name) {
                    // The warning is shown only when the provider finds the controller and the
                    // text is blank or equals the stored name there.
                    val controller = gridControllerProvider.findById(v2ControllerId) as GridController?
                    if (controller != null && (controller.name == trimmedText || StringUtils.isBlank(trimmedText))) {
                        ToastHelper.showWarningResource(R.string.please_choose_a_unique_name)
                    } else {
                        // Setting name notifies listeners, and update() may then show the disarm
                        // prompt before anything is sent.
                        name = trimmedText
                        update()
                    }
                }
            }

            /**
             * An emptied field is refilled with the current name instead of being saved.
             */
            override fun onTextFieldEmpty() {
                //reload previous text
                nameView.setText(name)
            }
        }
    }

    fun registerWithOtto() {
        // Must be paired with unRegisterWithOtto so the bus drops this model.
        BusProvider.instance.register(this)
    }

    fun unRegisterWithOtto() {
        BusProvider.instance.unregister(this)

        // Closes the disarm prompt and any verification fragment so none outlive the screen.
        disarmAlertDialog?.dismiss()
        disarmAlertDialog = null
        val dialogFragment = activity?.keypadFragment
        // Only the general settings verification type is dismissed; other keypad fragments are
        // left open.
        if (dialogFragment != null && dialogFragment is GeneralSettingsUsercodeVerificationFragment) {
            dialogFragment.dismiss()
        }
    }

    /**
     * The dialog handlers take the model as a parameter, and with(model) gives them access to its
     * private members.
     */
    companion object {
        /**
         * Disarm in the prompt update() shows while armed: the user code is verified before the
         * change is sent.
         */
        fun onDisarmConfirmed(model: V2ControllerUpdateViewModel, dialog: DialogInterface, which: Int) {
            with(model) {
                // The dialog closes itself after a button press, so only the reference is dropped.
                disarmAlertDialog = null
                val verificationFragment: UsercodeVerificationFragment = GeneralSettingsUsercodeVerificationFragment.newInstance()
                verificationFragment.completeListener = object : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
                    // Cancelling verification reverts the local edits to the provider's copy.
                    override fun onDetachCancel() {
                        reloadV2Controller(v2ControllerId)
                    }

                    override fun onDetachVerification() {
                        // Verification succeeded, so the pending change is sent without asking
                        // again.
                        requestUpdate()
                    }

                    override fun onVerificationException(ex: Exception) {}
                }
                activity?.showVerificationFragment(verificationFragment)
            }
        }

        /**
         * Declining to disarm sends nothing and restores the provider's values over the edits.
         */
        fun onDisarmCancelled(model: V2ControllerUpdateViewModel, dialog: DialogInterface, which: Int) {
            with(model) {
                disarmAlertDialog = null
                reloadV2Controller(v2ControllerId)
            }
        }

        private val CLASS_NAME = V2ControllerUpdateViewModel::class.java.simpleName
        const val TAG = "userInterface"
        /**
         * Keys passed to notifyListeners so listeners can tell which property changed.
         */
        const val NAME = "name"
        const val PANIC_ENABLED = "panicEnabled"
        const val BACKLIGHT_ON = "backlightOn"
        const val CHIME_ENABLED = "chimeEnabled"
        const val ENTRY_TONE_ENABLED = "entryToneEnabled"
        const val AWAY_EXIT_TONE_ENABLED = "awayExitToneEnabled"
        const val STAY_EXIT_TONE_ENABLED = "stayExitToneEnabled"
        /**
         * Allows one or more letters, digits, dots, plus signs, hyphens, hashes, underscores and
         * spaces, and nothing else.
         */
        const val VALID_CHARS = "^[a-zA-Z0-9\\.\\+\\-\\#_ ]+$"
    }
}
