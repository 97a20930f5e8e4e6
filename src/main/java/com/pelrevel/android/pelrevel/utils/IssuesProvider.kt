/*
 * Gathers everything the app should show as a problem into one list: devices and sensors whose
 * health is WARNING or ERROR, plus two built Issue entries for camera media storage and a
 * disconnected phone line. Two ApplicationStateManager checks steer the work. Subscriber activity
 * decides whether controllable devices are queried. The V3-or-higher check picks between base
 * stations and grid controllers, both for the device list and for the phone-line issue. The result
 * mixes several types, hence List<Any>.
 */
package com.pelrevel.android.pelrevel.utils

import android.util.Log
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoService
import com.pelrevel.android.pelrevel.dagger.providers.GridControllerProvider
import com.pelrevel.android.pelrevel.dagger.providers.GsmStatusProvider
import com.pelrevel.android.pelrevel.dagger.providers.MediaStorageInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.Base
import com.pelrevel.android.pelrevel.models.GridController
import com.pelrevel.android.pelrevel.models.Issue
import com.pelrevel.android.pelrevel.models.ModelUtils
import com.pelrevel.phone.R
import javax.inject.Inject

/**
 * Provider for any devices which have issues.
 */
class IssuesProvider {

    companion object

    /**
     * Filled by the init block; reading any of these lateinit fields before that throws
     * UninitializedPropertyAccessException. baseProvider and gridControllerProvider serve only the
     * phone-line lookup; device lists come from deviceInfoService's own providers.
     */
    @Inject lateinit var baseProvider: BaseProvider
    @Inject lateinit var deviceInfoService: DeviceInfoService
    @Inject lateinit var gridControllerProvider: GridControllerProvider
    @Inject lateinit var gsmStatusProvider: GsmStatusProvider
    @Inject lateinit var mediaStorageInfoProvider: MediaStorageInfoProvider
    @Inject lateinit var sensorProvider: SensorProvider
    @Inject lateinit var systemStatusProvider: SystemStatusProvider

    init {
        // Must run before any method reads the @Inject fields, since Dagger fills them here rather
        // than through the constructor.
        PelreVelApplication.getAppComponent().inject(this)
    }

