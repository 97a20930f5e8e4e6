/*
 * Declares one interface whose members are all abstract overloads of inject, each taking a single
 * argument and returning nothing. Since no method returns a value, any work done by an
 * implementation can only show up on the object passed in. Which overload a call reaches is fixed
 * at compile time from the static type of the argument, so the parameter types listed here are the
 * complete set of types a caller can hand over. The interface holds no state and its methods
 * impose no call order on one another; they share only the name inject.
 */
package com.pelrevel.android.pelrevel.dagger.component

import com.pelrevel.android.pelrevel.cellular.fragments.BaseDeviceListFragment
import com.pelrevel.android.pelrevel.cellular.fragments.CellularUserFragment
import com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoFragmentFactory
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.SensorsIssuesDialogFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.courtesycontacts.CourtesyContactsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.emergencycontacts.EmergencyContactsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation.DispatchInformationFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation.LocationDetailFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.BaseDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AddBaseHubWirelessFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AdvancedSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AudioSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BaseV4DetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BluetoothScanFindingFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BluetoothTryAgainFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.CellularWifiSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.ProductInfoSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.WifiNetworkDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraAudioSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraFacialRecognitionSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraGeneralSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraImageSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraMotionSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraPowerAndWifiSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraThirdPartyIntegrationSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraVideoStorageSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraWifiSignalFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.ChimeSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.ChimeWifiSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.DoorbellRingSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HABarrierDeviceDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HADeviceDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.SensorDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings.BatteryInformationFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings.WifiConfigFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.ConsoleSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemSettingsV2Fragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemTestingFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.TroubleSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.v2controller.V2ControllerDetailsFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraByMacDialogFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraMacAddressFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraRc8221MacAddressProgressFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertNameAlertFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertOverviewFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertTriggerCategoryFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertTriggerSensorFragment
import com.pelrevel.android.pelrevel.fragments.Alert.MotionAlertTimeFrameFragment
import com.pelrevel.android.pelrevel.fragments.AlertsMasterFragment
import com.pelrevel.android.pelrevel.fragments.ArmStateStatusFragment
import com.pelrevel.android.pelrevel.fragments.BaseSystemSetupEthernetFirstInstructionFragment
import com.pelrevel.android.pelrevel.fragments.BaseWifiSettingsFragment
import com.pelrevel.android.pelrevel.fragments.CamerasMasterFragment
import com.pelrevel.android.pelrevel.fragments.ChimeEditWifiFragment
import com.pelrevel.android.pelrevel.fragments.CongratsFragment
import com.pelrevel.android.pelrevel.fragments.DeleteDeviceProgressDialogFragment
import com.pelrevel.android.pelrevel.fragments.DeviceSetupVideoFragment
import com.pelrevel.android.pelrevel.fragments.DisarmUserVerificationFragment
import com.pelrevel.android.pelrevel.fragments.ExitDelayUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.FeedbackFragment
import com.pelrevel.android.pelrevel.fragments.LocationsMasterFragment
import com.pelrevel.android.pelrevel.fragments.MediaMarqueeFragment
import com.pelrevel.android.pelrevel.fragments.MediaPageFragment
import com.pelrevel.android.pelrevel.fragments.MonitoringPasscodeFragment
import com.pelrevel.android.pelrevel.fragments.MonitoringTestModeFragment
import com.pelrevel.android.pelrevel.fragments.MyProfileDetailsFragment
import com.pelrevel.android.pelrevel.fragments.NativeVideoPlayerFragment
import com.pelrevel.android.pelrevel.fragments.NotMonitoredDialogFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.AddNotificationMethodsFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.ChangeMasterCodeFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.ChangePasswordFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.MasterCodeFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.MonitoringAddressCSZFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.MonitoringAddressIntersectionFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.NameStepFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardMonitoringPasscodeFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardSecurityQuestionFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardUsersFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.PrimaryEmergencyContactFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.SecondaryEmergencyContactFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.SystemSetupSensorPairDialogFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.TermsAndConditionsFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.door_window_sensor.SystemSetupDoorSensorPairDialogFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor.SystemSetupFloodTemperatureSelectionFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor.SystemSetupFloodTemperatureSetupFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserFormDialogFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserFormFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserListFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SetupOrRemoveKeypadFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadNameFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadPairDialogFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadPlacementFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadSetupFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor.SystemSetupMotionSensorNameFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor.SystemSetupMotionSensorPlacingFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor.SystemSetupMotionSensorSetupFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector.SystemSetupSmokeDetectorPlacementFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector.SystemSetupSmokeDetectorTestFragment
import com.pelrevel.android.pelrevel.fragments.QueryEventsFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionCameraNotifyFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionDimmerLevelFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionThermostatSetpointFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionUsersFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleEventDeviceListFragment
import com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionCameraActionFragment
import com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionCameraFragment
import com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionHaDeviceStateFragment
import com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionSystemFragment
import com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionThermostatFanModeFragment
import com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionThermostatModeFragment
import com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionTypeFragment
import com.pelrevel.android.pelrevel.fragments.Rules.events.SelectRuleEventDeviceStateFragment
import com.pelrevel.android.pelrevel.fragments.Rules.events.SelectRuleEventSystemFragment
import com.pelrevel.android.pelrevel.fragments.Rules.preconditions.SelectRulePreconditionDeviceStateFragment
import com.pelrevel.android.pelrevel.fragments.Rules.preconditions.SelectRulePreconditionSystemFragment
import com.pelrevel.android.pelrevel.fragments.RulesMasterFragment
import com.pelrevel.android.pelrevel.fragments.SetupOrRemoveSensorFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupBaseChooseConnectionFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupChooseSystemFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupConfigureBaseFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupWifiStepOneFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupWifiStepTwoFragment
import com.pelrevel.android.pelrevel.fragments.ThumbnailsFragment
import com.pelrevel.android.pelrevel.fragments.TroubleSoundsFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.UsersMasterFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFirmwareUpgradeProgressFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellNameFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellQRCodeFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellSaveConfigFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellSetMotionTypeFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellSetMotionWindowFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellWirelessFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellWirelessSelectionFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.CameraChooseNetworkFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetChangeSwitchDoorbellFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetClipItBackDoorbellFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetUnClipDoorbellFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupDoorSensorInstructionTwoFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupDoorWindowSensorInstructionThreeFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupNameYourSensorFragment
import com.pelrevel.android.pelrevel.fragments.WeatherFragment
import com.pelrevel.android.pelrevel.fragments.ZoomableImageFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.BaseSaveConfigProgressFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubFirmwareFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubNameYourHubFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubSaveConfigProgressFragment
import com.pelrevel.android.pelrevel.quarizo.add.QuarizoAddDialogFragment
import com.pelrevel.android.pelrevel.keypad.KeypadDetailsFragment
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4AdvancedSettingsFragment
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4AudioSettingsFragment
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4DetailsFragment
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4LightSettingsFragment
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4PowerSettingsFragment
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4ProductInformationFragment
import com.pelrevel.android.pelrevel.repeater.RepeaterDetailsFragment
import com.pelrevel.android.pelrevel.user.UserDetailsFragment
import com.pelrevel.android.pelrevel.user.add.UserAddDialogFragment

