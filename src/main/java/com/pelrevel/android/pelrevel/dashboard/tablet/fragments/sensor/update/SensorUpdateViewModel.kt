/*
 * Edits one alarm sensor's configuration on a working copy and sends it to the server through a
 * REST service. The constructor loads the stored sensor into a MutableSensor. Callers then use the
 * setup methods to fill radio groups, spinners and switches from that copy and to attach
 * listeners. User changes pass through the companion handlers and listener objects into private
 * setters, which write the copy (or the alarm type index) and report the change through
 * notifyListeners under a property key. update hands this object to RestHelper, callback sends the
 * copy, and the outcome is posted on the event bus; isSensorModified compares the copy field by
 * field with the stored sensor.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.update

import android.app.AlertDialog
import android.content.DialogInterface
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.Spinner
import androidx.core.text.HtmlCompat
import com.hwangjr.rxbus.annotation.Produce
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.SensorConfigModel
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.helpers.CustomSwitch
import com.pelrevel.android.pelrevel.helpers.ResourceHelper
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.SwitchHelper
import com.pelrevel.android.pelrevel.interfaces.Update
import com.pelrevel.android.pelrevel.models.BaseViewModel
import com.pelrevel.android.pelrevel.models.MutableSensor
import com.pelrevel.android.pelrevel.rest.RestObserver
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.SensorSelectedForDelete
import com.pelrevel.android.pelrevel.utils.SensorTypeHelper
import com.pelrevel.android.pelrevel.utils.SpinnerHelper
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView
import com.pelrevel.phone.R
import java.beans.PropertyChangeListener
import javax.inject.Inject
import retrofit.client.Response
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * View model for the Sensor Update
 */
class SensorUpdateViewModel(private val baseActivity: BaseActivity, sensorId: Long, propertyChangeListener: PropertyChangeListener?) : BaseViewModel(), RestObserver<Response>, CustomSwitch, Update {

