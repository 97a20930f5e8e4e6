/*
 * Holds a set of on/off service flags plus one numeric media storage limit as a DataModel, built
 * with 0L passed to the DataModel constructor. copy, equals, hashCode and toString each cover all
 * fourteen properties, and equals and hashCode also defer to DataModel. Every constructor
 * parameter has a default of false or 0, so an instance can be built with no arguments and then
 * filled in through the mutable properties.
 */
package com.pelrevel.android.pelrevel.database

import com.pelrevel.android.pelrevel.models.DataModel

class SubscriberServices(
    var isHomeConnect: Boolean = false,
    var isHomeAlert: Boolean = false,
    var isWeather: Boolean = false,
    var isFireAlarm: Boolean = false,
    var isMedicalAlarm: Boolean = false,
    var isProfessionalMonitoring: Boolean = false,
    var isMobileDevice: Boolean = false,
    var isCameraEnabled: Boolean = false,
    var isCameraAdvanced: Boolean = false,
    var isLightAutomation: Boolean = false,
    var isGsmbackup: Boolean = false,
    var isGsmprimary: Boolean = false,
    var isBurglaryAlarmService: Boolean = false,
    var isMediaStorageLimit: Long = 0
) : DataModel(0L) {
    /**
     * Builds a new instance from the current values; the unchecked cast means the caller's T must
     * be SubscriberServices or a supertype, or a ClassCastException is raised where the result is
     * used. Since every property is a Boolean or Long, changing the copy never affects the
     * original.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : DataModel> copy(): T {
        return SubscriberServices(
            isHomeConnect = isHomeConnect,
            isHomeAlert = isHomeAlert,
            isWeather = isWeather,
            isFireAlarm = isFireAlarm,
            isMedicalAlarm = isMedicalAlarm,
            isProfessionalMonitoring = isProfessionalMonitoring,
            isMobileDevice = isMobileDevice,
            isCameraEnabled = isCameraEnabled,
            isCameraAdvanced = isCameraAdvanced,
            isLightAutomation = isLightAutomation,
            isGsmbackup = isGsmbackup,
            isGsmprimary = isGsmprimary,
            isBurglaryAlarmService = isBurglaryAlarmService,
            isMediaStorageLimit = isMediaStorageLimit
        ) as T
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using "is" means an instance never equals an instance of
        // a subclass.
        if (other == null || javaClass != other.javaClass) return false
        // DataModel's own equality must also hold before the fourteen properties are compared.
        if (!super.equals(other)) return false

        other as SubscriberServices

        if (isHomeConnect != other.isHomeConnect) return false
        if (isHomeAlert != other.isHomeAlert) return false
        if (isWeather != other.isWeather) return false
        if (isFireAlarm != other.isFireAlarm) return false
        if (isMedicalAlarm != other.isMedicalAlarm) return false
        if (isProfessionalMonitoring != other.isProfessionalMonitoring) return false
        if (isMobileDevice != other.isMobileDevice) return false
        if (isCameraEnabled != other.isCameraEnabled) return false
        if (isCameraAdvanced != other.isCameraAdvanced) return false
        if (isLightAutomation != other.isLightAutomation) return false
        if (isGsmbackup != other.isGsmbackup) return false
        if (isGsmprimary != other.isGsmprimary) return false
        if (isBurglaryAlarmService != other.isBurglaryAlarmService) return false
        if (isMediaStorageLimit != other.isMediaStorageLimit) return false

        return true
    }

    /**
     * Starts from DataModel's hash so it stays consistent with equals, then folds in each flag as
     * 1 or 0 with the usual multiplier 31, wrapping on Int overflow; with every flag false and a
     * limit of 0, the result is DataModel's hash times 31 to the fourteenth power, wrapped.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (if (isHomeConnect) 1 else 0)
        result = 31 * result + (if (isHomeAlert) 1 else 0)
        result = 31 * result + (if (isWeather) 1 else 0)
        result = 31 * result + (if (isFireAlarm) 1 else 0)
        result = 31 * result + (if (isMedicalAlarm) 1 else 0)
        result = 31 * result + (if (isProfessionalMonitoring) 1 else 0)
        result = 31 * result + (if (isMobileDevice) 1 else 0)
        result = 31 * result + (if (isCameraEnabled) 1 else 0)
        result = 31 * result + (if (isCameraAdvanced) 1 else 0)
        result = 31 * result + (if (isLightAutomation) 1 else 0)
        result = 31 * result + (if (isGsmbackup) 1 else 0)
        result = 31 * result + (if (isGsmprimary) 1 else 0)
        result = 31 * result + (if (isBurglaryAlarmService) 1 else 0)
        result = 31 * result + isMediaStorageLimit.hashCode()
        return result
    }


    /**
     * Lists only this class's fourteen properties and nothing from DataModel.
     */
    override fun toString(): String {
        return "SubscriberServices(" +
            "isHomeConnect=$isHomeConnect" +
            ", isHomeAlert=$isHomeAlert" +
            ", isWeather=$isWeather" +
            ", isFireAlarm=$isFireAlarm" +
            ", isMedicalAlarm=$isMedicalAlarm" +
            ", isProfessionalMonitoring=$isProfessionalMonitoring" +
            ", isMobileDevice=$isMobileDevice" +
            ", isCameraEnabled=$isCameraEnabled" +
            ", isCameraAdvanced=$isCameraAdvanced" +
            ", isLightAutomation=$isLightAutomation" +
            ", isGsmbackup=$isGsmbackup" +
            ", isGsmprimary=$isGsmprimary" +
            ", isBurglaryAlarmService=$isBurglaryAlarmService" +
            ", isMediaStorageLimit=$isMediaStorageLimit)"
    }
}