/**
 * No annotation or supertype appears on the interface, so nothing ties the members together beyond
 * the shared name. A call such as component.inject(this) is resolved by Kotlin's overload rules
 * against the compile-time type of this. Kotlin picks the most specific parameter type that
 * accepts the argument, and declaration order plays no part.
 */
interface FragmentComponent {

    /**
     * The only overload whose parameter type comes from the dagger.providers package rather than a
     * fragments or feature package. Only its parameter type separates it from the others.
     * Declaring a second inject with an already-listed parameter type would be a
     * conflicting-overloads compile error.
     */
    fun inject(factory: DeviceInfoFragmentFactory)

    /**
     * These two take types from cellular.fragments. A subclass of BaseDeviceListFragment with no
     * overload of its own can still call inject(this), and the call binds to the
     * BaseDeviceListFragment entry. If a dedicated overload is added later, such calls rebind to
     * it silently, with no edit at the call site.
     */
    fun inject(fragment: BaseDeviceListFragment)
    fun inject(fragment: CellularUserFragment)

    /**
     * Every parameter type is non-nullable, so a Kotlin caller holding a nullable reference must
     * unwrap it before calling any inject overload. Each overload also needs its matching import
     * above; removing the import while keeping the overload fails compilation.
     */
    fun inject(fragment: NativeVideoPlayerFragment)