    /**
     * Order of the result: the storage issue, then the phone-line issue (each only if built), then
     * unhealthy devices, then unhealthy sensors. Nothing removes duplicates across providers.
     */
    fun collectIssues(): List<Any> {
        val issues = mutableListOf<Any>()

        // Add sensors
        val sensors = sensorProvider.getAllSensors().filter {
            // Sensors are filtered first but appended after the device issues, so they end up at
            // the tail of the result.
            it.health == DeviceInfo.Health.WARNING || it.health == DeviceInfo.Health.ERROR
        }

        val deviceIssues = mutableListOf<ProvidesDeviceHealth>()

        // Toggles, unknown devices, thermostats and barriers are checked only while the subscriber
        // is active; cameras, keypads and the quarizoProvider list are checked regardless.
        if(ApplicationStateManager.getInstance().isSubscriberActive()) {
            // Add controllables
            deviceIssues.addAll(deviceInfoService.haToggleDeviceProvider.findAll() as List<ProvidesDeviceHealth>)
            deviceIssues.addAll(deviceInfoService.unknownProvider.findAll() as List<ProvidesDeviceHealth>)
            deviceIssues.addAll(deviceInfoService.thermostatProvider.findAll() as List<ProvidesDeviceHealth>)
            deviceIssues.addAll(deviceInfoService.barrierProvider.findAll() as List<ProvidesDeviceHealth>)
        }

        // Add cameras
        deviceIssues.addAll(deviceInfoService.cameraProvider.findAllProcessed())

        // Exactly one controller source is included: grid controllers below V3, base stations from
        // V3 up.
        if (!ApplicationStateManager.getInstance().isV3OrHigher()) {
            deviceIssues.addAll(deviceInfoService.gridControllerProvider.findAll() as List<ProvidesDeviceHealth>)
        } else {
            // Add controllers/base stations
            deviceIssues.addAll(deviceInfoService.baseProvider.findAll())
        }

        deviceIssues.addAll(deviceInfoService.keypadProvider.findAll() as List<ProvidesDeviceHealth>)
        deviceIssues.addAll(deviceInfoService.quarizoProvider.findAll() as List<ProvidesDeviceHealth>)

        issues.addAll(deviceIssues.filter {
            it.health == DeviceInfo.Health.WARNING || it.health == DeviceInfo.Health.ERROR
        })

        // add Sensors
        issues.addAll(sensors)

        /**
         * Check media storage.
         */
        val cameraStorageIssue: Issue? = {
            if (ApplicationStateManager.getInstance().isV3OrHigher() || mediaStorageInfoProvider.storageStatus != MediaStorageInfoProvider.CameraStorageStatus.NORMAL) {
                // This branch always runs on V3-or-higher systems, and on older ones only when the
                // storage status is not NORMAL.
                val storageUsedPercent: Int = mediaStorageInfoProvider.usagePercent.toInt()

                // Only 90 and above produces a message. Each value from 90 to 100 has its own
                // string, anything over 100 reuses the 100 percent string, and below 90 gives 0,
                // which the text > 0 check turns into no issue. For example, 89 gives 0 and then
                // null, while 103 gives hundred_percent_full.
                val text = when (storageUsedPercent) {
                    90 -> {R.string.ninety_percent_full}
                    91 -> {R.string.ninety_one_percent_full}
                    92 -> {R.string.ninety_two_percent_full}
                    93 -> {R.string.ninety_three_percent_full}
                    94 -> {R.string.ninety_four_percent_full}
                    95 -> {R.string.ninety_five_percent_full}
                    96 -> {R.string.ninety_six_percent_full}
                    97 -> {R.string.ninety_seven_percent_full}
                    98 -> {R.string.ninety_eight_percent_full}
                    99 -> {R.string.ninety_nine_percent_full}
                    100 -> {R.string.hundred_percent_full}
                    else -> {
                        if(storageUsedPercent > 100) {
                            R.string.hundred_percent_full
                        } else {
                            0
                        }
                    }
                }

                if(text > 0) {
                    val mediaStorage = ModelUtils.getAppString(PelreVelApplication.Companion, R.string.media_storage,
                            "PelreVelApplication.ge\u2026g(R.string.media_storage)")
                    // The icon follows the storage status, not the percentage. FULL is red,
                    // WARNING is yellow, and any other status, including NORMAL on a V3 system at
                    // 95 percent, gets the arrow icon.
                    val drawableId = when (mediaStorageInfoProvider.storageStatus) {
                        MediaStorageInfoProvider.CameraStorageStatus.FULL -> {
                            R.drawable.ic_camera_storage_red
                        }
                        MediaStorageInfoProvider.CameraStorageStatus.WARNING -> {
                            R.drawable.ic_camera_storage_yellow
                        }
                        else -> {
                            R.drawable.ic_camera_storage_arrow
                        }
                    }
                    Issue(mediaStorage, text, drawableId, DeviceType.CAMERA)
                } else null
            } else {
                null
            }
        }.invoke()

        /**
         * Check phone/GSM line for failure.
         */
        val phoneLineIssue: Issue? = {
            if (systemStatusProvider.find().isPhoneDisconnected) {
                // The issue takes its id and troubled, tampered and jammed flags from the first
                // base (V3 and up) or the first grid controller (below V3), with a matching
                // DeviceType.
                if (ApplicationStateManager.getInstance().isV3OrHigher()) {
                    val controller: Base? = baseProvider.findFirstBase()
                    if (controller != null) {
                        Issue(controller.id, ModelUtils.getAppString(PelreVelApplication.Companion, R.string.phone_line, "PelreVelApplication.ge\u2026ring(R.string.phone_line)"), R.string.offline, R.drawable.ic_phonelinelost, 0, DeviceType.BASE,
                                controller.isTroubled, controller.isTampered, controller.isJammed)
                    } else {
                        if(Logging.LOG_LEVEL <= Log.ERROR) {
                            Logging.log("Failed to create GSM phoneline issue for BASE")
                        }
                        // With no base or controller there is no device to attach the issue to, so
                        // a disconnected phone line goes unreported.
                        null
                    }
                } else {
                    val controller: GridController? = gridControllerProvider.findFirstController()
                    if (controller != null) {
                        Issue(controller.id, ModelUtils.getAppString(PelreVelApplication.Companion, R.string.phone_line, "PelreVelApplication.ge\u2026ring(R.string.phone_line)"), R.string.offline, R.drawable.ic_phonelinelost, 0, DeviceType.CONTROLLER,
                                controller.isTroubled, controller.isTampered, controller.isJammed)
                    } else {
                        if(Logging.LOG_LEVEL >= Log.ERROR) {
                            Logging.log("Failed to create GSM phoneline issue for CONTROLLER")
                        }
                        null
                    }
                }
            } else {
                null
            }
        }.invoke()

        // listOfNotNull drops whichever built issues are null, so with no storage or phone problem
        // only the filtered devices and sensors remain.
        return listOfNotNull(cameraStorageIssue, phoneLineIssue) + issues
    }
}
