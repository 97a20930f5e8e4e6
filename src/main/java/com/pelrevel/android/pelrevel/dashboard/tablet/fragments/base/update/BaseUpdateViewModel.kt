package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.update

import android.annotation.SuppressLint
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.pelrevel.android.pelrevel.activities.SmartHomeHubReplaceActivity
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AdvancedSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AudioSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BaseV4HubSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.CellularWifiSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.ProductInfoSettingsFragment
import com.pelrevel.android.pelrevel.utils.SmartHomeHubSetupController
import android.app.AlertDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.BaseConfigModel
import com.pelrevel.android.pelrevel.database.SubscriberServices
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.fragments.BaseWifiSettingsFragment
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.MessageDialogFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.SwitchHelper
import com.pelrevel.android.pelrevel.helpers.CustomSwitch
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.annunciation.ProgressAnnunciationManager
import com.pelrevel.android.pelrevel.manager.annunciation.SystemAnnunciationState
import com.pelrevel.android.pelrevel.models.Base
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R
import java.beans.PropertyChangeListener
import java.lang.reflect.Method
import javax.inject.Inject
import retrofit.client.Response

class BaseUpdateViewModel(
    context: Context?, baseId: Long, propertyChangeListener: PropertyChangeListener?,
    wifiSettingsButton: DTVTextView?, infoButton: DTVTextView?, switchPanel: LinearLayout?,
    wifiFragmentPanel: FrameLayout?, baseWifiNetwork: DTVTextView?
) : BaseViewModel(), CustomSwitch {

    /**
     * Activity this view model gets created from
     */
    var activity: AppCompatActivity? = null

    /**
     * Reference used to access [ArmStateInfoProvider]
     */
    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider

    /**
     * Reference to base
     */
    var base: Base? = null

    /**
     * Id of the base being updated
     */
    var baseId: Long = 0

    /**
     * Reference used to access [BaseProvider]
     */
    @Inject
    lateinit var baseProvider: BaseProvider

    /**
     * Reference to wifi connection view
     */
    var baseWifiNetwork: DTVTextView? = null

    /**
     * Reference to base update context
     */
    var context: Context? = null

    /**
     * Disarm alert dialog - Dialog asking user to disarm system to change base settings
     */
    var disarmAlertDialog: AlertDialog? = null

    /**
     * Reference to info button
     */
    var infoButton: DTVTextView? = null

    /**
     * Reference used to access [SubscriberServiceProvider]
     */
    @Inject
    lateinit var subscriberServiceProvider: SubscriberServiceProvider


    /**
     * Reference used to build switch used by this model
     */
    @Inject
    lateinit var switchHelper: SwitchHelper

    /**
     * Reference to switch panel
     */
    var switchPanel: LinearLayout? = null

    /**
     * Reference to system annunciation state
     */
    lateinit var systemAnnunciationState: SystemAnnunciationState


    /**
     * Reference used to access [SystemStatusProvider]
     */
    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    /**
     * Reference to wifi fragment panel
     */
    var wifiFragmentPanel: FrameLayout? = null

    /**
     * Reference to wifi settings button
     */
    var wifiSettingsButton: DTVTextView? = null

    /**
     * Wifi settings button click listener
     */
    @JvmField
    var wifiSettingsButtonListener: View.OnClickListener = View.OnClickListener { v: View -> onWifiSettingsButtonClicked(v) }

    /**
     * Info button click listener, used to show info message
     */
    @JvmField
    var infoButtonListener: View.OnClickListener = View.OnClickListener { v: View -> showInfoMessage(v) }

    init {
        // Property initializers and init blocks run in textual order, so this block must stay
        // below the field declarations. Moved above them, the null and zero defaults would run
        // afterwards and wipe what init() assigned.
        init(
            context,
            baseId,
            propertyChangeListener,
            wifiSettingsButton,
            infoButton,
            switchPanel,
            wifiFragmentPanel,
            baseWifiNetwork
        )
    }

    /**
     * Activity this view model gets created from, as [FragmentActivity]
     */
    val fragmentActivity: FragmentActivity?
        get() = activity

    /**
     * Sets up the model from the constructor arguments. Injection has to come first because
     * baseProvider is used below, and reading an injected field before it throws
     * UninitializedPropertyAccessException. context must be an AppCompatActivity or null, since it
     * is cast to one. systemAnnunciationState is first assigned here, and it must be assigned
     * before any setup switch method reads it.
     */
    fun init(
        context: Context?,
        baseId: Long,
        propertyChangeListener: PropertyChangeListener?,
        wifiSettingsButton: DTVTextView?,
        infoButton: DTVTextView?,
        switchPanel: LinearLayout?,
        wifiFragmentPanel: FrameLayout?,
        baseWifiNetwork: DTVTextView?
    ) {
        //inject dependencies
        PelreVelApplication.getAppComponent().inject(this)

        //add property change listener
        addChangeListener(propertyChangeListener)

        //set local variables
        this.baseId = baseId

        //set context
        this.context = context

        //get ui elements
        this.wifiSettingsButton = wifiSettingsButton
        this.infoButton = infoButton
        this.switchPanel = switchPanel
        this.wifiFragmentPanel = wifiFragmentPanel
        this.baseWifiNetwork = baseWifiNetwork

        //set activity
        activity = context as AppCompatActivity?

        //get base reference
        base = baseProvider.findById(baseId)

        //update annunciator state
        systemAnnunciationState = ProgressAnnunciationManager().buildAnnunciationState()
    }

    /**
     * Helper method to show information message
     * @param v Current view
     */
    fun showInfoMessage(v: View) {
        // Each help line is followed by a newline, so ["a", "b"] gives "a\nb\n". With no activity
        // the message is empty.
        val infoMessage = infoData()
        val message = StringBuilder()
        for (infoItem in infoMessage) {
            message.append(infoItem).append("\n")
        }
        MessageDialogFragment.show(
            fragmentActivity,
            0,
            fragmentActivity?.resources?.getString(R.string.base_wifi_info_message_title),
            message.toString()
        )
    }

    fun baseWifiConnectionVisibility() {
        val devStatus = systemStatusProvider.find()
        // A wired connection hides the wifi network label; any other status shows it.
        if (devStatus.isWired) {
            baseWifiNetwork?.visibility = View.GONE
        } else {
            baseWifiNetwork?.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the wifi label of the first base
     * @return Wifi label followed by the customer SSID, or empty text if there is no base
     */
    fun getBaseWifiSsid(): String {
        // Reads the first base, not the one for baseId. The label and SSID are joined with no
        // separator, and no base gives "".
        var mBaseWifiNetwork = ""
        val base = baseProvider.findFirstBase()
        if (base != null) {
            mBaseWifiNetwork = PelreVelApplication.getInstance().getString(R.string.wifi_label) +
                base.customerSsid
        }
        return mBaseWifiNetwork
    }

    /**
     * Helper method to set wifi settings visibility
     * @param wifiSettingsButton Wifi settings button
     * @param wifiIcon Wifi icon located near the button
     */
    fun setWifiSettingsVisibility(wifiSettingsButton: DTVTextView?, wifiIcon: DTVTextView?) {
        val services: SubscriberServices? = subscriberServiceProvider.find()
        val isGsmPrimary = services?.isGsmprimary ?: false
        // Wifi settings are shown only on V3 or higher systems that are not GSM primary. Missing
        // subscriber services count as not GSM primary.
        if (ApplicationStateManager.getSharedInstance().isV3OrHigher && !isGsmPrimary) {
            wifiSettingsButton?.visibility = View.VISIBLE
            wifiIcon?.visibility = View.VISIBLE
        } else {
            wifiSettingsButton?.visibility = View.GONE
            wifiIcon?.visibility = View.GONE
        }
    }

    /**
     * Getter for away exit tone enabled
     * @return True if enabled, false if not
     */
    val isAwayExitToneEnabled: Boolean
        get() = if (this.base != null) base!!.isAwayExitToneEnabled else false

    /**
     * Getter for chime enabled
     * @return True if enabled, false if not
     */
    val isChimeEnabled: Boolean
        get() = if (this.base != null) base!!.isChimeEnabled else false

    /**
     * Getter for entry tone enabled
     * @return True if enabled, false if not
     */
    val isEntryToneEnabled: Boolean
        get() = if (this.base != null) base!!.isEntryToneEnabled else false

    /**
     * Getter for device icon ID
     * @return Device name icon ID
     */
    fun getDeviceIconId() : Int{
        // Returns 0 when there is no base.
        return base?.deviceIconId ?: 0
    }

    /**
     * Getter for base name
     * @return Base name
     */
    fun getName(): String {
        // Returns an empty string when the base or its name is null.
        return if (base != null) {
            base!!.name ?: ""
        } else ""
    }

    /**
     * Getter for siren enabled
     * @return True if enabled, false if not
     */
    val isSirenEnabled: Boolean
        get() = if (this.base != null) base!!.isAlarmEnabled else false

    /**
     * Getter for stay exit tone enabled
     * @return True if enabled, false if not
     */
    val isStayExitToneEnabled: Boolean
        get() = if (this.base != null) base!!.isStayExitToneEnabled else false
    /**
     * Getter for base wifi help messages
     * @return List of help message lines
     */
    private fun infoData(): List<String> {
        val infoDataList = ArrayList<String>()
        // The list stays empty when no activity is attached.
        fragmentActivity?.let {
            val stringArray = it.resources.getStringArray(R.array.base_wifi_settings_help_connecting_base_array)
            infoDataList.addAll(stringArray)
        }
        return infoDataList
    }

    @SuppressLint("LogTagMismatch")
    fun postBaseConfigUpdate() {
        Log.e(CLASS_NAME, "Updating config with $base")
        if (base != null) {
            // With no base, nothing is sent and neither a success nor a failure event is posted.
            PostBaseConfigUpdateRequest(BaseConfigModel(base!!)).execute(object : RestRequest.RequestResult<Response> {
                // On failure the base is read again by id and its values are pushed back through
                // the setters, so listeners see the stored values rather than the rejected edits.
                // Only after that does the failure event go out.
                override fun onFail(errorCode: Int, errorMessage: String) {
                    Log.e(CLASS_NAME, "Failed to update config with: $errorCode, message: $errorMessage")

                    //reload base
                    reloadBase(baseId)

                    //post set config failed event
                    BusProvider.getInstance().post(SetConfigFailedEvent(errorMessage))
                }

                override fun onSuccess(response: Response) {
                    // The cast throws ClassCastException if the result is anything other than a
                    // retrofit Response.
                    response as Response
                    Log.e(CLASS_NAME, "Successfully updated base config with $response")
                    //post set config success event
                    BusProvider.getInstance().post(SetConfigSuccessEvent())
                }
            })
        }
    }

    /**
     * Reload base from database
     * @param baseId Long base id
     */
    fun reloadBase(baseId: Long) {
        //fetch fresh base from database
        val base = baseProvider.findById(baseId)
        // If no base is found for the id, the current values are left as they are. Every setter
        // below calls notifyListeners, except setName when the name is unchanged.
        if (base != null) {
            //set values
            setName(base.name)
            setChimeEnabled(base.isChimeEnabled)
            setEntryToneEnabled(base.isEntryToneEnabled)
            setAwayExitToneEnabled(base.isAwayExitToneEnabled)
            setStayExitToneEnabled(base.isStayExitToneEnabled)
            setSirenEnabled(base.isSirenEnabled)
        }
    }

    /**
     * Setter for away exit tone enabled
     * @param awayExitToneEnabled True if enabled, false if not
     */
    fun setAwayExitToneEnabled(awayExitToneEnabled: Boolean) {
        // The old value is read through the getter, so it is false when there is no base.
        // notifyListeners is called in that case too, and also when the value is unchanged.
        val oldValue = this.isAwayExitToneEnabled
        base?.isAwayExitToneEnabled = awayExitToneEnabled
        notifyListeners(AWAY_EXIT_TONE_ENABLED, oldValue, awayExitToneEnabled)
    }

    /**
     * Sets up away exit tone switch
     * @param awayExitToneSwitch Away exit tone switch widget
     */
    fun setupAwayExitToneSwitch(awayExitToneSwitch: ViewGroup?) {
        //create state listener
        val switchSetter: Method =
            SwitchHelper.findSetter(this, SET_AWAY_EXIT_TONE_ENABLED)!!
        // The setter and getter are found by name through reflection, so
        // SET_AWAY_EXIT_TONE_ENABLED and IS_AWAY_EXIT_TONE_ENABLED must match member names
        // exactly. Kotlin compiles the val isAwayExitToneEnabled to a JVM getter of the same name,
        // and renaming either member breaks this lookup at run time, not at compile time.
        val switchGetter: Method =
            this.let { SwitchHelper.findGetter(it, IS_AWAY_EXIT_TONE_ENABLED)!! }
        val stateListener = SwitchHelper.createSwitch(this, switchSetter, switchGetter)
        //setup the switch
        switchHelper.setupSwitch(
            context,
            awayExitToneSwitch,
            fragmentActivity!!.getString(R.string.exit_away_tone_enabled),
            stateListener,
            isAwayExitToneEnabled
        )
        //set away exit tone switch state. Switch is enabled only when
        //annunciator state is active
        val isAwayExitToneActive = systemAnnunciationState.base.isAwayExitToneActive
        // The switch is enabled only when the annunciation state reports it active. That state is
        // a snapshot taken in init() or updateAnnunciatorState(), so call updateAnnunciatorState()
        // first to get a current reading.
        if (isAwayExitToneActive) {
            SwitchHelper.enableSwitch(awayExitToneSwitch)
        } else {
            SwitchHelper.disableSwitch(awayExitToneSwitch)
        }
    }

    /**
     * Setter for chime enabled
     * @param isChimeEnabled True if enabled, false if not
     */
    fun setChimeEnabled(isChimeEnabled: Boolean) {
        val oldValue = this.isChimeEnabled
        base?.isChimeEnabled = isChimeEnabled
        notifyListeners(CHIME_ENABLED, oldValue, isChimeEnabled)
    }

    /**
     * Sets up chime enabled switch
     * @param chimeEnabledSwitch Chime switch widget
     */
    fun setupChimeEnabledSwitch(chimeEnabledSwitch: ViewGroup?) {
        //create state listener
        val switchSetter: Method =
            this.let { SwitchHelper.findSetter(it, SET_CHIME_ENABLED)!! }
        // This is the same reflective lookup as the other switches, so renaming setChimeEnabled or
        // isChimeEnabled fails only at run time.
        val switchGetter: Method =
            this.let { SwitchHelper.findGetter(it, IS_CHIME_ENABLED)!! }
        val stateListener = SwitchHelper.createSwitch(this, switchSetter, switchGetter)
        //create switch
        switchHelper.setupSwitch(
            context,
            chimeEnabledSwitch,
            fragmentActivity!!.getString(R.string.chime_enabled),
            stateListener,
            isChimeEnabled
        )
    }

    /**
     * Setter for entry tone enabled
     * @param isEntryToneEnabled True if enabled, false if not
     */
    fun setEntryToneEnabled(isEntryToneEnabled: Boolean) {
        val oldValue = this.isEntryToneEnabled
        base?.isEntryToneEnabled = isEntryToneEnabled
        notifyListeners(ENTRY_TONE_ENABLED, oldValue, isEntryToneEnabled)
    }

    /**
     * Creates a switch to handle entry tone enabled field
     * @param entryToneSwitch Entry tone switch widget
     */
    fun setupEntryToneSwitch(entryToneSwitch: ViewGroup?) {
        //create state listener
        val switchSetter: Method =
            this.let { SwitchHelper.findSetter(it, SET_ENTRY_TONE_ENABLED)!! }
        // This is the same reflective lookup, so renaming setEntryToneEnabled or
        // isEntryToneEnabled fails only at run time.
        val switchGetter: Method =
            this.let { SwitchHelper.findGetter(it, IS_ENTRY_TONE_ENABLED)!! }
        val stateListener = SwitchHelper.createSwitch(this, switchSetter, switchGetter)
        //setup the switch
        switchHelper.setupSwitch(context, entryToneSwitch, fragmentActivity?.getString(R.string.entry_tone_enabled), stateListener, isEntryToneEnabled)
    }

    /**
     * Setter for base name
     * @param name Base name
     */
    fun setName(name: String) {
        // An equal name is neither written nor reported to listeners.
        val oldValue = base?.name
        if (oldValue != name) {
            base?.name = name
            notifyListeners(NAME, oldValue, name)
        }
    }

    fun setupName(nameEditText: EditText) {
        nameEditText.setText(getName())
        nameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Runs on every keystroke. The trim drops leading and trailing characters up to and
            // including space, so "  Hall\t" is stored as "Hall". The text field itself is left
            // unchanged.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //remove all whitespace before and after
                setName(s.toString().trim { it <= ' ' })
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * Setter for siren enabled
     * @param isSirenEnabled True if enabled, false if not
     */
    fun setSirenEnabled(isSirenEnabled: Boolean) {
        val oldValue = this.isSirenEnabled
        base?.isAlarmEnabled = isSirenEnabled
        notifyListeners(SIREN_ENABLED, oldValue, isSirenEnabled)
    }

    /**
     * Sets up siren enabled switch
     * @param sirenEnabledSwitch Siren switch widget
     */
    fun setupSirenEnabledSwitch(sirenEnabledSwitch: ViewGroup?) {
        //create state listener
        val switchSetter: Method =
            SwitchHelper.findSetter(this, SET_SIREN_ENABLED)!!
        // This is the same reflective lookup, so renaming setSirenEnabled or isSirenEnabled fails
        // only at run time.
        val switchGetter: Method =
            this.let { SwitchHelper.findGetter(it, IS_SIREN_ENABLED)!! }
        val stateListener = SwitchHelper.createSwitch(this, switchSetter, switchGetter)
        //setup the switch
        switchHelper.setupSwitch(
            context,
            sirenEnabledSwitch,
            this.fragmentActivity?.getString(R.string.siren_enabled),
            stateListener,
            isSirenEnabled
        )
        //set siren switch state. Switch is enabled only when
        //annunciator state is active
        val isSirenActive = systemAnnunciationState.base.isSirenActive
        // Enabled only while the snapshot reports the siren active.
        if (isSirenActive) {
            SwitchHelper.enableSwitch(sirenEnabledSwitch)
        } else {
            SwitchHelper.disableSwitch(sirenEnabledSwitch)
        }
    }

    /**
     * Setter for stay exit tone enabled
     * @param stayExitToneEnabled True if enabled, false if not
     */
    fun setStayExitToneEnabled(stayExitToneEnabled: Boolean) {
        val oldValue = this.isStayExitToneEnabled
        base?.isStayExitToneEnabled = stayExitToneEnabled
        notifyListeners(STAY_EXIT_TONE_ENABLED, oldValue, stayExitToneEnabled)
    }

    /**
     * Sets up stay exit tone switch
     * @param stayExitToneSwitch Stay exit tone switch widget
     */
    fun setupStayExitToneSwitch(stayExitToneSwitch: ViewGroup?) {
        //create state listener
        val switchSetter: Method =
            this.let { SwitchHelper.findSetter(it, SET_STAY_EXIT_TONE_ENABLED)!! }
        // This is the same reflective lookup, so renaming setStayExitToneEnabled or
        // isStayExitToneEnabled fails only at run time.
        val switchGetter: Method =
            this.let { SwitchHelper.findGetter(it, IS_STAY_EXIT_TONE_ENABLED)!! }
        val stateListener = SwitchHelper.createSwitch(this, switchSetter, switchGetter)
        //setup the switch
        switchHelper.setupSwitch(
            context,
            stayExitToneSwitch,
            fragmentActivity?.getString(R.string.exit_stay_tone_enabled),
            stateListener,
            isStayExitToneEnabled
        )
        //set stay exit tone switch state. Switch is enabled only when
        //annunciator state is active
        val isStayExitToneActive = systemAnnunciationState.base.isStayExitToneActive
        // Enabled only while the snapshot reports the stay exit tone active.
        if (isStayExitToneActive) {
            SwitchHelper.enableSwitch(stayExitToneSwitch)
        } else {
            SwitchHelper.disableSwitch(stayExitToneSwitch)
        }
    }

    /**
     * Sets the checked state of the switch in the given view group
     * @param viewGroup Switch widget
     * @param value True to check, false to uncheck
     */
    fun setSwitchChecked(viewGroup: ViewGroup?, value: Boolean) {
        SwitchHelper.setSwitchChecked(viewGroup, value)
    }

    /**
     * Opens the base wifi settings. Without a base nothing happens, and an armed system must be
     * disarmed through user code verification first.
     */
    fun onWifiSettingsButtonClicked(v: View) {
        //check base is not null - nothing to do if base is null
        if (base == null) {
            return
        }
        //get arming state info from provider
        val armStateInfo = armStateInfoProvider.armState

        //system has to be disarmed before changing wifi settings
        if (armStateInfo.isArmed()) {
            // Any earlier prompt is dismissed so only one disarm dialog is shown at a time.
            if (disarmAlertDialog != null) {
                disarmAlertDialog!!.dismiss()
                disarmAlertDialog = null
            }
            // The dialog is not cancelable, so it closes only through a button, and each button
            // callback clears disarmAlertDialog.
            disarmAlertDialog = AlertDialog.Builder(activity)
                .setTitle(R.string.disarm_system_question_mark)
                .setMessage(R.string.disarm_to_change_settings)
                .setCancelable(false)
                .setPositiveButton(R.string.disarm) { di, i -> onWifiSettingsDisarmConfirmed() }
                .setNegativeButton(R.string.cancel) { di, i -> onWifiSettingsDisarmDismiss() }.show()
        } else {
                // The tag check stops a second settings dialog from opening while one is already
                // shown, for example after a double tap.
                if (fragmentActivity?.supportFragmentManager
                        ?.findFragmentByTag(BaseWifiSettingsFragment.TAG) == null) {
                    //create dialog that is used to show base wifi settings fragment
                    val dialog: BaseWifiSettingsFragment = BaseWifiSettingsFragment()
                    dialog.show(
                        fragmentActivity!!.supportFragmentManager,
                        BaseWifiSettingsFragment.TAG
                    )
                }
        }
    }

    fun onWifiSettingsDisarmConfirmed() {
        disarmAlertDialog = null
        val verificationFragment = GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
        verificationFragment.completeListener =
            object : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
                override fun onDetachVerification() {
                    // Same duplicate check as in onWifiSettingsButtonClicked before the settings
                    // dialog is shown.
                    if (fragmentActivity?.supportFragmentManager
                            ?.findFragmentByTag(BaseWifiSettingsFragment.TAG) == null) {
                        //create dialog that is used to show base wifi settings fragment
                        val dialog: BaseWifiSettingsFragment = BaseWifiSettingsFragment()
                        dialog.show(
                            fragmentActivity!!.supportFragmentManager,
                            BaseWifiSettingsFragment.TAG
                        )
                    }
                }

                // Cancel or error leaves the wifi settings closed.
                override fun onDetachCancel() {
                    //nothing to do here
                }

                override fun onVerificationException(ex: Exception) {
                    //nothing to do here
                }
            }
        fragmentActivity?.let { verificationFragment.show(it.supportFragmentManager, "UsercodeVerificationFragment") }
    }

    fun onWifiSettingsDisarmDismiss() {
        disarmAlertDialog = null
    }

    /**
     * When the system is armed, the user is asked to disarm first, and the config is posted only
     * after user code verification. When disarmed, it is posted right away.
     */
    override fun update() {
        //check if system is armed
        if (armStateInfoProvider.armState.isArmed()) {
            // Any earlier prompt is dismissed so only one disarm dialog is shown at a time.
            if (disarmAlertDialog != null) {
                disarmAlertDialog!!.dismiss()
                disarmAlertDialog = null
            }
            disarmAlertDialog = AlertDialog.Builder(
                activity
            )
                .setTitle(R.string.disarm_system_question_mark)
                .setMessage(R.string.disarm_to_change_settings)
                .setCancelable(false)
                .setPositiveButton(R.string.disarm) { di, i -> onUpdateDisarmConfirmed() }
                .setNegativeButton(R.string.cancel) { di, i -> onUpdateDisarmDismissed() }.show()
        } else {
            postBaseConfigUpdate()
        }
    }

    /**
     * Show usercode verification dialog on disarm confirmation
     */
    fun onUpdateDisarmConfirmed() {
        disarmAlertDialog = null
        val verificationFragment = GeneralSettingsUsercodeVerificationFragment.createDisarmRequired()
        verificationFragment.completeListener = object : UsercodeVerificationFragment.UserCodeVerificationCompleteListener {
            override fun onDetachVerification() {
                // Verification is done, so the pending edits are posted now.
                postBaseConfigUpdate()
            }

            override fun onDetachCancel() {
                // Cancelling verification discards the local edits by reloading the base.
                reloadBase(baseId)
            }

            // On a verification error the local edits are kept and nothing is posted.
            override fun onVerificationException(ex: Exception) {
                //nothing to do here
            }
        }


        // With no activity the verification fragment is not shown and nothing further happens; the
        // prompt reference has already been cleared.
        this.activity?.supportFragmentManager?.let { verificationFragment.show(it, "UsercodeVerificationFragment")  }

    }

    /**
     * When user cancels update a dialog is closed and base is reverted back to old state
     */
    fun onUpdateDisarmDismissed() {
        disarmAlertDialog = null
        reloadBase(baseId)
    }

    /**
     * Method updates annunciator state
     */
    fun updateAnnunciatorState() {
        // Rebuilds the snapshot that the switch setup methods read. Switches already set up are
        // not enabled or disabled again by this call.
        systemAnnunciationState = ProgressAnnunciationManager().buildAnnunciationState()
    }

    /**
     * Setter for fragment activity
     */
    fun setActivity(activity: BaseActivity?) {
        // Replaces the activity cast from context in init(), and fragmentActivity follows
        // whichever was set last.
        this.activity = activity
    }


    /**
     * Listeners match on the property names passed to notifyListeners; SIREN_ENABLED is
     * "alarmEnabled". The SET_ and IS_ names must equal member names because they are resolved by
     * reflection.
     */
    /**
     * The hub (V4) settings pages open as full-screen dialogs over the details screen, each with
     * the id of the base being updated.
     */
    fun showAdvancedSettings(fragmentManager: FragmentManager) = showHubSettings(AdvancedSettingsFragment(), fragmentManager)

    fun showAudioSettings(fragmentManager: FragmentManager) = showHubSettings(AudioSettingsFragment(), fragmentManager)

    fun showWiFiSettings(fragmentManager: FragmentManager) = showHubSettings(CellularWifiSettingsFragment(), fragmentManager)

    fun showProductInfo(fragmentManager: FragmentManager) = showHubSettings(ProductInfoSettingsFragment(), fragmentManager)

    private fun showHubSettings(fragment: BaseV4HubSettingsFragment<*>, fragmentManager: FragmentManager) {
        fragment.arguments = bundleOf("deviceId" to baseId)
        fragment.show(fragmentManager, null)
    }

    /**
     * Starts the hub replacement flow at its first step, placing the new smart home hub. The flow
     * runs in its own activity, so the details screen's fragment manager is not used.
     */
    @Suppress("UNUSED_PARAMETER")
    fun startReplacement(activity: FragmentActivity, fragmentManager: FragmentManager) {
        val intent = Intent(activity, SmartHomeHubReplaceActivity::class.java)
        intent.putExtra("stepKey", SmartHomeHubSetupController.SmartHomeHubSetupStep.PLACE_SMART_HOME_HUB)
        activity.startActivity(intent)
    }

    companion object {
        private val CLASS_NAME = "BaseUpdateViewModel"

        /**
         * Tag used by [BaseUpdateViewModel]
         */
        const val TAG = "userInterface"

        /**
         * Property name used to notify listeners that name has changed
         */
        const val NAME = "name"

        /**
         * Property name used to notify listeners that 'away exit tone enabled' has changed
         */
        const val AWAY_EXIT_TONE_ENABLED = "awayExitToneEnabled"

        /**
         * Property name used to notify listeners that 'chime enabled' has changed
         */
        const val CHIME_ENABLED = "chimeEnabled"

        /**
         * Property name used to notify listeners that 'entry tone enabled' has changed
         */
        const val ENTRY_TONE_ENABLED = "entryToneEnabled"

        /**
         * Property name used to notify listeners that 'alarm enabled' has changed
         */
        const val SIREN_ENABLED = "alarmEnabled"

        /**
         * Property name used to notify listeners that 'stay exit tone enabled' has changed
         */
        const val STAY_EXIT_TONE_ENABLED = "stayExitToneEnabled"

        /**
         * Name of the method used to set 'away exit tone enabled' property
         */
        private const val SET_AWAY_EXIT_TONE_ENABLED = "setAwayExitToneEnabled"

        /**
         * Name of the method used to get 'away exit tone enabled' property
         */
        private const val IS_AWAY_EXIT_TONE_ENABLED = "isAwayExitToneEnabled"

        /**
         * Name of the method used to set 'chime enabled' property
         */
        private const val SET_CHIME_ENABLED = "setChimeEnabled"

        /**
         * Name of the method used to get 'chime enabled' property
         */
        private const val IS_CHIME_ENABLED = "isChimeEnabled"

        /**
         * Name of the method used to set 'entry tone enabled' property
         */
        private const val SET_ENTRY_TONE_ENABLED = "setEntryToneEnabled"

        /**
         * Name of the method used to get 'entry tone enabled' property
         */
        private const val IS_ENTRY_TONE_ENABLED = "isEntryToneEnabled"

        /**
         * Name of the method used to set 'siren enabled' property
         */
        private const val SET_SIREN_ENABLED = "setSirenEnabled"

        /**
         * Name of the method used to get 'siren enabled' property
         */
        private const val IS_SIREN_ENABLED = "isSirenEnabled"

        /**
         * Name of the method used to set 'stay exit tone enabled' property
         */
        private const val SET_STAY_EXIT_TONE_ENABLED = "setStayExitToneEnabled"

        /**
         * Name of the method used to get 'stay exit tone enabled' property
         */
        private const val IS_STAY_EXIT_TONE_ENABLED = "isStayExitToneEnabled"
    }
}