    /**
     * Three overloads for types from the top-level fragments package that share a
     * SystemSetup-style prefix. Their order here means nothing, since resolution ignores
     * declaration order.
     */
    fun inject(fragment: BaseSystemSetupEthernetFirstInstructionFragment)
    fun inject(fragment: SystemSetupConfigureBaseFragment)
    fun inject(fragment: SystemSetupBaseChooseConnectionFragment)

    /**
     * Suppose either SystemSetupWifiStep type were a subclass of BaseWifiSettingsFragment and lost
     * its own overload. Its inject(this) calls would then fall back to this entry rather than fail
     * to compile.
     */
    fun inject(fragment: BaseWifiSettingsFragment)
    fun inject(fragment: SystemSetupWifiStepOneFragment)
    fun inject(fragment: SystemSetupWifiStepTwoFragment)

    fun inject(fragment: WeatherFragment)

    fun inject(fragment: CamerasMasterFragment)

    /**
     * Two of these chime types are imported from dashboard.tablet.fragments.camera, and
     * ChimeEditWifiFragment comes from the top-level fragments package. Grouping them by blank
     * lines has no effect on which overload a call selects.
     */
    fun inject(fragment: ChimeSettingsFragment)
    fun inject(fragment: ChimeWifiSettingsFragment)
    fun inject(fragment: ChimeEditWifiFragment)


    /**
     * Seven alert overloads follow: six for types from the fragments.Alert package and one for
     * AlertsMasterFragment from the top-level fragments package.
     */
    fun inject(fragment: AlertTriggerCategoryFragment)
    fun inject(fragment: MotionAlertTimeFrameFragment)
    fun inject(fragment: AlertNameAlertFragment)
    fun inject(fragment: AlertFragment)
    fun inject(fragment: AlertsMasterFragment)
    fun inject(fragment: AlertTriggerSensorFragment)
    fun inject(fragment: AlertOverviewFragment)

