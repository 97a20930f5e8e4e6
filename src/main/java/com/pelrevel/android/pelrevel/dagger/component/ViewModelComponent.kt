/*
 * Declares an interface made only of inject overloads, one per view model type, each taking the
 * instance and returning Unit. A caller gets no value back and keeps using the same object it
 * passed in. Kotlin picks the overload from the argument's declared type at compile time, so the
 * call site's static type decides which method an implementation receives. The interface keeps no
 * state and sets no order between calls. Unlike the activity interface, each parameter has its own
 * name, so a named argument such as inject(userAddViewModel = vm) also fixes the overload.
 */
package com.pelrevel.android.pelrevel.dagger.component

import com.pelrevel.android.pelrevel.dashboard.MediaStorageAlertViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.update.BaseUpdateViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AudioSettingsViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.delete.CameraDeleteViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageDeleteViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageReadViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.thirdparty.CameraThirdPartyViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.update.CameraUpdateViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.delete.SensorDeleteViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.update.SensorUpdateViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.SystemSettingsV2UpdateViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.SystemSettingsV3UpdateViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.TroubleSettingsV2UpdateViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.TroubleSettingsV3UpdateViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.v2controller.update.V2ControllerUpdateViewModel
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainDeleteViewModel
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainNewUserViewModel
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUpdateViewModel
import com.pelrevel.android.pelrevel.quarizo.delete.QuarizoDeleteViewModel
import com.pelrevel.android.pelrevel.quarizo.update.QuarizoUpdateViewModel
import com.pelrevel.android.pelrevel.keypad.delete.KeypadDeleteViewModel
import com.pelrevel.android.pelrevel.keypad.update.KeypadUpdateViewModel
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4DeleteViewModel
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4SettingsViewModel
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4UpdateViewModel
import com.pelrevel.android.pelrevel.models.BaseWifiSettingsUpdateViewModel
import com.pelrevel.android.pelrevel.models.LoginLocationSelectorViewModel
import com.pelrevel.android.pelrevel.models.OpenIssuesViewModel
import com.pelrevel.android.pelrevel.models.SystemSetupWiFiViewModel
import com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel
import com.pelrevel.android.pelrevel.repeater.delete.RepeaterDeleteViewModel
import com.pelrevel.android.pelrevel.repeater.update.RepeaterUpdateViewModel
import com.pelrevel.android.pelrevel.user.UserUpdateViewModel
import com.pelrevel.android.pelrevel.user.add.UserAddViewModel
import com.pelrevel.android.pelrevel.user.delete.UserDeleteViewModel

/**
 * An implementation must provide every overload below. Adding a view model type means a new
 * overload here. Removing one breaks any call site whose static type matches no remaining
 * parameter type.
 */
interface ViewModelComponent {

    fun inject(mediaStorageAlertViewModel: MediaStorageAlertViewModel)
    /**
     * A value whose declared type is BaseUpdateViewModel always resolves here, whatever subclass
     * object it holds at runtime. Reaching a more specific overload needs the more specific
     * declared type at the call site.
     */
    fun inject(baseUpdateViewModel: BaseUpdateViewModel)

    fun inject(audioSettingsViewModel: AudioSettingsViewModel)

    fun inject(cameraDeleteViewModel: CameraDeleteViewModel)
    fun inject(cameraMediaStorageDeleteViewModel: CameraMediaStorageDeleteViewModel)
    fun inject(cameraMediaStorageReadViewModel: CameraMediaStorageReadViewModel)
    fun inject(cameraThirdPartyViewModel: CameraThirdPartyViewModel)
    fun inject(cameraUpdateViewModel: CameraUpdateViewModel)

    fun inject(sensorDeleteViewModel: SensorDeleteViewModel)
    fun inject(sensorUpdateViewModel: SensorUpdateViewModel)

    fun inject(systemSettingsV2UpdateViewModel: SystemSettingsV2UpdateViewModel)
    fun inject(systemSettingsV3UpdateViewModel: SystemSettingsV3UpdateViewModel)
    fun inject(troubleSettingsV2UpdateViewModel: TroubleSettingsV2UpdateViewModel)
    fun inject(troubleSettingsV3UpdateViewModel: TroubleSettingsV3UpdateViewModel)

    fun inject(v2ControllerUpdateViewModel: V2ControllerUpdateViewModel)

    fun inject(keychainDeleteViewModel : KeychainDeleteViewModel)
    fun inject(keychainNewUserViewModel : KeychainNewUserViewModel)
    fun inject(keychainUpdateViewModel : KeychainUpdateViewModel)

    fun inject(quarizoDeleteViewModel: QuarizoDeleteViewModel)
    fun inject(quarizoUpdateViewModel: QuarizoUpdateViewModel)

    fun inject(keypadDeleteViewModel: KeypadDeleteViewModel)
    fun inject(keypadUpdateViewModel: KeypadUpdateViewModel)
    /**
     * The three KeypadV4 view models are separate parameter types from the keypad ones above. A
     * value declared with a V4 class therefore selects one of these overloads, never the older
     * keypad overloads.
     */
    fun inject(keypadV4DeleteViewModel: KeypadV4DeleteViewModel)
    fun inject(keypadV4SettingsViewModel: KeypadV4SettingsViewModel)
    fun inject(keypadV4UpdateViewModel: KeypadV4UpdateViewModel)

    fun inject(baseWifiSettingsUpdateViewModel: BaseWifiSettingsUpdateViewModel)

    fun inject(loginLocationSelectorViewModel: LoginLocationSelectorViewModel)
    fun inject(openIssuesViewModel: OpenIssuesViewModel)
    fun inject(systemSetupWiFiViewModel: SystemSetupWiFiViewModel)

    fun inject(addRuleViewModel: AddRuleViewModel)

    fun inject(repeaterDeleteViewModel: RepeaterDeleteViewModel)
    fun inject(repeaterUpdateViewModel: RepeaterUpdateViewModel)

    fun inject(userUpdateViewModel: UserUpdateViewModel)
    fun inject(userAddViewModel: UserAddViewModel)
    /**
     * Every overload shares the name inject but takes a different parameter type. Each declaration
     * therefore has its own JVM signature, and no two overloads clash.
     */
    fun inject(userDeleteViewModel: UserDeleteViewModel)
}
