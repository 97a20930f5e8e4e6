/*
 * Maps event type ids to drawable resource ids through a fixed table that is built once. Lookups
 * go through the single instance's iconResId, which EventTypeHelper.getIconResId calls with an
 * event's iconId and then with its eventTypeId. Many ids share a drawable, and ids without an
 * entry come back as 0, which callers treat as "no icon".
 */
package com.pelrevel.android.pelrevel.utils

import android.util.SparseIntArray
import com.pelrevel.phone.R

class EventTypeIconsHelper private constructor() {
    /**
     * SparseIntArray.get returns 0 for an id with no entry, so every gap in the table below, and
     * any negative id, yields 0 rather than an error.
     */
    fun iconResId(id: Int) = iconResIds[id]

    companion object {
        val instance = EventTypeIconsHelper()
        /**
         * Filled once when the companion is initialised and never changed afterwards.
         * SparseIntArray keeps its keys sorted itself, so the insertion order does not affect
         * lookups. Putting the same key twice keeps the later value, so each id should appear only
         * once.
         */
        private val iconResIds = SparseIntArray().apply {
            // The event_0 drawable also serves as the icon for ids 55, 56, 59, 60, 536 and 537.
            put(0, R.drawable.ic_secevents_event_0) //ciUserCodeProgrammingUnsuccessful
            put(1, R.drawable.ic_secevents_event_1) //ciSystemArmed
            put(2, R.drawable.ic_secevents_event_2) //ciSystemDisarmed
            put(3, R.drawable.ic_secevents_event_3) //ciZoneSecurityAlarm
            put(4, R.drawable.ic_secevents_event_4) //ciZoneSecurityBypass
            put(5, R.drawable.ic_secevents_event_5) //ciZoneSecurityCleared
            put(6, R.drawable.ic_secevents_event_6) //ciZonePerimeterStateChanged
            put(7, R.drawable.ic_secevents_event_7) //ciSystemArmedRemote
            put(8, R.drawable.ic_secevents_event_8) //ciSystemLevelChanged
            put(9, R.drawable.ic_secevents_event_9) //ciSystemDisarmedRemote
            put(10, R.drawable.ic_secevents_event_10) //ciCameraMotionDetection
            put(11, R.drawable.ic_secevents_event_11) //ciRelayStateChanged
            put(12, R.drawable.ic_secevents_event_12) //ciZoneActivityStateChanged
            put(13, R.drawable.ic_secevents_event_13) //ciSystemArmedLocal
            put(14, R.drawable.ic_secevents_event_14) //ciSystemDisarmedLocal
            put(15, R.drawable.ic_secevents_event_15) //ciSystemLevelChangedRemote
            put(16, R.drawable.ic_secevents_event_16) //ciSystemBypass
            put(17, R.drawable.ic_secevents_event_17) //ciSystemClearAlarm
            put(18, R.drawable.ic_secevents_event_18) //ciSystemPatrolState
            put(19, R.drawable.ic_secevents_event_19) //ciSystemServiceVisitWorkFinished
            put(20, R.drawable.ic_secevents_event_20) //ciSystemServiceVisitStarted
            put(21, R.drawable.ic_secevents_event_21) //ciSystemServiceVisitStopped
            put(22, R.drawable.ic_secevents_event_22) //ciSystemServiceVisitReset
            put(23, R.drawable.ic_secevents_event_23) //ciSystemServiceVisitForced
            put(24, R.drawable.ic_secevents_event_24) //ciSystemAutomation
            // Ids 26 and 27 have no entry, so they resolve to 0.
            put(25, R.drawable.ic_secevents_event_25) //ciSystemOccupiedState
            put(28, R.drawable.ic_secevents_event_28) //ciSystemCommFail
            put(29, R.drawable.ic_secevents_event_29) //ciSystemAcLost
            put(30, R.drawable.ic_secevents_event_30) //ciSystemAcLostEnd
            put(31, R.drawable.ic_secevents_event_31) //ciSystemLowBattery
            put(32, R.drawable.ic_secevents_event_32) //ciSystemLowBatteryEnd
            put(33, R.drawable.ic_secevents_event_33) //ciSystemFault
            put(34, R.drawable.ic_secevents_event_34) //ciSystemFaultEnd
            put(35, R.drawable.ic_secevents_event_35) //ciSystemTamper
            put(36, R.drawable.ic_secevents_event_36) //ciSystemTamperEnd
            // Id 38 has no entry and resolves to 0.
            put(37, R.drawable.ic_secevents_event_37) //ciSystemDuress
            // Id 39 is one of the five ids that EventTypeHelper.hasRequiredAuxData accepts.
            put(39, R.drawable.ic_secevents_event_39) //ciSystemCallForHelp
            // Reuses the drawable of id 35, as do ids 42 and 52.
            put(40, R.drawable.ic_secevents_event_35) //ciSystemZoneTamper
            put(41, R.drawable.ic_secevents_event_41) //ciSystemResetPowered
            put(42, R.drawable.ic_secevents_event_35) //ciSystemZoneTamperEnd
            put(43, R.drawable.ic_secevents_event_43) //ciSystemMinorZoneLowBattery
            put(44, R.drawable.ic_secevents_event_44) //ciSystemMinorZoneLowBatteryEnd
            put(45, R.drawable.ic_secevents_event_45) //ciExpanderSecurityAlarm
            put(46, R.drawable.ic_secevents_event_46) //ciExpanderSecurityAlarmEnd
            put(47, R.drawable.ic_secevents_event_47) //ciExpanderFireAlarm
            put(48, R.drawable.ic_secevents_event_48) //ciExpanderFireAlarmEnd
            put(49, R.drawable.ic_secevents_event_49) //ciExpanderFault
            put(50, R.drawable.ic_secevents_event_50) //ciExpanderFaultEnd
            put(51, R.drawable.ic_secevents_event_51) //ciExpanderLowBattery
            // Ids 53 and 54 have no entry, so they resolve to 0.
            put(52, R.drawable.ic_secevents_event_35) //ciExpanderLowBatteryEnd
            put(55, R.drawable.ic_secevents_event_0) //ciSystemArmedFail
            put(56, R.drawable.ic_secevents_event_0) //ciSystemDisarmedFail
            // Ids 57 and 58 reuse the drawables of ids 7 and 8.
            put(57, R.drawable.ic_secevents_event_7) //ciSystemArmedRemoteSuccessful
            put(58, R.drawable.ic_secevents_event_8) //ciSystemLevelChangedRemoteSuccessful
            put(59, R.drawable.ic_secevents_event_0) //ciSystemArmedLocalFail
            put(60, R.drawable.ic_secevents_event_0) //ciSystemDisArmedLocalFail
            // The event_61 drawable is shared with id 1015.
            put(61, R.drawable.ic_secevents_event_61) //ciExpanderSupervisoryLost
            // Ids 62 and 63 share one drawable, which sits outside the ic_secevents_event_N set.
            put(62, R.drawable.ic_base_v4_lite) //CI_LOG_DEVICE_SW_DETECTED
            put(63, R.drawable.ic_base_v4_lite) //CI_LOG_DEVICE_LTE_DETECTED
            // Ids 64 to 255 have no entries. This block starts the 256-and-up range, where each id
            // mostly has its own drawable.
            put(256, R.drawable.ic_secevents_event_256) //CI_LOG_SYSTEM_ARMED_AWAY - ArmedAway
            put(257, R.drawable.ic_secevents_event_257) //CI_LOG_SYSTEM_ARMED_PERIMETER - ArmedPerimeter
            put(258, R.drawable.ic_secevents_event_258) //CI_LOG_SYSTEM_ARMED_DAY - ArmedDay
            put(259, R.drawable.ic_secevents_event_259) //CI_LOG_SYSTEM_ARMED_NIGHT - ArmedNight
            put(260, R.drawable.ic_secevents_event_260) //CI_LOG_SYSTEM_ARMED_OUTDOOR - ArmedOutdoor
            put(261, R.drawable.ic_secevents_event_261) //CI_LOG_SYSTEM_ARMED_CUSTOM - ArmedCustom
            put(262, R.drawable.ic_secevents_event_262) //CI_LOG_SYSTEM_DISARMED - Disarmed
            put(263, R.drawable.ic_secevents_event_263) //CI_LOG_SYSTEM_ALARM - Alarm
            put(264, R.drawable.ic_secevents_event_264) //CI_LOG_SYSTEM_ALARM_CLEAR - AlarmClear
            put(265, R.drawable.ic_secevents_event_265) //CI_LOG_SYSTEM_ARM_ERROR - ArmingError
            put(266, R.drawable.ic_secevents_event_266) //CI_LOG_SYSTEM_COUNTDOWN - Countdown
            put(267, R.drawable.ic_secevents_event_267) //CI_LOG_SYSTEM_COUNTDOWN_CANCEL - CountdownCancel
            put(268, R.drawable.ic_secevents_event_268) //CI_LOG_SYSTEM_ARM_ERROR_CLEAR - ArmingErrorClear
            put(269, R.drawable.ic_secevents_event_269) //CI_LOG_SYSTEM_ENTRY - Entry
            put(270, R.drawable.ic_secevents_event_270) //CI_LOG_SYSTEM_ENTRY_CLEAR - EntryClear
            // Id 273 has no entry and resolves to 0.
            put(271, R.drawable.ic_secevents_event_271) //CI_YASAWF_LOG_ALARM_VERIFY_PASS
            put(272, R.drawable.ic_secevents_event_272) //CI_YASAWF_LOG_ALARM_VERIFY_FAIL
            put(274, R.drawable.ic_secevents_event_274) //CI_LOG_SYSTEM_ARM_AWAY - ArmingAway
            put(275, R.drawable.ic_secevents_event_275) //CI_LOG_SYSTEM_ARM_PERIMETER - ArmingPerimeter
            put(276, R.drawable.ic_secevents_event_276) //CI_LOG_SYSTEM_ARM_DISARM - Disarming
            // Ids 277 to 279 have no entries.
            put(280, R.drawable.ic_secevents_event_280) //CI_LOG_SYSTEM_ARM_AWAY_NO_DELAY - ArmedAwayNoDelay
            put(281, R.drawable.ic_secevents_event_281) //CI_LOG_SYSTEM_ARM_PERIMETER_NO_DELAY - ArmedPerimeterNoDelay
            put(282, R.drawable.ic_secevents_event_282) //CI_LOG_SYSTEM_ARM_DAY_NO_DELAY - ArmedDayNoDelay
            put(283, R.drawable.ic_secevents_event_283) //CI_LOG_SYSTEM_ARM_NIGHT_NO_DELAY - ArmedNightNoDelay
            put(284, R.drawable.ic_secevents_event_284) //CI_LOG_SYSTEM_ARM_OUTDOOR_NO_DELAY - ArmedOutdoorNoDelay
            put(285, R.drawable.ic_secevents_event_285) //CI_LOG_SYSTEM_ARM_CUSTOM_NO_DELAY - ArmedCustomNoDelay
            put(286, R.drawable.ic_secevents_event_286) //CI_LOG_SYSTEM_ARM_AWAY_INSTANT - ArmedAwayInstant
            put(287, R.drawable.ic_secevents_event_287) //CI_LOG_SYSTEM_ARM_PERIMETER_INSTANT - ArmedPerimeterInstant
            put(288, R.drawable.ic_secevents_event_288) //CI_LOG_SYSTEM_ARM_DAY_INSTANT - ArmedDayInstant
            put(289, R.drawable.ic_secevents_event_289) //CI_LOG_SYSTEM_ARM_NIGHT_INSTANT - ArmedNightInstant
            put(290, R.drawable.ic_secevents_event_290) //CI_LOG_SYSTEM_ARM_OUTDOOR_INSTANT - ArmedOutdoorInstant
            put(291, R.drawable.ic_secevents_event_291) //CI_LOG_SYSTEM_ARM_CUSTOM_INSTANT - ArmedCustomInstant
            // Ids 292 to 299 have no entries.
            put(300, R.drawable.ic_secevents_event_300) //CI_LOG_SYSTEM_DEV_IRBLASTER_COMMAND - IRBlasterCommand
            put(301, R.drawable.ic_secevents_event_301) //CI_LOG_SYSTEM_DEV_IRBLASTER_STATUS - IRBlasterStatus
            put(302, R.drawable.ic_secevents_event_302) //CI_LOG_SYSTEM_DEV_IRBLASTER_FEATURE_UNAVAILABLE - IrBlasterFeatureUnavailable
            put(304, R.drawable.ic_secevents_event_304) //CI_LOG_DEVICE_KEYPAD_PRESSED
            // Uses the drawable registered for id 609. Id 339 is also one of the ids checked by
            // hasRequiredAuxData.
            put(339, R.drawable.ic_secevents_event_609) //CI_LOG_DEVICE_MONITOR_CALL_FOR_HELP
            // Ids 305 to 338 and 340 to 511 have no entries, so they resolve to 0.
            put(512, R.drawable.ic_secevents_event_512) //CI_LOG_SENSOR_FIRE_ALARM - FireAlarm
            put(513, R.drawable.ic_secevents_event_513) //CI_LOG_SENSOR_FIRE_SUPPRESSED - FireSuppressed
            put(514, R.drawable.ic_secevents_event_514) //CI_LOG_SENSOR_FIRE_TROUBLE - FireTrouble
            put(515, R.drawable.ic_secevents_event_515) //CI_LOG_FIRE_SUPPERVISORY - FireSuppervisory
            put(516, R.drawable.ic_secevents_event_516) //CI_LOG_FIRE_FIRE_ALARM_OVER - FireAlarmOver
            put(517, R.drawable.ic_secevents_event_517) //CI_LOG_FIRE_SUPPRESSED_OVER - FireSupressedOver
            put(518, R.drawable.ic_secevents_event_518) //CI_LOG_FIRE_FIRE_TROUBLE_OVER - FireTroubleOver
            put(519, R.drawable.ic_secevents_event_519) //CI_LOG_FIRE_FIRE_SUPERVISORY_OVER - FireSuperViserOver
            put(520, R.drawable.ic_secevents_event_520) //CI_LOG_EXPANDER_FIRE_ALARM - HardwiredFireAlarm
            put(521, R.drawable.ic_secevents_event_521) //CI_LOG_EXPANDER_FIRE_ALARM_OVER - HardwiredFireAlarmOver
            // Id 532 shares the drawable of id 521; ids 522 to 531, 533 and 534 have no entries.
            put(532, R.drawable.ic_secevents_event_521) //CI_LOG_SYSTEM_OVER
            put(535, R.drawable.ic_secevents_event_535) //CI_LOG_SYSTEM_TAMPER
            // Ids 536 and 537 fall back to the event_0 drawable.
            put(536, R.drawable.ic_secevents_event_0) //CI_LOG_CALL_VIDEO_REQUEST_FROM_OUTSIDE_USER
            put(537, R.drawable.ic_secevents_event_0) //CI_LOG_CALL_VIDEO_REQUEST_OWNER
            // Ids 538 to 600 have no entries; from here most ids in the 600s map to a
            // same-numbered drawable.
            put(601, R.drawable.ic_secevents_event_601) //CI_LOG_USERS_NEW_EMPLOYEE
            put(602, R.drawable.ic_secevents_event_602) //CI_LOG_USER_DELETED
            put(603, R.drawable.ic_secevents_event_603) //CI_LOG_USER_CODE_ALREADY_IN_USE
            put(604, R.drawable.ic_secevents_event_604) //CI_LOG_SYSTEM_INCORRECT_CODE
            put(605, R.drawable.ic_secevents_event_605) //CI_LOG_SYSTEM_SINGLE_PIN_AUTHORIZATION
            put(606, R.drawable.ic_secevents_event_606) //CI_LOG_USERS_FULLY_AUTHORIZED_USER
            put(607, R.drawable.ic_secevents_event_607) //CI_LOG_USERS_NEW_CUSTOMER
            put(608, R.drawable.ic_secevents_event_608) //CI_LOG_MP_OPERATIONS_UPD_TIME
            put(609, R.drawable.ic_secevents_event_609) //CI_LOG_MP_OPERATIONS_CALL_CSC
            // Id 610 has no entry; nor do 619 and 620 further down.
            put(611, R.drawable.ic_secevents_event_611) //CI_LOG_MP_OPERATIONS_BYPASS
            put(612, R.drawable.ic_secevents_event_612) //CI_LOG_MP_OPT_IN
            put(613, R.drawable.ic_secevents_event_613) //CI_LOG_MP_OPT_IN_CONFIRM
            put(614, R.drawable.ic_secevents_event_614) //CI_LOG_MP_ALEX_CMD_CANCEL
            put(615, R.drawable.ic_secevents_event_615) //CI_LOG_MP_ALEX_SYSTEM_STATE
            put(616, R.drawable.ic_secevents_event_616) //CI_LOG_MP_ALEX_SYSTEM_DISARM
            put(617, R.drawable.ic_secevents_event_617) //CI_LOG_MP_ALEX_SYSTEM_ARM_AWAY
            put(618, R.drawable.ic_secevents_event_618) //CI_LOG_MP_ALEX_ADD_SCENARIO
            put(621, R.drawable.ic_secevents_event_621) //CI_LOG_USERS_ACCESS_CARD_REGISTER
            put(622, R.drawable.ic_secevents_event_622) //CI_LOG_USERS_ACCESS_SETTINGS_CHANGED
            put(623, R.drawable.ic_secevents_event_623) //CI_LOG_USERS_ACCESS_SETTINGS_CHANGED_AND_DOOR_POSITION_ENABLED
            // Id 624 has its own drawable but no trailing name.
            put(624, R.drawable.ic_secevents_event_624)
            put(625, R.drawable.ic_secevents_event_625) //CI_LOG_USER_MODIFIED
            put(626, R.drawable.ic_secevents_event_626) //CI_LOG_USERS_ACCESS_CARD_POWERED
            put(627, R.drawable.ic_secevents_event_627) //CI_LOG_USERS_ACCESS_LATCHLOCK_FAILED_TO_LOCK
            put(628, R.drawable.ic_secevents_event_628) //CI_LOG_USERS_ACCESS_CARD_INFO
            put(629, R.drawable.ic_secevents_event_629) //CI_LOG_USERS_ACCESS_DOOR_LOCKED
            put(630, R.drawable.ic_secevents_event_630) //CI_LOG_USERS_ACCESS_DOOR_UNLOCKED
            put(631, R.drawable.ic_secevents_event_631) //CI_LOG_USERS_ACCESS_DOOR_AJAR_STARTED
            put(632, R.drawable.ic_secevents_event_632) //CI_LOG_USERS_ACCESS_DOOR_AJAR_OVER
            put(633, R.drawable.ic_secevents_event_633) //CI_LOG_USERS_ACCESS_SYSTEM_FAULT
            // Ids 634 to 639 have no entries.
            put(640, R.drawable.ic_secevents_event_640)  //CI_LOG_DEVICE_SMOKE_FOR_RENT_ALARM
            put(641, R.drawable.ic_secevents_event_641)  //CI_LOG_DEVICE_SMOKE_FOR_RENT_ALARM_OVER
            // Ids 642 to 649 and 652 to 661 have no entries.
            put(650, R.drawable.ic_secevents_event_650)  //CI_LOG_IPC_NOTIFY
            put(651, R.drawable.ic_secevents_event_651)  //CI_LOG_MP_OPERATIONS_GPAO_SUBSCRIPTION_EXPIRED
            put(662, R.drawable.ic_secevents_event_662)  //CI_LOG_SECEVENTS_IPC_MOTION_DETECTED
            put(663, R.drawable.ic_secevents_event_663) //CHIME on ipc button
            put(664, R.drawable.ic_secevents_event_664) //CI_LOG_SECEVENTS_DEVICE_TAMPER
            put(665, R.drawable.ic_secevents_event_665) //CI_LOG_SECEVENTS_DEVICE_TAMPER_OVER
            put(666, R.drawable.ic_secevents_event_666) //CI_LOG_SECEVENTS_DEVICE_LOW_BATTERY
            put(667, R.drawable.ic_secevents_event_667) //CI_LOG_SECEVENTS_DEVICE_LOW_BATTERY_OVER
            put(668, R.drawable.ic_secevents_event_668) //CI_LOG_SECEVENTS_DEVICE_SENSOR_COMM_FAIL
            put(669, R.drawable.ic_secevents_event_669) //CI_LOG_SECEVENTS_DEVICE_SENSOR_COMM_FAIL_OVER
            put(670, R.drawable.ic_secevents_event_670) //CI_LOG_DEVICE_IR_ALARM
            // Id 671 has no entry. Id 672 uses a drawable outside the ic_secevents_event_N set and
            // is one of the ids checked by hasRequiredAuxData.
            put(672, R.drawable.ic_doorbell_rang_672) //CI_LOG_DEVICE_DOORBELL_RANG
            put(701, R.drawable.ic_secevents_event_701) //CI_LOG_USERS_ACCESS_CARD_DENIED_NOT_FOUND_NO_LOCK
            put(702, R.drawable.ic_secevents_event_702) //CI_LOG_USERS_ACCESS_CARD_DENIED_NOT_FOUND_WITH_LOCK
            put(703, R.drawable.ic_secevents_event_703) //CI_LOG_USERS_ACCESS_CARD_DENIED_WITHOUT_LOCK
            put(704, R.drawable.ic_secevents_event_704) //CI_LOG_EXIT_ALARM_RECOVERED
            // Ids 705 to 900 have no entries, so they resolve to 0.
            put(901, R.drawable.ic_secevents_event_901) //CI_LOG_MP_OPERATIONS_DEVICE_UNPAIRED - Device @param11 removed.
            // Ids 902 to 918, 920, 921, 923 and 924 have no entries.
            put(919, R.drawable.ic_secevents_event_919) //CI_LOG_RULE_RAN
            put(922, R.drawable.ic_secevents_event_922) //CI_LOG_MQTT_SERVER_CONNECT_FAILED
            // Ids 925 and 926 share one drawable.
            put(925, R.drawable.ic_secevents_event_rule_ran_925) //legacy rule event
            put(926, R.drawable.ic_secevents_event_rule_ran_925)//legacy rule event
            // Ids 927 to 999 have no entries.
            put(1000, R.drawable.ic_secevents_event_1000) //CI_LOG_USERS_ACCESS_ZERO_DOOR_POSITION
            put(1001, R.drawable.ic_secevents_event_1001) //CI_LOG_IPC_MOTION_DETECTED_CHECK
            put(1002, R.drawable.ic_secevents_event_1002) //CI_LOG_IPC_NO_MOTION
            put(1003, R.drawable.ic_secevents_event_1003) //CI_LOG_IPC_COMMUNICATION_ERROR
            put(1004, R.drawable.ic_secevents_event_1004) //CI_LOG_IPC_MOTION_DETECTION_NOT_SET
            put(1005, R.drawable.ic_secevents_event_1005) //CI_LOG_IPC_MOTION_DETECTION_ON
            put(1006, R.drawable.ic_secevents_event_1006) //CI_LOG_IPC_MOTION_DETECTION_12
            put(1007, R.drawable.ic_secevents_event_1007) //CI_LOG_IPC_MOTION_DETECTION_SEQUENCE
            put(1008, R.drawable.ic_secevents_event_1008) //CI_LOG_NVR_COMMUNICATION_ERROR
            put(1009, R.drawable.ic_secevents_event_1009) //CI_LOG_NVR_DEVICE_NOT_RECORDING
            put(1010, R.drawable.ic_secevents_event_1010) //CI_LOG_PRODUCT_POLYTAG_TRANSFER
            put(1011, R.drawable.ic_secevents_event_1011) //CI_LOG_PRODUCT_USERS_ADDED_POLYTAG
            put(1012, R.drawable.ic_secevents_event_1012) //CI_LOG_DEVICE_LTE_OVER_CURRENT
            // Id 1013 has no entry and resolves to 0.
            put(1014, R.drawable.ic_secevents_event_1014) //CI_LOG_SYSTEM_RECOVERY
            // Reuses the drawable of id 61.
            put(1015, R.drawable.ic_secevents_event_61) //CI_LOG_EXPANDER_FAULT_DISABLED
            // Ids 1016 and 1017 are two of the ids checked by hasRequiredAuxData.
            put(1016, R.drawable.ic_secevents_event_1016) //CI_AVIGILON_LOG_CREATE_SCH_RULE
            put(1017, R.drawable.ic_secevents_event_1017) //CI_AVIGILON_LOG_DELETE_SCH_RULE
            put(1018, R.drawable.ic_secevents_event_1018) //CI_IOTHINGS_PIR_SENSOR_STATE_OVER
            put(1019, R.drawable.ic_secevents_event_1019) //CI_IOTHINGS_PIR_SENSOR_STATE
            put(1020, R.drawable.ic_secevents_event_1020) //CI_IOTHINGS_IAQ_STOVE_ALARM
            put(1021, R.drawable.ic_secevents_event_1021) //CI_IOTHINGS_IAQ_STOVE
            put(1022, R.drawable.ic_secevents_event_1022) //CI_LOG_FIRMWARE_ALREADY_UP_TO_DATE
            put(1023, R.drawable.ic_secevents_event_1023) //CI_LOG_SYSTEM_AVIGILON_IN_STANDALONE_MODE
            put(1024, R.drawable.ic_secevents_event_1024) //CI_LOG_SYSTEM_AVIGILON_BACK_UP_AND_READY
            put(1025, R.drawable.ic_secevents_event_1025) //CI_AVIGILON_LOG_SCH_RULE_ACTIVATED
            // 1026 is the highest key. Larger ids get 0 here, and EventTypeHelper sends an iconId
            // of 5000 or more to DeviceTypeProvider without looking at this table.
            put(1026, R.drawable.ic_secevents_event_1026) //CI_AVIGILON_LOG_SCH_RULE_DEACTIVATED
        }
    }
}