    /**
     * From here to the next blank line the overloads mix types from many packages, including
     * Onboarding, VideoDoorbell, Rules, dashboard settings, system and baseV4. Each entry is
     * independent, so lines can be moved or regrouped without changing which overload any call
     * site reaches.
     */
    fun inject(fragment: SystemSetupChooseSystemFragment)
    fun inject(fragment: SystemSetupNameYourSensorFragment)
    fun inject(fragment: SetupOrRemoveSensorFragment)
    fun inject(fragment: MasterCodeFragment)
    fun inject(fragment: ChangeMasterCodeFragment)
    fun inject(fragment: ChangePasswordFragment)
    fun inject(fragment: ZoomableImageFragment)
    fun inject(fragment: NameStepFragment)
    fun inject(fragment: OnboardSecurityQuestionFragment)
    fun inject(fragment: SecondaryEmergencyContactFragment)
    fun inject(fragment: PrimaryEmergencyContactFragment)
    /**
     * This overload names its parameter topFragment, as do the ones for UsersMasterFragment and
     * RulesMasterFragment. Parameter names do not affect normal resolution. They matter only to a
     * caller passing the argument by name: inject(topFragment = x) considers just these three
     * overloads, and inject(fragment = x) considers all the others.
     */
    fun inject(topFragment: LocationsMasterFragment)
    fun inject(fragment: MonitoringPasscodeFragment)
    fun inject(fragment: OnboardMonitoringPasscodeFragment)
    fun inject(fragment: DisarmUserVerificationFragment)
    fun inject(fragment: SystemSetupKeypadSetupFragment)
    fun inject(fragment: ArmStateStatusFragment)
    fun inject(fragment: CongratsFragment)
    fun inject(fragment: AddNotificationMethodsFragment)
    fun inject(fragment: OnboardUsersFragment)
    fun inject(topFragment: UsersMasterFragment)
    fun inject(fragment: TermsAndConditionsFragment)
    fun inject(fragment: SystemSetupMotionSensorPlacingFragment)
    fun inject(fragment: SystemSetupKeypadPlacementFragment)
    fun inject(fragment: SystemSetupKeypadNameFragment)
    /**
     * UsercodeVerificationFragment and ExitDelayUsercodeVerificationFragment each have their own
     * overload, so a call from either class binds to its own entry. If one of them lost its
     * overload, its calls would compile only if it subclasses another listed type, and would then
     * silently reach that type's overload.
     */
    fun inject(fragment: UsercodeVerificationFragment)
    fun inject(fragment: ExitDelayUsercodeVerificationFragment)
    fun inject(fragment: MonitoringAddressIntersectionFragment)
    fun inject(fragment: MonitoringAddressCSZFragment)
    /**
     * These two types, and SystemSetupNameYourSensorFragment above, are imported from the
     * VideoDoorbell package despite their sensor names. Moving any of them to another package
     * changes only its import line, not this overload.
     */
    fun inject(fragment: SystemSetupDoorSensorInstructionTwoFragment)
    fun inject(fragment: SystemSetupDoorWindowSensorInstructionThreeFragment)
    fun inject(fragment: SystemSetupMotionSensorNameFragment)
    fun inject(fragment: SystemSetupMotionSensorSetupFragment)
    fun inject(fragment: ThumbnailsFragment)
    fun inject(fragment: MyProfileDetailsFragment)
    /**
     * Twelve consecutive overloads, from here through CameraChooseNetworkFragment, all take types
     * from the VideoDoorbell package.
     */
    fun inject(fragment: ResetUnClipDoorbellFragment)
    fun inject(fragment: ResetClipItBackDoorbellFragment)
    fun inject(fragment: AddDoorbellWirelessFragment)
    fun inject(fragment: ResetChangeSwitchDoorbellFragment)
    fun inject(fragment: AddDoorbellQRCodeFragment)
    fun inject(fragment: AddDoorbellSetMotionWindowFragment)
    fun inject(fragment: AddDoorbellNameFragment)
    fun inject(fragment: AddDoorbellSaveConfigFragment)
    fun inject(fragment: AddDoorbellWirelessSelectionFragment)
    fun inject(fragment: AddDoorbellFirmwareUpgradeProgressFragment)
    fun inject(fragment: AddDoorbellSetMotionTypeFragment)
    fun inject(fragment: CameraChooseNetworkFragment)
    fun inject(fragment: TroubleSoundsFragment)
    fun inject(fragment: DeviceSetupVideoFragment)
    fun inject(fragment: MonitoringTestModeFragment)
    fun inject(fragment: NotMonitoredDialogFragment)
    fun inject(fragment: SetupOrRemoveKeypadFragment)
    fun inject(topFragment: RulesMasterFragment)
    /**
     * Eleven rule-action overloads follow. SelectRuleActionDimmerLevelFragment,
     * SelectRuleActionUsersFragment, SelectRuleActionCameraNotifyFragment and
     * SelectRuleActionThermostatSetpointFragment are imported from the Rules package itself. The
     * other seven come from Rules.actions, so moving a type between the two packages touches only
     * the imports.
     */
    fun inject(fragment: SelectRuleActionTypeFragment)
    fun inject(fragment: SelectRuleActionCameraFragment)
    fun inject(fragment: SelectRuleActionDimmerLevelFragment)
    fun inject(fragment: SelectRuleActionCameraActionFragment)
    fun inject(fragment: SelectRuleActionHaDeviceStateFragment)
    fun inject(fragment: SelectRuleActionUsersFragment)
    fun inject(fragment: SelectRuleActionSystemFragment)
    fun inject(fragment: SelectRuleActionCameraNotifyFragment)
    fun inject(fragment: SelectRuleActionThermostatModeFragment)
    fun inject(fragment: SelectRuleActionThermostatFanModeFragment)
    fun inject(fragment: SelectRuleActionThermostatSetpointFragment)
    /**
     * Rule events come next: SelectRuleEventDeviceListFragment from Rules, and the device-state
     * and system types from Rules.events. They are followed by two overloads for types from
     * Rules.preconditions.
     */
    fun inject(fragment: SelectRuleEventDeviceListFragment)
    fun inject(fragment: SelectRuleEventDeviceStateFragment)
    fun inject(fragment: SelectRuleEventSystemFragment)
    fun inject(fragment: SelectRulePreconditionSystemFragment)
    fun inject(fragment: SelectRulePreconditionDeviceStateFragment)
    fun inject(fragment: FeedbackFragment)
    fun inject(fragment: QueryEventsFragment)
    /**
     * From BatteryInformationFragment to WifiNetworkDetailsFragment, the types come from the
     * dashboard.tablet.fragments subpackages settings, system and baseV4, so the blank-line groups
     * do not follow package boundaries.
     */
    fun inject(fragment: BatteryInformationFragment)
    fun inject(fragment: WifiConfigFragment)
    fun inject(fragment: TroubleSettingsFragment)
    fun inject(fragment: ProductInfoSettingsFragment)
    fun inject(fragment: CellularWifiSettingsFragment)
    fun inject(fragment: WifiNetworkDetailsFragment)

