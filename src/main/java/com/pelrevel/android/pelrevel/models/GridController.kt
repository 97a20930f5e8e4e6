/*
 * Models a grid controller device that is filled either by Jackson from JSON, using the keys in
 * the @JsonProperty annotations, or from a database Cursor row, and reports its state through the
 * ProvidesDeviceHealth properties. Seven trouble flags (troubled, jammed345, noac, low signal, no
 * SIM, SIM not activated, no GSM service) drive the error-level icon, health, problem icon and
 * text, while low battery on its own only gives a warning. The numeric type is resolved lazily
 * from gcType through GCTypeHelper's shared maps. Drawable ids are found by name and cached in
 * that helper's typeNames and typeDescriptions maps. Setters on the derived properties ignore
 * their argument, so each read recomputes from the flags.
 */
package com.pelrevel.android.pelrevel.models

import android.database.Cursor
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.utils.DeviceInfo
import com.pelrevel.android.pelrevel.utils.GCTypeHelper
import com.pelrevel.phone.R
import java.util.Date

class GridController : ProvidesDeviceHealth {

    /**
     * JSON keys are given explicitly, and the ones with a leading "@" must match the incoming key
     * including that character.
     */
    @JsonProperty("@id")
    override var id: Long = 0
    @JsonProperty("@name")
    override var name = ""
    /**
     * Only JSON fills gcType; the cursor constructor leaves it null and sets type directly
     * instead.
     */
    @JsonProperty("@gcType")
    var gcType: String? = null
    /**
     * A value of -1 means unresolved. The first read looks gcType up in typeIdByName and stores
     * the result, falling back to 0 when no entry matches, so later reads skip the lookup.
     */
    override var type = -1
        get() {
            if (field == -1) {
                field = GCTypeHelper.sharedInstance.typeIdByName[gcType] ?: 0
            }
            return field
        }
    @JsonProperty("chimeenabled")
    var isChimeEnabled = false
    @JsonProperty("entrytoneenabled")
    var isEntryToneEnabled = false
    @JsonProperty("awayexittoneenabled")
    var isAwayExitToneEnabled = false
    @JsonProperty("stayexittoneenabled")
    var isStayExitToneEnabled = false
    /**
     * The two instant exit tone flags, like gcType, are set only from JSON; a cursor-built
     * controller keeps them false.
     */
    @JsonProperty("inststayexittoneenabled")
    var isInstStayExitToneEnabled = false
    @JsonProperty("instawayexittoneenabled")
    var isInstAwayExitToneEnabled = false
    @JsonProperty("troubleBeepEnabled")
    var isTroubleBeepEnabled = false
    @JsonProperty("panicenabled")
    var panicEnabled = false
    @JsonProperty("@troubled")
    override var isTroubled = false
    /**
     * Low battery is the one flag that yields a warning rather than an error in health and
     * problemIconId, and it does not change the device icon.
     */
    @JsonProperty("@lowbattery")
    var isLowbattery = false
    @JsonProperty("@jammed345")
    var jammed345 = false
    @JsonProperty("@noac")
    var isNoAc = false
    @JsonProperty("@no_sim")
    var isNoSim = false
    @JsonProperty("@low_signal")
    var isLowSignal = false
    @JsonProperty("@sim_not_activated")
    var isSimNotActivated = false
    @JsonProperty("@no_gsm_service")
    var isNoGsmService = false

    @JsonProperty("macAddress")
    var macAddress: String? = null
    @JsonProperty("serialNumber")
    var serialNumber: String? = null
    @JsonProperty("hardwareAddress")
    var hardwareAddress: String? = null
    @JsonProperty("lastUpdateTimestamp")
    var lastUpdateTimestamp: Date? = null
    @JsonProperty("backlightAutoOffEnabled")
    var isBacklightAutoOffEnabled = false
    @JsonProperty("ledEnabled")
    var isLedEnabled = false
    @JsonProperty("speakerEnabled")
    var isSpeakerEnabled = false
    @JsonProperty("sirenEnabled")
    var isSirenEnabled = false

    /**
     * The no-argument constructor lets Jackson create an instance before assigning the annotated
     * properties.
     */
    constructor()