    /**
     * The plain keys name the property in each notifyListeners call, so a PropertyChangeListener
     * tells changes apart by them. The *_KEY strings and ENTRY_DELAY_30_SEC are lookup keys into
     * the maps parsed from the XML option resources, so they must match the labels in those
     * resources exactly.
     */
    companion object {
        private const val TAG = "userInterface"
        private const val CLASS_NAME = "SensorUpdateViewModel"
        const val NAME = "name"
        const val TYPE = "type"
        const val MONITORED_STAY = "monitoredStay"
        const val LOCAL_ALARM = "localAlarm"
        const val CONVENIENCE = "convenience"
        const val MONITORED_STAY_CONVENIENCE_INDEX = "monitoredStayConvenienceIndex"
        const val PLACEMENT = "placement"
        const val TRIGGERING = "triggering"
        const val CHIME_ENABLED = "chimeEnabled"
        const val COURTESY_CALL = "courtesyCall"
        const val CROSS_ZONE = "crossZone"
        const val DIALER_DELAY = "dialerDelay"
        const val FIRE_VERIFY = "fireVerify"
        const val SWING_BYPASS = "swingBypass"
        const val ENTRY_DELAY = "entryDelay"
        const val ENTRY_DELAY_30_SEC = "30 Seconds"
        const val AWAY_ONLY_KEY = "Away Only"
        const val STAY_AND_AWAY_KEY = "Stay and Away"
        const val CONVENIENCE_KEY = "Convenience"
        const val DOOR_KEY = "Door"
        const val OTHER_KEY = "Other"

        /**
         * Maps a click in the monitored stay / convenience radio group onto three sensor flags and
         * the stored index. The comparison with the old index skips clicks on the button already
         * chosen, so re-checking it sends no notifications. Away clears all three flags and stay
         * and away sets only monitored stay. Convenience clears monitored stay and sets
         * convenience, but leaves local alarm as it was; in convenience mode that flag is driven
         * by processConvenienceSoundSelection.
         */
        fun onMonitoredStayConvenienceChecked (sensorUpdateViewModel: SensorUpdateViewModel, group: RadioGroup, checkedId: Int) {
            val oldMonitoredStayConvenienceIndex = sensorUpdateViewModel.getMonitoredStayConvenienceIndex()

            if (checkedId == R.id.awayBtn && oldMonitoredStayConvenienceIndex != ALARM_TYPE_AWAY) {
                sensorUpdateViewModel.setMonitoredStay(false)
                sensorUpdateViewModel.setLocalAlarm(false)
                sensorUpdateViewModel.setConvenience(false)
                sensorUpdateViewModel.setMonitoredStayConvenienceIndex(ALARM_TYPE_AWAY)
            } else if (checkedId == R.id.stayAndAwayBtn && oldMonitoredStayConvenienceIndex != ALARM_TYPE_STAY_AND_AWAY) {
                sensorUpdateViewModel.setMonitoredStay(true)
                sensorUpdateViewModel.setLocalAlarm(false)
                sensorUpdateViewModel.setConvenience(false)
                sensorUpdateViewModel.setMonitoredStayConvenienceIndex(ALARM_TYPE_STAY_AND_AWAY)
            } else if (checkedId == R.id.convenienceBtn && oldMonitoredStayConvenienceIndex != ALARM_TYPE_CONVENIENCE) {
                sensorUpdateViewModel.setMonitoredStay(false)
                sensorUpdateViewModel.setConvenience(true)
                sensorUpdateViewModel.setMonitoredStayConvenienceIndex(ALARM_TYPE_CONVENIENCE)
            }
        }

        /**
         * Applies a placement button and resets the entry delay to match. Door takes the value
         * stored under the 30 second key of the entry delay map, parsed as an integer (a
         * non-numeric value makes parseInt throw), or 30 when the key is absent. Window and other
         * force the delay to 0. The ENTRY_DELAY notification is sent before the PLACEMENT one.
         * Clicking the placement already chosen changes nothing.
         */
        fun onPlacementChecked(sensorUpdateViewModel: SensorUpdateViewModel, group: RadioGroup, checkedId: Int) {
            val oldPlacement = sensorUpdateViewModel.getPlacement()

            if (checkedId == R.id.doorBtn && oldPlacement != PLACEMENT_DOOR) {
                val defaultEntryDelay = sensorUpdateViewModel.entryDelayMap[ENTRY_DELAY_30_SEC]

                sensorUpdateViewModel.setEntryDelay(
                    if (defaultEntryDelay != null) Integer.parseInt(defaultEntryDelay) else 30
                )
                sensorUpdateViewModel.setPlacement(PLACEMENT_DOOR)
            } else if (checkedId == R.id.windowBtn && oldPlacement != PLACEMENT_WINDOW) {
                sensorUpdateViewModel.setEntryDelay(0)
                sensorUpdateViewModel.setPlacement(PLACEMENT_WINDOW)
            } else if (checkedId == R.id.otherBtn && oldPlacement != PLACEMENT_OTHER) {
                sensorUpdateViewModel.setEntryDelay(0)
                sensorUpdateViewModel.setPlacement(PLACEMENT_OTHER)
            }
        }

        /**
         * This handler and onCourtesyCallToggled write the same sensor flag. The equality check
         * means a switch reporting the current value sends no notification.
         */
        fun onFloodCourtesyCallToggled(sensorUpdateViewModel: SensorUpdateViewModel, switch: CompoundButton, isChecked: Boolean) {
            if (isChecked != sensorUpdateViewModel.isCourtesyCall()) {
                sensorUpdateViewModel.setCourtesyCall(isChecked)
            }
        }

        /**
         * Writes local alarm only on a real change, so a switch set to its current state does
         * nothing.
         */
        fun onLocalAlarmToggled(sensorUpdateViewModel: SensorUpdateViewModel, switch: CompoundButton, isChecked: Boolean) {
            if (isChecked != sensorUpdateViewModel.isLocalAlarm) {
                sensorUpdateViewModel.setLocalAlarm(isChecked)
            }
        }

        fun onCourtesyCallToggled(sensorUpdateViewModel: SensorUpdateViewModel, switch: CompoundButton, isChecked: Boolean) {
            if (isChecked != sensorUpdateViewModel.isCourtesyCall()) {
                sensorUpdateViewModel.setCourtesyCall(isChecked)
            }
        }

        /**
         * Turning the abort window on takes effect at once. Turning it off only opens a
         * confirmation dialog, and dialer delay stays true until the positive button is pressed.
         * This handler does not compare with the current value first; instead, setDialerDelay
         * itself ignores a value equal to the current one.
         */
        fun onAbortWindowToggled(sensorUpdateViewModel: SensorUpdateViewModel, switch: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                sensorUpdateViewModel.setDialerDelay(isChecked)
            } else {
                AlertDialog.Builder(sensorUpdateViewModel.baseActivity).setTitle(sensorUpdateViewModel.baseActivity.getString(R.string.abort_window_time)).setMessage(HtmlCompat.fromHtml(sensorUpdateViewModel.baseActivity.getString(R.string.abortWindowConfirmation), HtmlCompat.FROM_HTML_MODE_LEGACY)).setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, which -> onAbortWindowCancelled(sensorUpdateViewModel, dialog, which) }).setPositiveButton(R.string.confirm_capitalC, DialogInterface.OnClickListener { dialog, which -> onAbortWindowConfirmed(sensorUpdateViewModel, dialog, which) })
                    .create()
                    .show()
            }
        }

        /**
         * Toggles the advanced settings panel and turns the indicator icon to match: 180 degrees
         * while open, 0 while closed. The test is on GONE, but hideAdvancedSettings keeps the
         * panel VISIBLE until its 250 ms animation ends, so a click during that time starts
         * another hide rather than a show.
         */
        fun onVisibilityToggleClicked(iconIndicator: View, advancedSettings: ViewGroup, sensorUpdateViewModel: SensorUpdateViewModel, advancedSettingsScrollView: ScrollView, v: View) {
            if (advancedSettings.visibility == View.GONE) {
                sensorUpdateViewModel.showAdvancedSettings(advancedSettings, advancedSettingsScrollView)
                iconIndicator.rotation = 180f
            } else {
                sensorUpdateViewModel.hideAdvancedSettings(advancedSettings)
                iconIndicator.rotation = 0f
            }
        }

        /**
         * Follows the abort window pattern with two differences. Nothing happens when the switch
         * already matches isFireVerify, and the dialog title and message are the type-specific
         * texts chosen in setupFireVerificationSwitch. Fire verify stays true until the user
         * confirms.
         */
        fun onFireVerificationToggled(sensorUpdateViewModel: SensorUpdateViewModel, title: String, message: Spanned, switch: CompoundButton, isChecked: Boolean) {
            if (isChecked != sensorUpdateViewModel.isFireVerify) {

                if (isChecked) {
                    sensorUpdateViewModel.setFireVerify(isChecked)
                } else {
                    val dialog = AlertDialog.Builder(sensorUpdateViewModel.baseActivity)
                    dialog.setTitle(title)
                        .setMessage(message)
                        .setNegativeButton(
                            R.string.cancel,
                            DialogInterface.OnClickListener { dialogInterface, which -> onFireVerificationCancelled(sensorUpdateViewModel, dialogInterface, which) }
                        )
                        .setPositiveButton(
                            R.string.confirm_capitalC,
                            DialogInterface.OnClickListener { dialogInterface, which -> onFireVerificationConfirmed(sensorUpdateViewModel, dialogInterface, which) }
                        )
                        .create()
                        .show()
                }

            }
        }

        /**
         * Cancelling turns the switch back on through the reference stored by
         * setupFireVerificationSwitch. The model was never changed, so if re-checking fires
         * onFireVerificationToggled again, that handler finds no difference and does nothing.
         */
        fun onFireVerificationCancelled(sensorUpdateViewModel: SensorUpdateViewModel, dialog: DialogInterface, which: Int) {
            sensorUpdateViewModel.setSwitchChecked(sensorUpdateViewModel.fireVerificationSwitch, true)
        }

        fun onFireVerificationConfirmed(sensorUpdateViewModel: SensorUpdateViewModel, dialog: DialogInterface, which: Int) {
            sensorUpdateViewModel.setFireVerify(false)
        }

        /**
         * Re-checks the abort window switch stored by setupAbortWindowSwitch. Dialer delay was
         * left true, so a toggle event caused by re-checking reaches setDialerDelay(true), which
         * sees no change and stays silent.
         */
        fun onAbortWindowCancelled(sensorUpdateViewModel: SensorUpdateViewModel, dialog: DialogInterface, which: Int) {
            sensorUpdateViewModel.setSwitchChecked(sensorUpdateViewModel.abortWindowSwitch, true)
        }

        fun onAbortWindowConfirmed(sensorUpdateViewModel: SensorUpdateViewModel, dialog: DialogInterface, which: Int) {
            sensorUpdateViewModel.setDialerDelay(false)
        }


        /**
         * The remaining toggle handlers share one pattern: they write only when the switch differs
         * from the model, so echoed values send no notification.
         */
        fun onCrossZoneToggled(sensorUpdateViewModel: SensorUpdateViewModel, switch: CompoundButton, isChecked: Boolean) {
            if (isChecked != sensorUpdateViewModel.isCrossZone) {
                sensorUpdateViewModel.setCrossZone(isChecked)
            }
        }

        fun onChimeEnabledToggled(sensorUpdateViewModel: SensorUpdateViewModel, switch: CompoundButton, isChecked: Boolean) {
            if (isChecked != sensorUpdateViewModel.isChimeEnabled) {
                sensorUpdateViewModel.setChimeEnabled(isChecked)
            }
        }

        fun onSwingBypassToggled(sensorUpdateViewModel: SensorUpdateViewModel, switch: CompoundButton, isChecked: Boolean) {
            if (isChecked != sensorUpdateViewModel.isSwingBypass) {
                sensorUpdateViewModel.setSwingBypass(isChecked)
            }
        }

        /**
         * Button indices for alarm type and placement. Placement is compared with sensor.placement
         * directly, while the alarm type index comes from the XML option map. The numbers in the
         * sensor data and in that map must therefore equal these constants for a button to be
         * checked.
         */
        private const val ALARM_TYPE_AWAY = 0
        private const val ALARM_TYPE_STAY_AND_AWAY = 1
        private const val ALARM_TYPE_CONVENIENCE = 2
        private const val PLACEMENT_DOOR = 0
        private const val PLACEMENT_WINDOW = 1
        private const val PLACEMENT_OTHER = 2
    }

    /**
     * The Sensor
     */
    private lateinit var sensor: MutableSensor

    /**
     * The Sensor Id
     */
    private var sensorId: Long = 0L

    /**
     * The display name of the sensor type
     */
    var sensorTypeName: String = ""

    /**
     * Inject dependencies and load the sensor
     */
    init {
        // Property initializers and init blocks run in declaration order. sensorId and
        // sensorTypeName sit above this block, so their defaults are applied before setSensor
        // overwrites them; moving them below it would reset them to 0 and the empty string
        // afterwards. The option maps and switch fields declared below are not yet set while this
        // runs, so setSensor must not use them. The @Inject fields below are lateinit with no
        // initializer, so nothing undoes the injection, which must come first because setSensor
        // reads sensorProvider.
        PelreVelApplication.getAppComponent().inject(this)

        addChangeListener(propertyChangeListener)
        setSensor(sensorId)
    }

    /**
     * The REST helper
     */
    @Inject
    lateinit var restHelper: RestHelper

    /**
     * The sensor provider
     */
    @Inject
    lateinit var sensorProvider: SensorProvider

    /**
     * The switch helper
     */
    @Inject
    lateinit var switchHelper: SwitchHelper

    /**
     * The spinner helper
     */
    @Inject
    lateinit var spinnerHelper: SpinnerHelper

    /**
     * The monitored stay and convenience map of options
     */
    private val monitoredStayConvenienceMap = ResourceHelper.parseXmlMap(baseActivity.resources, R.xml.sensor_monitored_stay_convenience)

    /**
     * The monitored stay and convenience index selected
     */
    private var monitoredStayConvenienceIndex: Int = 0

    /**
     * The map of placement options
     */
    private val placementMap = ResourceHelper.parseXmlMap(baseActivity.resources, R.xml.sensor_placement)

    /**
     * The map of convenience sound options
     */
    private val convenienceSoundMap = ResourceHelper.parseXmlMap(baseActivity.resources, R.xml.sensor_convenience_sound)

    /**
     * Listener for the convenience sound spinner
     */
    private fun getConvenienceSoundOnItemSelectedListener(convenienceSound: Spinner): AdapterView.OnItemSelectedListener {
        // Reads the option value at the chosen position and passes it to
        // processConvenienceSoundSelection; a position with no value is ignored. There is no
        // equality check here, so every selection event, including one for the current choice,
        // rewrites chime and local alarm and sends their notifications.
        return object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val selectedValue = spinnerHelper.getValueAtPosition(convenienceSound, position)
                if (selectedValue != null) {
                    processConvenienceSoundSelection(selectedValue)
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>) {
            }
        }
    }

    /**
     * The map of entry delay options
     */
    private val entryDelayMap = ResourceHelper.parseXmlMap(baseActivity.resources, R.xml.sensor_entry_delay)

    /**
     * Listener for the entry delay spinner
     */
    private fun getEntryDelayOnItemSelectedListener(entryDelaySpinner: Spinner): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            /**
             * Parses the option value as an integer and writes it only when it differs from the
             * current entry delay, so a selection event for the value already stored sends
             * nothing. A non-numeric option value makes parseInt throw.
             */
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val value = spinnerHelper.getValueAtPosition(entryDelaySpinner, position)
                val newValue: Int? = if (value != null) Integer.parseInt(value) else null

                val oldValue = getEntryDelay()
                if (newValue != null && oldValue != newValue) {
                    setEntryDelay(newValue)
                }
            }
            override fun onNothingSelected(arg0: AdapterView<*>) {
            }
        }
    }

    /**
     * Get environmental spinner listener
     */
    private fun getEnvironmentalOnItemSelectedListener(environmental: Spinner): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            /**
             * Works like the entry delay listener, but for the sensor type: the type changes only
             * when the parsed value differs. After a change to an environmental type (16 to 19), a
             * non-cancelable notice is shown whose button only dismisses it.
             */
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val value = spinnerHelper.getValueAtPosition(environmental, position)
                val newValue: Int? = if (value != null) Integer.parseInt(value) else null

                val oldValue = getType()
                if (newValue != null && oldValue != newValue) {
                    setType(newValue)

                    //When showing Advanced Settings, we'll give a warning if one of these environmental
                    //sensor types is selected. They do not have these settings and it's best to inform
                    //about the change.
                    when (getType()) {
                        16, 17, 18, 19 -> {
                            val dialog = AlertDialog.Builder(baseActivity)
                            dialog.setTitle(baseActivity.getString(R.string.environment_sensor_type_changed_title))
                                    .setMessage(baseActivity.getString(R.string.environment_sensor_type_changed_desc))
                                    .setCancelable(false)
                                    .setPositiveButton(baseActivity.getString(R.string.ok), DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() })
                                    .create()
                                    .show()
                        }
                        else -> {
                            //Do nothing
                        }
                    }
                }
            }
            override fun onNothingSelected(arg0: AdapterView<*>) {
                //nothing
            }
        }
    }

    /**
     * Get Fire/Gas spinner listener
     */
    private fun getFireGasOnItemSelectedListener(fireGas: Spinner): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            /**
             * Writes the type chosen in the fire/gas spinner, again only on a real change. Unlike
             * the environmental listener, no dialog follows.
             */
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val value = spinnerHelper.getValueAtPosition(fireGas, position)
                val newValue: Int? = if (value != null) Integer.parseInt(value) else null

                val oldValue = getType()
                if (newValue != null && oldValue != newValue) {
                    setType(newValue)
                }
            }
            override fun onNothingSelected(arg0: AdapterView<*>) {
                //nothing
            }
        }
    }

    /**
     * This listener is created once per instance, whereas the monitored stay listener below is
     * built anew on every read of its getter. Both only forward to the companion handlers with
     * this instance.
     */
    private val placementOnCheckedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        onPlacementChecked(this, group, checkedId)
    }

    private val monitorStayConvenienceOnCheckedChangeListener: RadioGroup.OnCheckedChangeListener
        get() = RadioGroup.OnCheckedChangeListener { group, checkedId ->
            onMonitoredStayConvenienceChecked(this, group, checkedId)
        }

    /**
     * Setup the monitored stay / convenience radio group for selection
     */
    fun setupMonitoredStayConvenienceGroup(monitoredStayConvenienceGroup: RadioGroup) {
        // Shows the group only for type codes 1, 4, 20 and 25, then checks the button for the
        // index derived from the sensor flags. The listener is attached only after check, so this
        // initial selection does not reach onMonitoredStayConvenienceChecked. A derived index
        // other than 0, 1 or 2 leaves no button checked.
        val sensorType = getType()

        monitoredStayConvenienceGroup.visibility = if (sensorType == 1 ||
                sensorType == 4 ||
                sensorType == 20 ||
                sensorType == 25) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The stored index is recomputed from the sensor flags each time the group is set up, so
        // it reflects the sensor rather than an earlier click.
        monitoredStayConvenienceIndex = getDeriveMonitoredStayConveniencePosition()
        when (monitoredStayConvenienceIndex) {
            ALARM_TYPE_AWAY -> monitoredStayConvenienceGroup.check(R.id.awayBtn)
            ALARM_TYPE_STAY_AND_AWAY -> monitoredStayConvenienceGroup.check(R.id.stayAndAwayBtn)
            ALARM_TYPE_CONVENIENCE -> monitoredStayConvenienceGroup.check(R.id.convenienceBtn)
        }
        monitoredStayConvenienceGroup.setOnCheckedChangeListener(monitorStayConvenienceOnCheckedChangeListener)
    }

    /**
     * Derives the index from the flags, with convenience taking priority over monitored stay, so a
     * sensor with both flags set counts as convenience. Each case reads the number from the XML
     * option map and falls back to the matching constant when the key is missing. For example,
     * convenience false and monitored stay true, with no Stay and Away entry, gives 1. A map value
     * that is not a number makes parseInt throw.
     */
    private fun getDeriveMonitoredStayConveniencePosition(): Int {
        var derivedPos: Int
        if (isConvenience) {
            val convenienceValue = monitoredStayConvenienceMap[CONVENIENCE_KEY]
            derivedPos = if (convenienceValue != null) Integer.parseInt(convenienceValue) else ALARM_TYPE_CONVENIENCE
        } else if (isMonitoredStay) {
            val stayAndAwayValue = monitoredStayConvenienceMap[STAY_AND_AWAY_KEY]
            derivedPos = if (stayAndAwayValue != null) Integer.parseInt(stayAndAwayValue) else ALARM_TYPE_STAY_AND_AWAY
        } else {
            val alarmTypeAway = monitoredStayConvenienceMap[AWAY_ONLY_KEY]
            derivedPos = if (alarmTypeAway != null) Integer.parseInt(alarmTypeAway) else ALARM_TYPE_AWAY
        }
        return derivedPos
    }

    /**
     * Setup the sensor placement radio group for selection
     */
    fun setupPlacementGroup(placementGroup: RadioGroup) {
        // Shown only for type codes 1, 20 and 25 (the monitored stay group also covers 4). The
        // button is chosen straight from sensor.placement without a map lookup, and the listener
        // is attached after check so the initial selection does not reach onPlacementChecked.
        val sensorType = getType()

        placementGroup.visibility = if (sensorType == 1 ||
                sensorType == 20 ||
                sensorType == 25) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val assignedPlacement = getPlacement()
        when (assignedPlacement) {
            PLACEMENT_DOOR -> placementGroup.check(R.id.doorBtn)
            PLACEMENT_WINDOW -> placementGroup.check(R.id.windowBtn)
            PLACEMENT_OTHER -> placementGroup.check(R.id.otherBtn)
        }
        placementGroup.setOnCheckedChangeListener(placementOnCheckedChangeListener)
    }

    /**
     * Click listener for the visibility toggle
     */
    fun createVisibilityToggleOnClickListener(iconIndicator: View, advancedSettings: ViewGroup, advancedSettingsScrollView: ScrollView) : View.OnClickListener {
        // Each call builds a new listener bound to the given views. Whether the panel is open is
        // read from the view's visibility, not kept in this model.
        return View.OnClickListener { v -> onVisibilityToggleClicked(iconIndicator, advancedSettings, this, advancedSettingsScrollView, v) }
    }

    /**
     * Branches are tried in order, so a type that passes the siren check or equals 7 never reaches
     * the 12 or 21 branch. Any type matching none of them is left as laid out. The helpers act on
     * the switch references stored by the setup*Switch methods; while those are still null the
     * safe calls skip them, so this must run after the switch setup to affect the switches.
     */
    fun setupAdvancedSettingsBySensorType(advancedSettings: View, advancedSettingsLabel: View, horizontalScrollViewDivider: View) {
        val sensorType = getType()
        when (sensorType) {
            16, 17, 18, 19 -> {
                //Environmental
                advancedSettingsLabel.visibility = View.GONE
                setupAdvancedSettingsForEnvironmental()
            }
            else -> {
                if ((SensorTypeHelper.isSirenSensorType(sensorType)) ||
                        sensorType == 7) {
                    advancedSettingsLabel.visibility = View.VISIBLE
                    setupAdvancedSettingsForFireOrGas()
                } else if(sensorType == 12) {
                    //Alarm Verification & CO Detector
                    advancedSettingsLabel.visibility = View.GONE
                    setupAdvancedSettingsForCODetector()
                } else if (sensorType == 21) {
                    //Do not show any advanced settings for this sensor type
                    advancedSettings.visibility = View.GONE
                    advancedSettingsLabel.visibility = View.GONE
                    horizontalScrollViewDivider.visibility = View.GONE
                }
            }

        }
    }

    /**
     * Environmental types hide all four stored advanced switches. The CO detector and fire/gas
     * helpers below both hide abort window and cross zoning, and differ only in whether fire
     * verification is hidden or shown.
     */
    private fun setupAdvancedSettingsForEnvironmental() {
        swingBypassSwitch?.visibility = View.GONE
        abortWindowSwitch?.visibility = View.GONE
        crossZoningSwitch?.visibility = View.GONE
        fireVerificationSwitch?.visibility = View.GONE
    }

    private fun setupAdvancedSettingsForCODetector() {
        abortWindowSwitch?.visibility = View.GONE
        crossZoningSwitch?.visibility = View.GONE
        fireVerificationSwitch?.visibility = View.GONE
    }

    private fun setupAdvancedSettingsForFireOrGas() {
        abortWindowSwitch?.visibility = View.GONE
        crossZoningSwitch?.visibility = View.GONE
        fireVerificationSwitch?.visibility = View.VISIBLE
    }

    /**
     * The advanced settings switches
     */
    private var swingBypassSwitch: ViewGroup? = null
    /**
     * These references are filled by the matching setup methods and read by the advanced settings
     * helpers and the dialog cancel handlers. They are declared after init, so their null
     * initializers run after setSensor.
     */
    private var abortWindowSwitch: ViewGroup? = null
    private var crossZoningSwitch: ViewGroup? = null
    private var fireVerificationSwitch: ViewGroup? = null

    /**
     * Hides the advanced settings view
     */
    private fun hideAdvancedSettings(compoundView: ViewGroup) {
        // Resets alpha, visibility and offset first, so the fade always starts from the fully
        // shown state even if a show animation was still running. The panel becomes GONE only in
        // the end action, after 250 ms.
        compoundView.alpha = 1f
        compoundView.visibility = View.VISIBLE
        compoundView.translationY = 0f

        compoundView
            .animate()
            .alpha(0f)
            .translationY(-50f)
            .setDuration(250)
            .withEndAction { compoundView.visibility = View.GONE }
    }

    /**
     * Shows the advanced settings view
     */
    private fun showAdvancedSettings(compoundView: ViewGroup, sensorUpdateScrollView: ScrollView) {
        // Starts transparent and 50 px up, then fades and slides into place over 250 ms. The
        // scroll by measuredHeight is issued at once, using the height from the last measure pass
        // rather than waiting for the animation.
        compoundView.alpha = 0f
        compoundView.visibility = View.VISIBLE
        compoundView.translationY = -50f

        compoundView
            .animate()
            .alpha(1f)
            .translationY(0f)
            .setDuration(250)

        sensorUpdateScrollView.smoothScrollBy(0, compoundView.measuredHeight)
    }

    /**
     * The Sensor Name
     */
    var name: String
        get() = sensor.name
        set(value) {
            // An equal name returns early, so a TextWatcher call with unchanged text produces no
            // notification.
            if (sensor.name == value) {
                return
            }
            val oldValue = sensor.name
            sensor.setName(value)
            notifyListeners(NAME, oldValue, value)
        }

    /**
     * Get the handler for name changes
     */
    fun setupName(nameTextView: DTVEditTextChangedView) {
        // The text is set before the watcher is added, so filling the field does not write the
        // name back. After that, every edit passes the whole text to the name setter.
        nameTextView.setText(name)
        nameTextView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                name = s.toString()
            }
        })
    }

    /**
     * The Sensor Type
     */
    fun getType(): Int {
        return sensor.type
    }
    /**
     * Unlike name, this always notifies, even for an equal value; the spinner listeners check for
     * a change before calling it.
     */
    fun setType(value: Int) {
        val oldValue = sensor.type
        sensor.setType(value)
        notifyListeners(TYPE, oldValue, value)
    }

    /**
     * Does nothing when either the spinner or the value is null; otherwise it selects the option
     * through SpinnerHelper.
     */
    fun setSpinnerSelectionBypassListener(environmental: Spinner?, value: Any?) {
        if (environmental != null && value != null) {
            spinnerHelper.setSelectedValue(environmental, value)
        }
    }

    /**
     * The Sensor convenience
     */
    val isConvenience: Boolean
        get() = sensor.isConvenience
    /**
     * Always notifies. setupConvenienceSoundSpinner and setupEntryDelaySpinner read this flag only
     * while they run, so their views follow a later change only if they are set up again.
     */
    fun setConvenience(value: Boolean) {
        val oldValue = sensor.isConvenience
        sensor.isConvenience = value

        notifyListeners(CONVENIENCE, oldValue, value)
    }

    /**
     * Sets the convenience sound spinner
     */
    fun setupConvenienceSoundSpinner(convenienceSoundSpinner: Spinner, advancedSettingsChimeEnabledSwitch: ViewGroup, localAlarmSwitch: ViewGroup) {
        // When convenience is on, the initial choice prefers chime over local alarm over none, so
        // a sensor with both chime and local alarm set shows chime. The spinner then stands in for
        // the chime and local alarm switches, which are hidden. When convenience is off, only the
        // spinner is hidden and the switches are left as they are.
        if (isConvenience) {
            val stringValue = if (isChimeEnabled) {
                convenienceSoundMap[baseActivity.getString(R.string.convenience_sound_chime)]
            } else if (isLocalAlarm) {
                convenienceSoundMap[baseActivity.getString(R.string.convenience_sound_local_alarm)]
            } else {
                convenienceSoundMap[baseActivity.getString(R.string.convenience_sound_none)]
            }
            spinnerHelper.setupSpinner(baseActivity, convenienceSoundSpinner, R.xml.sensor_convenience_sound, stringValue, R.layout.spinner_textview,
            getConvenienceSoundOnItemSelectedListener(convenienceSoundSpinner))

            convenienceSoundSpinner.visibility = View.VISIBLE
            advancedSettingsChimeEnabledSwitch.visibility = View.GONE
            localAlarmSwitch.visibility = View.GONE
        } else {
            convenienceSoundSpinner.visibility = View.GONE
        }
    }

    /**
     * Process Convenience Sound Selection
     */
    fun processConvenienceSoundSelection(selectedValue: String) {
        // The three option values are looked up by their translated labels, so those resource
        // strings must equal the keys in the sound XML map. The cases keep chime and local alarm
        // exclusive: none clears both, and each other choice sets one and clears the other. A
        // value matching no case changes nothing, and a missing label gives null, which never
        // equals the non-null selection.
        val noSound = convenienceSoundMap[baseActivity.getString(R.string.convenience_sound_none)]
        val chime = convenienceSoundMap[baseActivity.getString(R.string.convenience_sound_chime)]
        val localAlarm = convenienceSoundMap[baseActivity.getString(R.string.convenience_sound_local_alarm)]

        when {
            selectedValue.equals(noSound) -> {
                setChimeEnabled(false)
                setLocalAlarm(false)
            }
            selectedValue.equals(chime) -> {
                setChimeEnabled(true)
                setLocalAlarm(false)
            }
            selectedValue.equals(localAlarm) -> {
                setLocalAlarm(true)
                setChimeEnabled(false)
            }
        }
    }

    /**
     * The Sensor monitored stay
     */
    private val isMonitoredStay: Boolean
        get() = sensor.isMonitoredStay
    private fun setMonitoredStay(value: Boolean) {
        val oldValue = sensor.isMonitoredStay
        sensor.isMonitoredStay = value
        notifyListeners(MONITORED_STAY, oldValue, value)
    }

    /**
     * The sensor Local Alarm
     */
    private val isLocalAlarm: Boolean
        get() = sensor.isLocalAlarm
    private fun setLocalAlarm(value: Boolean) {
        val oldValue = sensor.isLocalAlarm
        sensor.isLocalAlarm = value
        notifyListeners(LOCAL_ALARM, oldValue, value)
    }

    /**
     * The Monitored Stay and Convenience Index
     */
    private fun getMonitoredStayConvenienceIndex(): Int {
        return monitoredStayConvenienceIndex
    }
    /**
     * The index lives in this model, not in the sensor. It is therefore not part of the
     * SensorConfigModel sent in callback, and isSensorModified does not compare it.
     */
    private fun setMonitoredStayConvenienceIndex(monitoredStayConvenienceIndex: Int) {
        val oldValue = this.monitoredStayConvenienceIndex
        this.monitoredStayConvenienceIndex = monitoredStayConvenienceIndex
        notifyListeners(MONITORED_STAY_CONVENIENCE_INDEX, oldValue, monitoredStayConvenienceIndex)
    }


    /**
     * The Sensor placement
     */
    private fun getPlacement(): Int {
        return sensor.placement
    }
    private fun setPlacement(value: Int) {
        val oldValue = sensor.placement
        sensor.placement = value
        notifyListeners(PLACEMENT, oldValue, value)
    }

    /**
     * The Sensor triggering
     */
    private val triggering: Int
        get() = sensor.triggering

    /**
     * Notifies only on a real change.
     */
    private fun setTriggering(value: Int) {
        val oldValue = sensor.triggering
        if (oldValue != value) {
            sensor.triggering = value
            notifyListeners(TRIGGERING, oldValue, value)
        }
    }

    /**
     * The Sensor chimeEnabled
     */
    private val isChimeEnabled: Boolean
        get() = sensor.isChimeEnabled
    private fun setChimeEnabled(value: Boolean) {
        val oldValue = sensor.isChimeEnabled
        sensor.isChimeEnabled = value
        notifyListeners(CHIME_ENABLED, oldValue, value)
    }

    /**
     * The Sensor courtesyCall
     */
    private fun isCourtesyCall(): Boolean {
        return sensor.isCourtesyCall
    }
    private fun setCourtesyCall(value: Boolean) {
        val oldValue = sensor.isCourtesyCall
        sensor.isCourtesyCall = value
        notifyListeners(COURTESY_CALL, oldValue, value)
    }

    /**
     * The Sensor crossZone
     */
    private val isCrossZone: Boolean
        get() = sensor.isCrossZone
    private fun setCrossZone(value: Boolean) {
        val oldValue = sensor.isCrossZone
        sensor.isCrossZone = value
        notifyListeners(CROSS_ZONE, oldValue, value)
    }

    /**
     * The Sensor dialerDelay
     */
    private val isDialerDelay: Boolean
        get() = sensor.isDialerDelay
    /**
     * Skips equal values, which keeps the abort window cancel path silent when the switch is
     * turned back on.
     */
    private fun setDialerDelay(value: Boolean) {
        val oldValue = sensor.isDialerDelay

        if (oldValue != value) {
            sensor.isDialerDelay = value
            notifyListeners(DIALER_DELAY, oldValue, value)
        }
    }

    /**
     * The Sensor entryDelay
     */
    private fun getEntryDelay(): Int {
        return sensor.entryDelay
    }
    /**
     * Always notifies. The entry delay spinner and onPlacementChecked both write through here, and
     * a placement click overrides whatever the spinner had chosen.
     */
    private fun setEntryDelay(value: Int) {
        val oldValue = sensor.entryDelay
        sensor.entryDelay = value
        notifyListeners(ENTRY_DELAY, oldValue, value)
    }

    /**
     * The Sensor fireVerify
     */
    private val isFireVerify: Boolean
        get() = sensor.isFireVerify
    private fun setFireVerify(value: Boolean) {
        val oldValue = sensor.isFireVerify
        sensor.isFireVerify = value
        notifyListeners(FIRE_VERIFY, oldValue, value)
    }

    /**
     * The Sensor swingBypass
     */
    private val isSwingBypass: Boolean
        get() = sensor.isSwingBypass
    private fun setSwingBypass(value: Boolean) {
        val oldValue = sensor.isSwingBypass
        sensor.isSwingBypass = value
        notifyListeners(SWING_BYPASS, oldValue, value)
    }

    /**
     * Whether any setting differs from the stored sensor
     */
    fun isSensorModified(): Boolean {
        // Reads the stored sensor again on each call. When the provider has no sensor for the id,
        // the result is false even if fields were edited. Otherwise fourteen fields are compared;
        // the alarm type index and isUiConfigured are not among them.
        val storedSensor = sensorProvider.getSensorById(sensorId)
        return storedSensor != null && (name != storedSensor.name || getType() != storedSensor.type
                || getEntryDelay() != storedSensor.entryDelay || isMonitoredStay != storedSensor.isMonitoredStay
                || isChimeEnabled != storedSensor.isChimeEnabled || isCourtesyCall() != storedSensor.isCourtesyCall
                || isLocalAlarm != storedSensor.isLocalAlarm || isSwingBypass != storedSensor.isSwingBypass
                || isDialerDelay != storedSensor.isDialerDelay || isCrossZone != storedSensor.isCrossZone
                || isFireVerify != storedSensor.isFireVerify || getPlacement() != storedSensor.placement
                || isConvenience != storedSensor.isConvenience || triggering != storedSensor.triggering)
    }

    /**
     * Load the sensor and its type name
     */
    private fun setSensor(sensorId: Long) {
        this.sensorId = sensorId

        // All edits go to this MutableSensor, while isSensorModified reads the provider's sensor
        // for comparison. When the provider has no sensor for the id, the MutableSensor is built
        // from the id alone.
        val thisSensor = sensorProvider.getSensorById(sensorId)
        this.sensor = if (thisSensor != null) {
            MutableSensor(thisSensor)
        } else {
            MutableSensor(sensorId)
        }

        val sensorTypeHelper = SensorTypeHelper.getInstance()
        val sensorType = getType()
        var displayName = ""
        // The first helper entry whose type id matches gives the suggested name; an unmatched type
        // leaves the name empty.
        for (displayNameSensor in sensorTypeHelper.sensors) {
            if (displayNameSensor.sensorTypeId == sensorType) {
                displayName = displayNameSensor.suggestedName
                break
            }
        }

        //Contact sensors are named by their placement
        if (SensorTypeHelper.isContactSensorType(sensorType)) {
            // Contact types are renamed from their placement, and the siren check below runs last,
            // so for a type passing both checks the fire safety name wins. Any result other than
            // DOOR or WINDOW gives the other label.
            when (PelreVelApi.SensorPlacement.fromPlacement(getPlacement())) {
                PelreVelApi.SensorPlacement.DOOR -> {
                    displayName = PelreVelApplication.getInstance().applicationContext.getString(R.string.sensor_type_door)
                }
                PelreVelApi.SensorPlacement.WINDOW -> {
                    displayName = PelreVelApplication.getInstance().applicationContext.getString(R.string.sensor_type_window)
                }
                else -> {
                    displayName = PelreVelApplication.getInstance().applicationContext.getString(R.string.sensor_type_other)
                }
            }
        }

        if (SensorTypeHelper.isSirenSensorType(sensorType)) {
            displayName = PelreVelApplication.getInstance().applicationContext.getString(R.string.sensor_type_fire_safety)
        }

        this.sensorTypeName = displayName
    }

    /**
     * Is the sensor placed on a door
     */
    private fun isDoorPlacement(): Boolean {
        // Compares the placement with the number stored under the Door key of the placement map.
        // When the key is missing, the fallback is the Boolean false, which fails the is Int test,
        // so the result is false. For example, a map value of "0" and a placement of 0 give true.
        val assignedPlacement = getPlacement()
        val doorPlacement = placementMap[DOOR_KEY]
        val altDoorPlacement = if (doorPlacement != null) Integer.parseInt(doorPlacement) else false

        return altDoorPlacement is Int && assignedPlacement == altDoorPlacement
    }

    /**
     * Is the sensor placementOther
     */
    private fun isOtherPlacement(): Boolean {
        // Same check as isDoorPlacement, using the Other key.
        val assignedPlacement = getPlacement()
        val otherPlacement = placementMap[OTHER_KEY]
        val altOtherPlacement = if (otherPlacement != null) Integer.parseInt(otherPlacement) else false

        return altOtherPlacement is Int && assignedPlacement == altOtherPlacement
    }

    /**
     * Sets the entryDelay spinner based on sensor attributes
     */
    fun setupEntryDelaySpinner(entryDelaySpinner: Spinner) {
        // Visibility depends on type, convenience and placement. Type 4 shows the spinner unless
        // convenience is on; types 1, 20 and 25 show it only when convenience is off and placement
        // is door or other; every other type hides it. For example, type 1, not convenience,
        // window placement gives GONE. In every case the spinner is still filled, given the
        // current delay as text, and wired to the listener.
        val sensorType = getType()
        val convenience = isConvenience
        val byPlacement: Boolean = isDoorPlacement() || isOtherPlacement()

        when (sensorType) {
            4 -> {
                entryDelaySpinner.visibility = if (!convenience) View.VISIBLE else View.GONE
                spinnerHelper.setupSpinner(baseActivity, entryDelaySpinner, R.xml.sensor_entry_delay, getEntryDelay().toString(), R.layout.spinner_textview_settings, getEntryDelayOnItemSelectedListener(entryDelaySpinner))
            }
            1, 20, 25 -> {
                entryDelaySpinner.visibility = if (convenience || !byPlacement) View.GONE else View.VISIBLE
                spinnerHelper.setupSpinner(baseActivity, entryDelaySpinner, R.xml.sensor_entry_delay, getEntryDelay().toString(), R.layout.spinner_textview_settings, getEntryDelayOnItemSelectedListener(entryDelaySpinner))
            }
            else -> {
                entryDelaySpinner.visibility = View.GONE
                spinnerHelper.setupSpinner(baseActivity, entryDelaySpinner, R.xml.sensor_entry_delay, getEntryDelay().toString(), R.layout.spinner_textview_settings, getEntryDelayOnItemSelectedListener(entryDelaySpinner))
            }
        }
    }

    /**
     * Sets the environmental spinner based on sensor attributes
     */
    fun setupEnvironmentalSpinner(environmental: Spinner) {
        val sensorType = getType()
        // Visible only for environmental types 16 to 19, but it is always filled and wired, with
        // the current type code as its selection.
        environmental.visibility =  when (sensorType) {
            16, 17, 18, 19 -> View.VISIBLE
            else -> View.GONE
        }
        spinnerHelper.setupSpinner(baseActivity, environmental, R.xml.sensor_environmental, sensorType.toString(), R.layout.spinner_textview, getEnvironmentalOnItemSelectedListener(environmental))
    }

    /**
     * Sets the fire/gas spinner based on sensor attributes
     */
    fun setupFireGasSpinner(fireGas: Spinner) {
        val sensorType = getType()
        // Shown only for siren types. Like the environmental spinner, it is always filled and
        // wired, with the current type code preselected.
        val typeVisibilty = if (SensorTypeHelper.isSirenSensorType(sensorType)) View.VISIBLE else View.GONE
        fireGas.visibility = typeVisibilty
        spinnerHelper.setupSpinner(baseActivity, fireGas, R.xml.sensor_fire_gas, sensorType.toString(), R.layout.spinner_textview, getFireGasOnItemSelectedListener(fireGas))
    }

    /**
     * Sets the flood Courtesy Call switch
     */
    fun setupFloodCourtesyCallSwitch(floodCourtesyCallSwitch: ViewGroup?) {
        // The switch starts from the courtesy call flag, the same one used by
        // setupCourtesyCallSwitch, so both switches edit one value.
        val toggleListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            onFloodCourtesyCallToggled(this, button, isChecked)
        }
        switchHelper.setupSwitchDetailed(baseActivity, floodCourtesyCallSwitch, baseActivity.getString(R.string.courtesy_call_for_flood), baseActivity.getString(R.string.call_flood_body), toggleListener, isCourtesyCall(), true)
    }

    /**
     * Sets Local Alarm Switch
     */
    fun setupLocalAlarmSwitch(localAlarmSwitch: ViewGroup?) {
        val toggleListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            onLocalAlarmToggled(this, button, isChecked)
        }
        switchHelper.setupSwitch(baseActivity, localAlarmSwitch, baseActivity.getString(R.string.local_alarm), toggleListener, isLocalAlarm)
    }

    /**
     * Sets Chime Enabled Switch
     */
    fun setupChimeEnabledSwitch(chimeEnabledSwitch: ViewGroup?) {
        val toggleListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            onChimeEnabledToggled(this, button, isChecked)
        }
        switchHelper.setupSwitch(baseActivity, chimeEnabledSwitch, baseActivity.getString(R.string.chime_enabled), toggleListener, isChimeEnabled)
    }

    /**
     * Sets Courtesy Call Switch
     */
    fun setupCourtesyCallSwitch(courtesyCallSwitch: ViewGroup?) {
        val toggleListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            onCourtesyCallToggled(this, button, isChecked)
        }
        switchHelper.setupSwitch(baseActivity, courtesyCallSwitch, baseActivity.getString(R.string.courtesy_call), toggleListener, isCourtesyCall())
    }

    /**
     * Sets Fire Verification Switch
     */
    fun setupFireVerificationSwitch(fireVerificationSwitch: ViewGroup?) {
        // Stores the switch so the dialog cancel handler and the advanced settings helpers can
        // reach it. It then picks the title and confirmation message by type code; unlisted types
        // fall back to the fire texts used for 13. The listener captures these texts, so a later
        // type change keeps the ones chosen here until this method runs again.
        this.fireVerificationSwitch = fireVerificationSwitch

        lateinit var alarmType: String
        lateinit var message: Spanned

        val sensorType = getType()
        when (sensorType) {
            7 -> {
                message = HtmlCompat.fromHtml(baseActivity.getString(R.string.smoke_verification_confirmation), HtmlCompat.FROM_HTML_MODE_LEGACY)
                alarmType = baseActivity.getString(R.string.smoke_alarm_verification)
            }
            13 -> {
                message = HtmlCompat.fromHtml(baseActivity.getString(R.string.fireVerificationConfirmation), HtmlCompat.FROM_HTML_MODE_LEGACY)
                alarmType = baseActivity.getString(R.string.fire_alarm_verification)
            }
            12, 14 -> {
                message = HtmlCompat.fromHtml(baseActivity.getString(R.string.co_verification_confirmation), HtmlCompat.FROM_HTML_MODE_LEGACY)
                alarmType = baseActivity.getString(R.string.co_alarm_verification)
            }
            15 -> {
                message = HtmlCompat.fromHtml(baseActivity.getString(R.string.fire_co_verification_confirmation), HtmlCompat.FROM_HTML_MODE_LEGACY)
                alarmType = baseActivity.getString(R.string.fire_or_gas_alarm_verification)
            }
            else -> {
                message = HtmlCompat.fromHtml(baseActivity.getString(R.string.fireVerificationConfirmation), HtmlCompat.FROM_HTML_MODE_LEGACY)
                alarmType = baseActivity.getString(R.string.fire_alarm_verification)
            }
        }

        val toggleListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            onFireVerificationToggled(this, alarmType, message, button, isChecked)
        }
        switchHelper.setupSwitch(baseActivity, fireVerificationSwitch, alarmType, toggleListener, isFireVerify)
    }

    /**
     * Sets Swing Bypass Switch
     */
    fun setupSwingBypassSwitch(swingBypassSwitch: ViewGroup?) {
        // Stored so setupAdvancedSettingsBySensorType can hide it for environmental types.
        this.swingBypassSwitch = swingBypassSwitch

        val toggleListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            onSwingBypassToggled(this, button, isChecked)
        }
        switchHelper.setupSwitch(baseActivity, swingBypassSwitch, baseActivity.getString(R.string.swinger_shutdown), toggleListener, isSwingBypass)
    }

    /**
     * Sets abortWindow Switch
     */
    fun setupAbortWindowSwitch(abortWindowSwitch: ViewGroup?) {
        // Stored for onAbortWindowCancelled, which turns it back on, and for the advanced settings
        // helpers, which may hide it.
        this.abortWindowSwitch = abortWindowSwitch

        val toggleListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            onAbortWindowToggled(this, button, isChecked)
        }
        switchHelper.setupSwitch(baseActivity, abortWindowSwitch, baseActivity.getString(R.string.abort_window_time), toggleListener, isDialerDelay)
    }

    /**
     * Sets CrossZone Switch
     */
    fun setupCrossZoneSwitch(crossingSwitch: ViewGroup?) {
        // Stored so the advanced settings helpers can hide it.
        this.crossZoningSwitch = crossingSwitch

        val toggleListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            onCrossZoneToggled(this, button, isChecked)
        }
        switchHelper.setupSwitch(baseActivity, crossingSwitch, baseActivity.getString(R.string.cross_zoning), toggleListener, isCrossZone)
    }

    /**
     * Success is announced on the bus, not returned to a caller; onNext below ignores the response
     * body.
     */
    override fun onCompleted() {
        BusProvider.getInstance().post(SetConfigSuccessEvent())
    }

    override fun onNext(response: Response) {
    }

    /**
     * The posted event for selected sensor to delete
     */
    @Produce
    fun produceSensorDelete(): SensorSelectedForDelete {
        // Built from the working copy, so the event carries an edited but unsaved name.
        return SensorSelectedForDelete(sensorId, name)
    }

    /**
     * The update request failed
     */
    override fun onError(e: Throwable) {
        // Failures are likewise reported only through the bus, with the message RestHelper
        // extracts from the throwable.
        val message = RestHelper.extractErrorMessage(e)
        BusProvider.getInstance().post(SetConfigFailedEvent(message))
    }

    /**
     * The callback executes the true update
     */
    override fun callback(observer: Observer<Response>) {
        val sensorUpdateService = restHelper.createService(this, SensorUpdate::class.java)

        // Set on the working copy before it is wrapped in SensorConfigModel, so the flag is part
        // of the request.
        sensor.isUiConfigured = true

        val result = sensorUpdateService.update(SensorConfigModel(sensor), accountNumber, sensor.modelId)

        // The call runs on the io scheduler and results arrive on the Android main thread, where
        // onCompleted and onError post their events. If the service returns null, nothing is
        // subscribed and the observer is never called.
        if (result != null) {
            val response = result
                    .subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
            response?.subscribe(observer)
        }
    }

    /**
     * The update request
     */
    override fun update() {
        // Only passes this instance to RestHelper.execute; the request itself is built in callback
        // once an observer is supplied.
        restHelper.execute(this)
    }

    /**
     * Handles setting the switch
     */
    fun setSwitchChecked(switch: ViewGroup?, isChecked: Boolean) {
        // Forwards to SwitchHelper; the dialog cancel handlers use it to turn a switch back on.
        SwitchHelper.setSwitchChecked(switch, isChecked)
    }
}
