/*
 * Groups the shared JSON mapper, the REST base URL and the enums that convert arm, alarm and
 * sensor states between their wire strings or integer codes and Kotlin values. Callers reach one
 * instance through getInstance in the companion, which builds it on first use. The init block sets
 * the mapper to skip unknown JSON fields. Each enum lookup scans values() in declaration order
 * and, when nothing matches, returns a fixed default instead of throwing.
 */
package com.pelrevel.android.pelrevel.api

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.phone.R

open class PelreVelApi {
    // JSON Mapper for all serialization
    val mapper = ObjectMapper()

    // Ignore unknown JSON properties
    init {
        // Without this setting, a response field with no matching property would make
        // deserialization throw.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    }

    /**
     * Each state has a string form, used by toString and fromString, and an integer code. DISARM,
     * INVALID, ARMED and ARM all share 999, so fromIbpEnumValue(999) always returns DISARM, the
     * first of them in declaration order.
     */
    enum class ArmState(@JvmField var armState : String, @JvmField var ibpEnumValue: Int) {
        DISARM("disarm", 999),
        ARM_STAY("armstay", 2),
        ARM_AWAY("armaway", 3),
        ARM_STAY_INSTANT("armstayinst", 4),
        ARM_AWAY_INSTANT("armawayinst", 5),
        ENTRY_DELAY("entrydelay", 7),
        EXIT_DELAY("exitdelay", 8),
        NOT_READY("notready", 1),
        READY("ready", 0),
        UNKNOWN("unknown", -1),
        ALARMED("alarmed", 6),
        INVALID("invalid", 999),
        EXIT_ERROR_DELAY("exiterrordelay", 9),

        ARMED("armed", 999),
        ARM("arm",999);

        override fun toString() = armState

        companion object {
            @JvmStatic
            fun fromString(type: String?): ArmState {
                return fromArmString(type)
            }

            @JvmStatic
            fun isArmStateAchieved(proposed: ArmState, current: ArmState) : Boolean{
                // For example, proposed DISARM with current READY returns true because READY is
                // not armed, while proposed ARM_AWAY with current EXIT_DELAY returns false.
                if(current == proposed) return true
                if(proposed == DISARM && !current.isArmed())
                    return true
                return false
            }

            /**
             * The comparison is exact and case-sensitive; null or unrecognised text yields
             * INVALID.
             */
            fun fromArmString(type: String?): ArmState {
                for (state in ArmState.values()) {
                    if (state.armState == type) {
                        return state
                    }
                }
                return INVALID
            }

            @JvmStatic
            fun fromIbpEnumValue(value: Int) : ArmState {
                for(armstate in values()){
                    if(armstate.ibpEnumValue == value)
                        return armstate
                }
                return INVALID
            }
        }

        /**
         * Every state not listed here, including ENTRY_DELAY, EXIT_DELAY, ALARMED and ARM, counts
         * as not armed.
         */
        fun isArmed(): Boolean {
            when (this) {
                DISARM -> return false;
                ARMED -> return true;
                ARM_STAY -> return true;
                ARM_AWAY -> return true;
                ARM_STAY_INSTANT -> return true;
                ARM_AWAY_INSTANT -> return true;
                else -> {}
            }
            return false;
        }
    }

    enum class AlarmState(private val alarmState: String) {
        NONE("none"),
        ALARMED("alarmed"),
        PANIC_FIRE("panicFire"),
        PANIC_MEDICAL("panicMedical"),
        PANIC_POLICE("panicPolice"),
        PANIC_GENERAL("panic"),
        ALARMED_FIRE("alarmedFire"),
        ALARMED_MEDICAL("alarmedMedical"),
        ALARMED_POLICE("alarmedPolice"),
        ALARMED_GENERAL("alarmedGeneral");

        override fun toString() = alarmState

        companion object {
            @JvmStatic
            fun getFromString(type: String): AlarmState {
                return fromAlarmStateString(type)
            }

            /**
             * Unmatched text, including text that differs only in letter case, yields NONE rather
             * than an error.
             */
            fun fromAlarmStateString(type: String): AlarmState {
                var alarmState = NONE
                for (state in values()) {
                    if (state.toString() == type) {
                        alarmState = state
                        break
                    }
                }
                return alarmState
            }
        }

    }

    enum class LastDisarmMethod(val value: Int){
        DISARM(0),
        ABORTED(1),
        CANCELED(2);


        companion object{
            @JvmStatic
            fun fromIbpEnumValue(value:Int) : LastDisarmMethod{
                for(method in values()){
                    if(method.value == value)
                        return method
                }
                return DISARM
            }
        }
    }

    enum class SensorPlacement(@JvmField var placement: Int) {
        DOOR(0),
        WINDOW(1),
        OTHER(2);

        companion object {
            @JvmStatic
            fun fromInt(type: Int): SensorPlacement {
                return fromPlacement(type)
            }

            /**
             * Any integer other than 0 or 1 maps to OTHER.
             */
            fun fromPlacement(type: Int): SensorPlacement {
                for (state in SensorPlacement.values()) {
                    if (state.placement == type) {
                        return state
                    }
                }
                return OTHER
            }
        }
    }

    /**
     * Maps display states to color resource ids; ERROR and LIVE_FAULTED share the same color.
     */
    enum class SensorIconStatusColor(var colorResourceId: Int) {

        WARNING(R.color.sys_health_warning),
        ERROR(R.color.sys_health_error),
        LIVE_FAULTED(R.color.sys_health_error),
        LIVE_RESTORED(R.color.sys_health_healthy),
        STATIC(R.color.ls_grey),
        SELECTED(R.color.ls_lighter_blue)
    }

    companion object {

        private var instance: PelreVelApi? = null
        /**
         * The URL is computed on every read from the application's current endpoint, so it
         * reflects whatever endpoint is set when it is read.
         */
        val restBaseUrl: String
            get() = PelreVelApplication.getInstance().endPoint.endpointUrl + "/rest/v13"

        // Lazily created singleton
        fun getInstance(): PelreVelApi {
            if (instance == null) {
                instance = PelreVelApi()
            }
            return instance as PelreVelApi
        }
    }
}