    /**
     * AdvancedSettingsFragment and AudioSettingsFragment here are the baseV4 types. The keypad.v4
     * package has its own KeypadV4AdvancedSettingsFragment and KeypadV4AudioSettingsFragment with
     * separate overloads below. Importing another class with one of these simple names would clash
     * with the existing import and need an alias.
     */
    fun inject(fragment: AdvancedSettingsFragment)
    fun inject(fragment: AudioSettingsFragment)
    fun inject(fragment: V2ControllerDetailsFragment)
    fun inject(fragment: SystemTestingFragment)
    /**
     * BaseDetailsFragment comes from the base package and BaseV4DetailsFragment from baseV4.
     * Because each has its own overload, a call from either binds to its own entry, whatever
     * inheritance may exist between them.
     */
    fun inject(fragment: BaseDetailsFragment)
    fun inject(fragment: BaseV4DetailsFragment)
    fun inject(fragment: BluetoothTryAgainFragment)
    fun inject(fragment: BluetoothScanFindingFragment)
    fun inject(fragment: HADeviceDetailsFragment)
    fun inject(fragment: HABarrierDeviceDetailsFragment)
    fun inject(fragment: SystemSettingsFragment)
    fun inject(fragment: SystemSettingsV2Fragment)
    fun inject(fragment: ConsoleSettingsFragment)
    /**
     * Types whose names end in DialogFragment go through the same inject name as the rest; the
     * interface draws no line between dialog and non-dialog types.
     */
    fun inject(fragment: DeleteDeviceProgressDialogFragment)

    fun inject(fragment: MediaPageFragment)
    fun inject(fragment: MediaMarqueeFragment)

    /**
     * Three overloads for types from the account subpackages. LocationDetailFragment, from the
     * same monitoredlocation package as DispatchInformationFragment, is declared at the very end
     * of the interface, which does not affect resolution.
     */
    fun inject(fragment: EmergencyContactsFragment)
    fun inject(fragment: CourtesyContactsFragment)
    fun inject(fragment: DispatchInformationFragment)

    fun inject(fragment: AddCameraMacAddressFragment)
    fun inject(fragment: AddCameraRc8221MacAddressProgressFragment)
    fun inject(fragment: AddCameraByMacDialogFragment)

    /**
     * KeypadDetailsFragment comes from the keypad package, while the six KeypadV4 types below come
     * from keypad.v4. Each keeps its own overload, so calls from the newer types never reach this
     * one unless their own entry is removed and they subclass it.
     */
    fun inject(fragment: KeypadDetailsFragment)

    fun inject(fragment: QuarizoAddDialogFragment)

    /**
     * The two user types come from user and user.add, and RepeaterDetailsFragment from the
     * repeater package; each is a standalone overload with no group-wide behaviour.
     */
    fun inject(fragment: UserAddDialogFragment)
    fun inject(fragment: UserDetailsFragment)
    fun inject(fragment: RepeaterDetailsFragment)

    fun inject(fragment: AddBaseHubWirelessFragment)

