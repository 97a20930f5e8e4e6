/*
 * Lists camera and hub models, groups them through capability checks, and converts between
 * constants and their text form. resolveModel looks text up in the private cameraModel map and
 * returns UNKNOWN for null, empty or unmapped input. toString searches the same map in reverse, so
 * SCE2R0_29 prints as "SCE2R0-29". UNKNOWN has no map entry, prints "unknown", and resolves back
 * to UNKNOWN.
 */
package com.pelrevel.android.pelrevel.models

import com.pelrevel.android.pelrevel.utils.StringUtils
import java.util.Collections
import java.util.HashMap
import kotlin.jvm.JvmStatic

enum class CameraModel {
    RC8021,
    RCM811LS,
    RC8221,
    RC8221V2,
    OC810,
    OC821,
    OC835V5,
    SCD1R0_29,
    SCD2R0_29,
    SCE2R0_29,
    SCH2R0_29,
    SCB1R0_29,
    UNKNOWN;

    fun isIndoorCamera(): Boolean = (this == SCH2R0_29 || this == RC8221V2 || this == RC8221)
    fun isVideoDoorbellModel(): Boolean = (this == SCD1R0_29 || this == SCD2R0_29)
    fun isOutdoorModel(): Boolean = (this == OC810 || this == OC821 || this == SCE2R0_29 || this == OC835V5)
    fun isHub(): Boolean = (this == SCB1R0_29)
    fun isBlueCamera(): Boolean = (this == SCE2R0_29 || this == SCH2R0_29 || this == SCD2R0_29)
    /**
     * Covers the two doorbell models plus the three in isBlueCamera; SCD2R0_29 falls in both sets.
     */
    fun hasBattery(): Boolean = (isVideoDoorbellModel() || isBlueCamera())
    fun isWpaOnly(): Boolean = isBlueCamera()
    fun isValid(): Boolean = (this != UNKNOWN)
    fun isIndoorCameraV4Model(): Boolean = (this == SCH2R0_29)
    fun isOC835Model(): Boolean = (this == OC835V5)

    override fun toString(): String {
        // HashMap iteration order does not matter here because each constant is stored as a value
        // exactly once.
        for ((k, v) in cameraModel) {
            if (v == this) {
                return k
            }
        }
        return UNKNOWN_TEXT_VALUE
    }

    companion object {
        private const val RC8021_TEXT_VALUE = "RC8021"
        private const val RCM811LS_TEXT_VALUE = "RCM811LS"
        private const val RC8221_TEXT_VALUE = "RC8221"
        private const val RC8221V2_TEXT_VALUE = "RC8221V2"
        private const val OC810_TEXT_VALUE = "OC810"
        private const val OC821_TEXT_VALUE = "OC821"
        private const val OC835V5_TEXT_VALUE = "OC835V5"
        private const val SCE2R0_29_TEXT_VALUE = "SCE2R0-29"
        private const val SCD1R0_29_TEXT_VALUE = "SCD1R0-29"
        private const val SCD2R0_29_TEXT_VALUE = "SCD2R0-29"
        private const val SCH2R0_29_TEXT_VALUE = "SCH2R0-29"
        private const val SCB1R0_29_TEXT_VALUE = "SCB1R0-29"
        private const val UNKNOWN_TEXT_VALUE = "unknown"

        /**
         * Built once when the companion object initializes, and wrapped as unmodifiable so later
         * code cannot add or remove entries.
         */
        private val cameraModel: Map<String, CameraModel> = Collections.unmodifiableMap(initializeStateMapping())

        private fun initializeStateMapping(): Map<String, CameraModel> {
            val mapping = HashMap<String, CameraModel>()

            mapping[RC8021_TEXT_VALUE] = RC8021
            mapping[RCM811LS_TEXT_VALUE] = RCM811LS
            mapping[RC8221_TEXT_VALUE] = RC8221
            mapping[RC8221V2_TEXT_VALUE] = RC8221V2
            mapping[OC810_TEXT_VALUE] = OC810
            mapping[OC821_TEXT_VALUE] = OC821
            mapping[OC835V5_TEXT_VALUE] = OC835V5
            mapping[SCD1R0_29_TEXT_VALUE] = SCD1R0_29
            mapping[SCD2R0_29_TEXT_VALUE] = SCD2R0_29
            mapping[SCE2R0_29_TEXT_VALUE] = SCE2R0_29
            mapping[SCH2R0_29_TEXT_VALUE] = SCH2R0_29
            mapping[SCB1R0_29_TEXT_VALUE] = SCB1R0_29

            return mapping
        }

        @JvmStatic
        fun resolveModel(cameraModel: String?): CameraModel {
            // The parameter shadows the map, hence the Companion qualifier. The containsKey check
            // keeps the !! on the next line from throwing. Matching is exact, so "SCE2R0_29" with
            // an underscore gives UNKNOWN.
            return if (StringUtils.isNotEmpty(cameraModel) && Companion.cameraModel.containsKey(cameraModel)) {
                Companion.cameraModel[cameraModel]!!
            } else UNKNOWN

        }
    }
}
