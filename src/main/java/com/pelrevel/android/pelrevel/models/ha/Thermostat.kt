/*
 * Holds a thermostat's operating and fan mode and state codes plus its set points, and finds or
 * updates set points by the mode they serve. Lookups scan setPoints in list order and return the
 * first entry whose type maps through OpMode.findByValue to the wanted mode. The state-based
 * lookup first turns COOLING into COOL and HEATING into HEAT. setSetPoint edits a matching
 * existing entry in place and never adds one. copy goes through the copy constructor.
 */
package com.pelrevel.android.pelrevel.models.ha

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.OpMode
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.OpState
import com.pelrevel.android.pelrevel.models.DataModel

class Thermostat : BaseHADevice {

    var setPoints = arrayListOf<ThermostatSetPoint>()

    var supportedSetPoints = arrayListOf<Int>()

    @SerializedName("thermostatSupportedFanMode")
    var supportedFanMode = arrayListOf<Int>()

    @SerializedName("thermostatSupportedOpsMode")
    var supportedOpsMode = arrayListOf<Int>()

    var opMode: Int = 0
    var opState: Int = 0
    var fanMode: Int = 0
    var fanState: Int = 0

    constructor(deviceId: Long, opMode: Int = 0, opState: Int = 0, fanMode: Int = 0, fanState: Int = 0,
                setPoints: ArrayList<ThermostatSetPoint> = arrayListOf(),
                supportedSetPoints: ArrayList<Int> = arrayListOf(),
                supportedFanMode: ArrayList<Int> = arrayListOf(),
                supportedOpsMode: ArrayList<Int> = arrayListOf()) : super(deviceId) {
        this.opMode = opMode
        this.opState = opState
        this.fanMode = fanMode
        this.fanState = fanState
        this.setPoints = setPoints
        this.supportedSetPoints = supportedSetPoints
        this.supportedFanMode = supportedFanMode
        this.supportedOpsMode = supportedOpsMode
    }

    /**
     * Lists are assigned by reference, so the copy shares its lists and set-point objects with the
     * source, and setSetPoint on either changes both.
     */
    constructor(thermostat: Thermostat): super(thermostat) {
        opMode = thermostat.opMode
        opState = thermostat.opState
        fanMode = thermostat.fanMode
        fanState = thermostat.fanState
        setPoints = thermostat.setPoints
        supportedSetPoints = thermostat.supportedSetPoints
        supportedFanMode = thermostat.supportedFanMode
        supportedOpsMode = thermostat.supportedOpsMode
    }

    fun getSetPoint(thermostatSetPointTypeEnum: OpMode): ThermostatSetPoint? {
        for (setPoint in setPoints) {
            // When several type codes map to the same mode, the earliest entry wins; with no match
            // the method returns null.
            if (OpMode.findByValue(setPoint.type) == thermostatSetPointTypeEnum) {
                return setPoint
            }
        }
        return null
    }

    fun getSetPoint(operationState: OpState?): ThermostatSetPoint? {
        operationState?.let {
            // Only cooling and heating have a set point; any other state, like a null state, gives
            // null.
            val opMode = when (it) {
                OpState.COOLING -> OpMode.COOL
                OpState.HEATING -> OpMode.HEAT
                else -> return null
            }
            return getSetPoint(opMode)
        }
        return null
    }

    fun setSetPoint(setPoint: ThermostatSetPoint) {
        // The incoming type picks the entry; deviceId and type of that entry stay as they were,
        // and with no match nothing happens.
        getSetPoint(OpMode.findByValue(setPoint.type))?.let {
            it.major = setPoint.major
            it.minor = setPoint.minor
            it.precision = setPoint.precision
            it.scale = setPoint.scale
        }
    }

    override fun <T : DataModel> copy(): T {
        // The cast to T is unchecked, so asking for a type other than Thermostat fails at the
        // caller's use of the result, not here.
        return Thermostat(this) as T
    }
}
