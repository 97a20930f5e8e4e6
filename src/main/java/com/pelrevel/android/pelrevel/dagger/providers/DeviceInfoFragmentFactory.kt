/*
 * Builds the detail screen fragment for a device picked by its database id and type.
 * createFragment branches on DeviceType, and for home automation devices further on the
 * HADeviceTypeEnum looked up from deviceDetailType. Each branch creates one fragment class and
 * attaches the id under the argument key that fragment reads. After the branch, every created
 * fragment also gets the device type and the id under common keys. Cameras are checked against the
 * injected CameraProvider first, so an unknown camera id yields no fragment, and types with no
 * branch also yield null, which callers must handle.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BaseV4DetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.ChimeSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HABarrierDeviceDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HALightDeviceDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HALockDeviceDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HAUnknownDeviceDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.ThermostatDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.SensorDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.v2controller.V2ControllerDetailsFragment
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.keypad.KeypadDetailsFragment
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4DetailsFragment
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.ha.HADeviceTypeEnum
import com.pelrevel.android.pelrevel.repeater.RepeaterDetailsFragment

import javax.inject.Inject

/**
 * Gets its cameraProvider from the application component, injected once in init and again on every
 * createFragment call.
 */
class DeviceInfoFragmentFactory {
    @Inject
    lateinit var cameraProvider: CameraProvider

    init {
        PelreVelApplication.getAppComponent().inject(this)
    }

    /**
     * deviceDetailType is read only for HADEVICE; a null deviceType falls to the else branch and
     * returns null.
     */
    fun createFragment(
        deviceDatabaseId: Long,
        deviceType: DeviceType?,
        deviceDetailType: Int
    ): Fragment? {
        // to make sure we have the container...
        PelreVelApplication.getAppComponent().inject(this)

        var detailsFragment: Fragment? = null
        when (deviceType) {
            DeviceType.CAMERA -> {
                // verify if provided id exists in the database of cameras...
                val camera = cameraProvider.findById(deviceDatabaseId)
                if (camera != null) {
                    detailsFragment = CameraDetailsFragment().apply {
                        arguments = bundleOf(
                            "cameraId" to deviceDatabaseId,
                        )
                    }
                }
            }
            // Unlike CAMERA, the hub id is passed on without checking the camera provider.
            DeviceType.CAMERA_HUB -> {
                detailsFragment = ChimeSettingsFragment().apply {
                    arguments = bundleOf(
                        "cameraId" to deviceDatabaseId,
                    )

                }
            }
            // The system generation decides both the fragment class and the argument key: V4
            // systems get KeypadV4DetailsFragment with keypad.v4.device.id, others get
            // KeypadDetailsFragment with id.
            DeviceType.KEYPAD -> if (ApplicationStateManager.getSharedInstance().isV4System) {
                detailsFragment = KeypadV4DetailsFragment().apply {
                    arguments = Bundle().apply {
                        putLong(
                            "keypad.v4.device.id",
                            deviceDatabaseId
                        )
                    }
                }
            } else {
                detailsFragment = KeypadDetailsFragment().apply {
                    arguments = Bundle().apply {
                        putLong(
                            "id",
                            deviceDatabaseId
                        )
                    }
                }
            }
            // Repeater, controller and sensor fragments all receive the id under the plain id key.
            DeviceType.REPEATER -> {
                detailsFragment = RepeaterDetailsFragment().apply {
                    arguments = Bundle().apply {
                        putLong(
                            "id",
                            deviceDatabaseId
                        )
                    }
                }
            }
            // The base fragment receives its id under deviceId rather than id.
            DeviceType.BASE -> {
                detailsFragment = BaseV4DetailsFragment().apply {
                    arguments = Bundle().apply {
                        putLong(
                            "deviceId",
                            deviceDatabaseId
                        )
                    }
                }
            }
            DeviceType.CONTROLLER -> {
                detailsFragment = V2ControllerDetailsFragment().apply {
                    arguments = Bundle().apply {
                        putLong(
                            "id",
                            deviceDatabaseId
                        )
                    }
                }
            }
            DeviceType.SENSOR -> {
                detailsFragment = SensorDetailsFragment().apply {
                    arguments = Bundle().apply {
                        putLong(
                            "id",
                            deviceDatabaseId
                        )
                    }
                }
            }
            DeviceType.HADEVICE -> {
                // Dimmer, switch and light bulb share one light fragment; any HADeviceTypeEnum
                // value not listed below leaves the result null.
                val deviceTypeEnum = HADeviceTypeEnum.getById(deviceDetailType)
                when (deviceTypeEnum) {
                    HADeviceTypeEnum.DIMMER, HADeviceTypeEnum.SWITCH, HADeviceTypeEnum.LIGHT_BULB -> {
                        detailsFragment = HALightDeviceDetailsFragment().apply {
                            arguments = bundleOf(
                                "id" to deviceDatabaseId,
                            )
                        }
                    }
                    HADeviceTypeEnum.LOCK -> {
                        detailsFragment = HALockDeviceDetailsFragment().apply {
                            arguments = bundleOf(
                                "id" to deviceDatabaseId,
                            )
                        }
                    }
                    HADeviceTypeEnum.THERMOSTAT -> {
                        detailsFragment = ThermostatDetailsFragment().apply {
                            arguments = bundleOf(
                                "id" to deviceDatabaseId,
                            )
                        }
                    }
                    HADeviceTypeEnum.BARRIER -> {
                        detailsFragment = HABarrierDeviceDetailsFragment().apply {
                            arguments = bundleOf(
                                "id" to deviceDatabaseId,
                            )
                        }
                    }
                    HADeviceTypeEnum.UNKNOWN -> {
                        detailsFragment = HAUnknownDeviceDetailsFragment().apply {
                            arguments = bundleOf(
                                "id" to deviceDatabaseId,
                            )
                        }
                    }
                    else -> {
                    }
                }

            }
            else -> {
            }
        }
        // Runs only when a fragment was created, adding to the arguments every branch set. The id
        // is stored as a Serializable Long, replacing the long put under id earlier with the same
        // value, and fragments that used cameraId, keypad.v4.device.id or deviceId get id as an
        // extra key.
        detailsFragment?.arguments?.run {
            putSerializable("deviceType", deviceType)
            putSerializable("id", deviceDatabaseId)
        }
        // Null when no branch matched, the HA type was not listed or the camera was not found.
        return detailsFragment
    }
}