    /**
     * SystemSetupKeypadPairDialogFragment is from Onboarding.keypad, like the keypad setup,
     * placement, name and setup-or-remove types declared earlier. Splitting them across the
     * interface has no effect on callers.
     */
    fun inject(fragment: SystemSetupKeypadPairDialogFragment)


    fun inject(fragment: KeypadV4DetailsFragment)
    fun inject(fragment: KeypadV4AdvancedSettingsFragment)
    fun inject(fragment: KeypadV4AudioSettingsFragment)
    fun inject(fragment: KeypadV4ProductInformationFragment)
    fun inject(fragment: KeypadV4LightSettingsFragment)
    fun inject(fragment: KeypadV4PowerSettingsFragment)

    /**
     * Eleven overloads for types from dashboard.tablet.fragments.camera follow.
     * CameraAudioSettingsFragment is a different type from the baseV4 AudioSettingsFragment above,
     * so each call reaches the overload matching its own class.
     */
    fun inject(fragment: CameraDetailsFragment)
    fun inject(fragment: CameraPowerAndWifiSettingsFragment)
    fun inject(fragment: CameraWifiSignalFragment)
    fun inject(fragment: CameraMotionSettingsFragment)
    fun inject(fragment: CameraImageSettingsFragment)
    fun inject(fragment: CameraAudioSettingsFragment)
    fun inject(fragment: DoorbellRingSettingsFragment)
    fun inject(fragment: CameraFacialRecognitionSettingsFragment)
    fun inject(fragment: CameraVideoStorageSettingsFragment)
    fun inject(fragment: CameraThirdPartyIntegrationSettingsFragment)
    fun inject(fragment: CameraGeneralSettingsFragment)

    /**
     * CameraMediaStorageFragment is imported from the camera.mediastorage subpackage rather than
     * camera.
     */
    fun inject(fragment: CameraMediaStorageFragment)

    /**
     * SensorDetailsFragment comes from the sensor subpackage, while SensorsIssuesDialogFragment is
     * imported directly from dashboard.tablet.fragments.
     */
    fun inject(fragment: SensorDetailsFragment)
    fun inject(fragment: SensorsIssuesDialogFragment)

    /**
     * Three overloads for types from Onboarding.keychain, one of them a dialog variant with its
     * own entry. A call from the dialog type binds here, not to the KeychainUserFormFragment
     * overload, even if one extends the other.
     */
    fun inject(fragment: KeychainUserFormDialogFragment)
    fun inject(fragment: KeychainUserFormFragment)
    fun inject(fragment: KeychainUserListFragment)
    /**
     * Onboarding sensor-pairing and sensor-specific setup types, from Onboarding and its
     * door_window_sensor, flood_temperature_sensor and smoke_detector subpackages.
     */
    fun inject(fragment: SystemSetupSensorPairDialogFragment)
    fun inject(fragment: SystemSetupDoorSensorPairDialogFragment)
    fun inject(fragment: SystemSetupFloodTemperatureSelectionFragment)
    fun inject(fragment: SystemSetupFloodTemperatureSetupFragment)
    fun inject(fragment: SystemSetupSmokeDetectorPlacementFragment)
    fun inject(fragment: SystemSetupSmokeDetectorTestFragment)
    /**
     * Three overloads for types from setup_smart_home_hub, which also provides
     * BaseSaveConfigProgressFragment below.
     */
    fun inject(fragment: SystemSetupSmartHomeHubFirmwareFragment)
    fun inject(fragment: SystemSetupSmartHomeHubNameYourHubFragment)
    fun inject(fragment: SystemSetupSmartHomeHubSaveConfigProgressFragment)
    /**
     * BaseSaveConfigProgressFragment and SystemSetupSmartHomeHubSaveConfigProgressFragment share a
     * package and each has an overload. If the hub type extended the base one, its inject(this)
     * calls would still bind to its own entry above. Code holding a reference typed only as
     * BaseSaveConfigProgressFragment binds here.
     */
    fun inject(fragment: BaseSaveConfigProgressFragment)
    /**
     * To support a new type, add a line like this one together with its import. A call site
     * passing that type then resolves to the new overload as the most specific match, even if an
     * overload for one of its supertypes already exists.
     */
    fun inject(fragment: LocationDetailFragment)
}
