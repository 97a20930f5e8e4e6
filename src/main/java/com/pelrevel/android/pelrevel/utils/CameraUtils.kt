/*
 * Maps camera state to Android resource ids for display: a battery percentage to a battery icon, a
 * camera model to its name string, and a model to the four offline instruction strings. Everything
 * lives in the companion object, so callers need no instance.
 */
package com.pelrevel.android.pelrevel.utils

import com.pelrevel.android.pelrevel.models.CameraModel
import com.pelrevel.phone.R

class CameraUtils {
    companion object {
        fun getBatteryIconRes(batteryLevel: Int): Int {
            // Returns 0, not a drawable, for levels of 0 or below. Bands are uneven: 1–10 gives
            // ic_battery_05, 11–20 ic_battery_10, 21–39 ic_battery_20, 40–54 ic_battery_40, 55–69
            // ic_battery_60, 70–84 ic_battery_80, 85 and above ic_battery_100.
            return if (batteryLevel <= 0) 0 else if (batteryLevel <= 10) {
                R.drawable.ic_battery_05
            } else if (batteryLevel <= 20) {
                R.drawable.ic_battery_10
            } else if (batteryLevel < 40) {
                R.drawable.ic_battery_20
            } else if (batteryLevel < 55) {
                R.drawable.ic_battery_40
            } else if (batteryLevel < 70) {
                R.drawable.ic_battery_60
            } else if (batteryLevel < 85) {
                R.drawable.ic_battery_80
            } else {
                R.drawable.ic_battery_100
            }
        }

        fun getModelNameRes(model: CameraModel?): Int {
            // Null and any model not listed fall through to the generic camera string.
            return when (model) {
                CameraModel.RC8221, CameraModel.RC8221V2, CameraModel.SCH2R0_29, CameraModel.RC8021 -> R.string.indoor_camera
                CameraModel.OC810, CameraModel.OC835V5, CameraModel.SCE2R0_29 -> R.string.outdoor_camera
                CameraModel.SCD1R0_29 -> R.string.hd_video_doorbell
                CameraModel.SCD2R0_29 -> R.string.doorbell
                CameraModel.SCB1R0_29 -> R.string.extender_chime
                else -> R.string.camera
            }
        }

        /**
         * The four steps shown for a camera that went offline. The doorbells are wired to the door
         * chime, so their first step checks that power instead of the camera's own.
         */
        fun getDisconnectedInstructions(model: CameraModel?): IntArray {
            val powerStep = when (model) {
                CameraModel.SCD1R0_29, CameraModel.SCD2R0_29 -> R.string.camera_disconnected_instruction_doorbell_power
                else -> R.string.camera_disconnected_instruction_power
            }
            return intArrayOf(
                powerStep,
                R.string.camera_disconnected_instruction_router,
                R.string.camera_disconnected_instruction_distance,
                R.string.camera_disconnected_instruction_restart
            )
        }
    }
}