    constructor(cursor: Cursor) : this() {
        // The id column is read as an int and widened to Long. Each named column must be in the
        // cursor's projection, since getColumnIndex gives -1 for an absent name.
        id = cursor.getInt(cursor.getColumnIndex("_id")).toLong()
        name = cursor.getString(cursor.getColumnIndex("name"))
        // Setting type from "subtype" here means the lazy gcType lookup only runs if this column
        // holds -1.
        type = cursor.getInt(cursor.getColumnIndex("subtype"))
        val chimeEnabledString = cursor.getString(cursor.getColumnIndex("chimeEnabled"))
        // Flag columns are read as text, and only "1" or "true" count as set. Null, "0", "false",
        // "TRUE" or any other text gives false, and the same rule repeats for each flag below.
        isChimeEnabled = chimeEnabledString != null && (chimeEnabledString == "1" || chimeEnabledString == "true")
        val entryToneEnabledString = cursor.getString(cursor.getColumnIndex("entryToneEnabled"))
        isEntryToneEnabled = entryToneEnabledString != null && (entryToneEnabledString == "1" || entryToneEnabledString == "true")
        val awayExitToneEnabledString = cursor.getString(cursor.getColumnIndex("awayExitToneEnabled"))
        isAwayExitToneEnabled = awayExitToneEnabledString != null && (awayExitToneEnabledString == "1" || awayExitToneEnabledString == "true")
        val stayExitToneEnabledString = cursor.getString(cursor.getColumnIndex("stayExitToneEnabled"))
        isStayExitToneEnabled = stayExitToneEnabledString != null && (stayExitToneEnabledString == "1" || stayExitToneEnabledString == "true")
        val troubleBeepEnabledString = cursor.getString(cursor.getColumnIndex("troubleBeepEnabled"))
        isTroubleBeepEnabled = troubleBeepEnabledString != null && (troubleBeepEnabledString == "1" || troubleBeepEnabledString == "true")
        val panicEnabledString = cursor.getString(cursor.getColumnIndex("panicEnabled"))
        panicEnabled = panicEnabledString != null && (panicEnabledString == "1" || panicEnabledString == "true")
        val troubledString = cursor.getString(cursor.getColumnIndex("troubled"))
        isTroubled = troubledString != null && (troubledString == "1" || troubledString == "true")
        val lowbatteryString = cursor.getString(cursor.getColumnIndex("lowbattery"))
        isLowbattery = lowbatteryString != null && (lowbatteryString == "1" || lowbatteryString == "true")
        val jammedString = cursor.getString(cursor.getColumnIndex("jammed345"))
        jammed345 = jammedString != null && (jammedString == "1" || jammedString == "true")
        val noACString = cursor.getString(cursor.getColumnIndex("noac"))
        isNoAc = noACString != null && (noACString == "1" || noACString == "true")
        val noSimString = cursor.getString(cursor.getColumnIndex("no_sim"))
        isNoSim = noSimString != null && (noSimString == "1" || noSimString == "true")
        val lowSignalString = cursor.getString(cursor.getColumnIndex("low_signal"))
        isLowSignal = lowSignalString != null && (lowSignalString == "1" || lowSignalString == "true")
        val simNOtActivatedString = cursor.getString(cursor.getColumnIndex("sim_not_activated"))
        isSimNotActivated = simNOtActivatedString != null && (simNOtActivatedString == "1" || simNOtActivatedString == "true")
        val noGsmServiceString = cursor.getString(cursor.getColumnIndex("no_gsm_service"))
        isNoGsmService = noGsmServiceString != null && (noGsmServiceString == "1" || noGsmServiceString == "true")
        macAddress = cursor.getString(cursor.getColumnIndex("macAddress"))
        serialNumber = cursor.getString(cursor.getColumnIndex("serialNumber"))
        hardwareAddress = cursor.getString(cursor.getColumnIndex("hardwareAddress"))
        // The column holds epoch milliseconds. Zero or a negative value leaves lastUpdateTimestamp
        // null rather than producing a 1970 date.
        val updateTimestamp = cursor.getLong(cursor.getColumnIndex("lastUpdateTimestamp"))
        if (updateTimestamp > 0) {
            lastUpdateTimestamp = Date(updateTimestamp)
        }
        val backlightAutoOffEnabled = cursor.getString(cursor.getColumnIndex("backlightAutoOffEnabled"))
        isBacklightAutoOffEnabled = backlightAutoOffEnabled != null && (backlightAutoOffEnabled == "1" || backlightAutoOffEnabled == "true")
        val ledEnabled = cursor.getString(cursor.getColumnIndex("ledEnabled"))
        isLedEnabled = ledEnabled != null && (ledEnabled == "1" || ledEnabled == "true")
        val speakerEnabled = cursor.getString(cursor.getColumnIndex("speakerEnabled"))
        isSpeakerEnabled = speakerEnabled != null && (speakerEnabled == "1" || speakerEnabled == "true")
        val sirenEnabled = cursor.getString(cursor.getColumnIndex("sirenEnabled"))
        isSirenEnabled = sirenEnabled != null && (sirenEnabled == "1" || sirenEnabled == "true")
    }

    override fun toString() : String {
        // Prints the raw gcType string, not the resolved numeric type.
        return "Id: $id, name: $name, type: $gcType"
    }

