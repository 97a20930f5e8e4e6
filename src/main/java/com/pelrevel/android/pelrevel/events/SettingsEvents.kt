/*
 * Declares event types as nested classes under a single holder class. Types that carry a payload
 * are mostly data classes, so two instances with equal fields compare equal. The payload-free
 * types and SettingsDetailShownEvent compare by identity instead.
 */
package com.pelrevel.android.pelrevel.events

import com.pelderix.core.authentikate.models.MFAOption
import com.pelderix.core.authentikate.models.TrustedDevices
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.models.Alert

/**
 * The private constructor means SettingsEvents itself can never be instantiated. The nested
 * classes are not inner, so each one is built without an outer instance, for example
 * SettingsEvents.AddAlertEvent().
 */
class SettingsEvents private constructor() {
    class CloseSettingsEvent
    class EditMFASuccessEventOnTablet
    data class EditTrustedDeviceEvent(val device: TrustedDevices.Device, val position: Int)
    class TrustedDevicesEntityEvent
    class ChangeMyProfileUsernameEvent
    class ChangeMyProfilePasswordEvent
    class ChangeMyProfileSecurityQuestionsEvent
    class MyProfileMFAVerifiedMethodsEvent
    class RenameTrustedDeviceEvent
    data class SelectedAlertEvent(val alert: Alert)
    class AddAlertEvent
    data class AlertDeleteStartedEvent(val alertId: Long)
    data class AlertDeleteFailedEvent(val alertId: Long)
    data class MFAEditMethodEvent(val method: MFAOption, val isLastMethod: Boolean, val position: Int)
    data class CategoryChangeRequestEvent(val category: String)
    /**
     * When subType is omitted it defaults to 0, so DeviceSelectedEvent(3, type) equals
     * DeviceSelectedEvent(3, type, 0).
     */
    data class DeviceSelectedEvent(val id: Int, val deviceType: String, val subType: Int = 0)
    /**
     * This is a plain class, not a data class. Two events with the same id and deviceType are
     * therefore not equal, and their default toString omits both fields.
     */
    class SettingsDetailShownEvent(val id: Long, val deviceType: DeviceType)
    data class LocationSwitchRequestEvent(val ian: Long)
    class MasterSettingsChangedEvent
    class BiometricAboutPageEvent
    data class BaseNetworkSwitchingEvent(val isSwitching: Boolean)
    class RemoveMasterEvent
    class RemoveDetailsEvent
    class OnRemoveLocationEvent
    class CameraMediaStorageSelectedEvent
    data class CameraSelectedEvent(val id: Long)
    data class SystemSettingChangedEvent(val key: String)
    data class UserSelectedEvent(val id: Long)
}