    override var deviceIconId: Int
        get() {
            // Ensure that a device type id has been established for this grid control
            if (type == -1 && gcType != null) {
                val grxIdForApp = GCTypeHelper.sharedInstance.typeIdByName[gcType]
                type = grxIdForApp!!
            }

            // On a cache miss, the drawable is looked up by name, e.g. type 5 gives
            // "ic_sysstatus_gctype_5". getIdentifier returns 0 when no such resource exists. Only
            // positive ids are cached, so a missing drawable is searched again on every read and
            // the icon is 0.
            var deviceBasicIcon = GCTypeHelper.sharedInstance.typeNames[type]
            if (deviceBasicIcon == null) {
                deviceBasicIcon = PelreVelApplication.instance.applicationContext.resources.getIdentifier("ic_sysstatus_gctype_$type", "drawable", PelreVelApplication.instance.applicationContext.packageName)
                if (deviceBasicIcon > 0) {
                    GCTypeHelper.sharedInstance.typeNames[type] = deviceBasicIcon
                }
            }

            var icon = deviceBasicIcon

            // Show problem specific device icon if applicable
            if (isTroubled || isJammed || isNoAc || isLowSignal || isNoSim || isSimNotActivated || isNoGsmService) {
                var deviceProblemIcon = GCTypeHelper.sharedInstance.typeDescriptions[type]
                if (deviceProblemIcon == null) {
                    deviceProblemIcon = PelreVelApplication.instance.applicationContext.resources.getIdentifier("ic_sysstatus_gctype_${type}_error", "drawable", PelreVelApplication.instance.applicationContext.packageName)
                    if (deviceProblemIcon > 0) {
                        GCTypeHelper.sharedInstance.typeDescriptions[type] = deviceProblemIcon
                    }
                }

                icon = deviceProblemIcon
            }

            return icon
        }
        set(_) {}

    /**
     * Every controller reports the same device type, whatever its gcType.
     */
    override var deviceType: DeviceType
        get() = DeviceType.CONTROLLER

        set(_) {}

    override var health: DeviceInfo.Health
        get() {
            var health = DeviceInfo.Health.NOMINAL

            // Error flags take precedence, so a controller with both no AC and low battery is
            // ERROR; WARNING only appears when low battery is the sole set flag.
            if (isTroubled || isJammed || isNoAc || isLowSignal || isNoSim || isSimNotActivated || isNoGsmService) {
                health = DeviceInfo.Health.ERROR
            } else if (isLowbattery) {
                health = DeviceInfo.Health.WARNING
            }

            return health
        }
        set(_) {}

    override var problemIconId: Int
        get() {
            // Uses the same precedence as health. A result of 0 means no problem icon, which
            // matches NOMINAL health.
            var problemIcon = 0
            if (isTroubled || isJammed || isNoAc || isLowSignal || isNoSim || isSimNotActivated || isNoGsmService) {
                problemIcon = R.drawable.ic_sysstatus_error
            } else if (isLowbattery) {
                problemIcon = R.drawable.ic_sysstatus_low_battery
            }

            return problemIcon
        }
        set(_) {}

    override var problemText: String
        get() {
            // Only the first matching flag in this order is shown. For example, troubled plus no
            // AC yields just the "offline" string, and isTroubled is reported as offline. With no
            // flags set, the text is empty.
            return if (isTroubled) {
                PelreVelApplication.instance.getString(R.string.offline)
            } else if (isJammed) {
                PelreVelApplication.instance.getString(R.string.jammed_signal)
            } else if (isNoAc) {
                PelreVelApplication.instance.getString(R.string.no_ac_power)
            } else if (isLowSignal) {
                PelreVelApplication.instance.getString(R.string.low_signal)
            } else if (isNoSim) {
                PelreVelApplication.instance.getString(R.string.no_sim)
            } else if (isSimNotActivated) {
                PelreVelApplication.instance.getString(R.string.sim_not_activated)
            } else if (isNoGsmService) {
                PelreVelApplication.instance.getString(R.string.no_gsm_service)
            } else if (isLowbattery) {
                PelreVelApplication.instance.getString(R.string.lowbattery)
            } else {
                ""
            }
        }
        set(_) {}

    override var textColorResId: Int
        get() {
            // Because isTampered is always false here, the highlight color applies only when the
            // controller is jammed and not troubled.
            return if (!isTroubled && (isTampered || isJammed)) {
                R.color.device_tampered_d22900
            } else {
                R.color.secondary_sidebar_light_text
            }
        }
        set(_) {}

    /**
     * Read-only view of jammed345; writes to isJammed are discarded, so the flag must be changed
     * through jammed345.
     */
    override var isJammed: Boolean
        get() = jammed345
        set(_) {}

    /**
     * Controllers carry no tamper state, so this is constant false and never affects
     * textColorResId.
     */
    override var isTampered: Boolean
        get() = false
        set(_) {}

}
