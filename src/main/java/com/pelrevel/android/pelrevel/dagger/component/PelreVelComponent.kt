/*
 * Declares the single Dagger component that carries out members injection for the app. Dagger
 * generates an implementation of this interface, and each overload of that implementation fills
 * the @Inject members of an object the caller has already built, drawing bindings from
 * PelreVelModule. Every method takes exactly one target and returns nothing, and Kotlin picks the
 * overload from the static type of the argument at compile time, not from its runtime class.
 * Methods marked override are also declared by ActivityComponent, FragmentComponent or
 * ViewModelComponent, so code holding one of those narrower types can inject those targets. Any
 * @Singleton binding is created once per component instance and handed to every target injected
 * through that same instance.
 */
package com.pelrevel.android.pelrevel.dagger.component

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.AddCameraActivity
import com.pelrevel.android.pelrevel.activities.AddCameraTypeSelectionActivity
import com.pelrevel.android.pelrevel.activities.AddChimeRepeaterTypeSelectionActivity
import com.pelrevel.android.pelrevel.activities.AddDeviceProgressActivity
import com.pelrevel.android.pelrevel.activities.AddDeviceSelectActivity
import com.pelrevel.android.pelrevel.activities.AddEquipmentSelectionActivity
import com.pelrevel.android.pelrevel.activities.AddHaDeviceConfigureActivity
import com.pelrevel.android.pelrevel.activities.AddHaDeviceProgressActivity
import com.pelrevel.android.pelrevel.activities.AddRuleActivity
import com.pelrevel.android.pelrevel.activities.AddSensorProgressActivity
import com.pelrevel.android.pelrevel.activities.AddUserActivity
import com.pelrevel.android.pelrevel.activities.AlertWizardActivity
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.activities.BaseEditWifiController
import com.pelrevel.android.pelrevel.activities.ChangePasswordActivity
import com.pelrevel.android.pelrevel.activities.ContractSigningActivity
import com.pelrevel.android.pelrevel.activities.DeleteHaDeviceActivity
import com.pelrevel.android.pelrevel.activities.EditRuleActivity
import com.pelrevel.android.pelrevel.activities.GeneralExclusionActivity
import com.pelrevel.android.pelrevel.activities.LocationListActivity
import com.pelrevel.android.pelrevel.activities.LoginActivity
import com.pelrevel.android.pelrevel.activities.LogoutActivity
import com.pelrevel.android.pelrevel.activities.MobileThumbnailsActivity
import com.pelrevel.android.pelrevel.activities.OnboardingCreateAccountActivity
import com.pelrevel.android.pelrevel.activities.OnboardingEmailValidationActivity
import com.pelrevel.android.pelrevel.activities.OnboardingLocationActivity
import com.pelrevel.android.pelrevel.activities.OnboardingThanksActivity
import com.pelrevel.android.pelrevel.activities.OnboardingWelcomeActivity
import com.pelrevel.android.pelrevel.activities.RemoveFailedDeviceActivity
import com.pelrevel.android.pelrevel.activities.ReplaceHaDeviceProgressActivity
import com.pelrevel.android.pelrevel.activities.ResetDoorbellV1Activity
import com.pelrevel.android.pelrevel.activities.ResetDoorbellV2Activity
import com.pelrevel.android.pelrevel.activities.SelectSecuritySystemTypeActivity
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.activities.StartupActivity
import com.pelrevel.android.pelrevel.activities.SystemConnectedActivity
import com.pelrevel.android.pelrevel.activities.SystemSetupActivity
import com.pelrevel.android.pelrevel.activities.SystemSetupBaseActivity
import com.pelrevel.android.pelrevel.activities.SystemSetupV4DeviceOverviewActivity
import com.pelrevel.android.pelrevel.activities.SystemUnavailableDialogActivity
import com.pelrevel.android.pelrevel.activities.TermsAndConditionsActivity
import com.pelrevel.android.pelrevel.activities.VideoDoorbellActivity
import com.pelrevel.android.pelrevel.activities.VideoMonitoringActivity
import com.pelrevel.android.pelrevel.activities.VideoStateActivity
import com.pelrevel.android.pelrevel.adapters.HADeviceIconAdapter
import com.pelrevel.android.pelrevel.adapters.SBOnboardOT3ListAdapter
import com.pelrevel.android.pelrevel.adapters.UsersMasterAdapter
import com.pelrevel.android.pelrevel.api.services.MediaService
import com.pelrevel.android.pelrevel.api.weather.CurrentWeatherRequest
import com.pelrevel.android.pelrevel.cards.BarriersCard
import com.pelrevel.android.pelrevel.cards.CameraCard
import com.pelrevel.android.pelrevel.cards.CardManager
import com.pelrevel.android.pelrevel.cards.HistoryCard
import com.pelrevel.android.pelrevel.cards.InteractiveCardContainerController
import com.pelrevel.android.pelrevel.cards.LightsCard
import com.pelrevel.android.pelrevel.cards.LocksCard
import com.pelrevel.android.pelrevel.cards.ThermostatCard
import com.pelrevel.android.pelrevel.cards.ThermostatWidget
import com.pelrevel.android.pelrevel.cards.absviews.CameraCardItemView
import com.pelrevel.android.pelrevel.cards.absviews.CameraGridLayout
import com.pelrevel.android.pelrevel.cellular.adapters.CellularUserListAdapter
import com.pelrevel.android.pelrevel.cellular.fragments.BaseDeviceListFragment
import com.pelrevel.android.pelrevel.cellular.fragments.CellularUserFragment
import com.pelrevel.android.pelrevel.dagger.modules.PelreVelModule
import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider
import com.pelrevel.android.pelrevel.dagger.providers.BarrierProviderORMImpl
import com.pelrevel.android.pelrevel.dagger.providers.BaseProviderCursorImpl
import com.pelrevel.android.pelrevel.dagger.providers.CameraORMProviderImpl
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoFragmentFactory
import com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoService
import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProviderORMImpl
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProviderORMImpl
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProviderORMImpl
import com.pelrevel.android.pelrevel.dagger.providers.MediaStorageInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.QueryEventsProviderImpl
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProviderORMImpl
import com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProviderOrmImpl
import com.pelrevel.android.pelrevel.dagger.providers.SystemSettingsV3ProviderOrmImpl
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProviderCursorImpl
import com.pelrevel.android.pelrevel.dagger.providers.TabletConfigProviderImpl
import com.pelrevel.android.pelrevel.dagger.providers.ThermostatProviderORMImpl
import com.pelrevel.android.pelrevel.dagger.providers.UnknownProviderORMImpl
import com.pelrevel.android.pelrevel.dagger.providers.UserProviderImpl
import com.pelrevel.android.pelrevel.dagger.providers.timestamps.LoginTimeStampProvider
import com.pelrevel.android.pelrevel.dagger.repositories.CameraDataRepository
import com.pelrevel.android.pelrevel.dagger.services.CameraManager
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.dashboard.ArmControlView
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.dashboard.DashboardMasterContainer
import com.pelrevel.android.pelrevel.dashboard.MediaStorageAlertViewModel
import com.pelrevel.android.pelrevel.dashboard.SystemMonitorPopup
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.SensorsIssuesDialogFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.courtesycontacts.CourtesyContactsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.emergencycontacts.EmergencyContactsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation.DispatchInformationFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation.LocationDetailFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.BaseDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.update.BaseUpdateViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AddBaseHubWirelessFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AdvancedSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AudioSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AudioSettingsViewModel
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
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.delete.CameraDeleteViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageDeleteModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageDeleteViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageReadViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitateModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitationTracker
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.thirdparty.CameraThirdPartyViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.update.CameraUpdateViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HABarrierDeviceDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HADeviceDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.SensorDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.delete.SensorDeleteModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.delete.SensorDeleteViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.update.SensorUpdateViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings.BatteryInformationFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings.WifiConfigFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.ConsoleSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemSettingsV2Fragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemTestingFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.TroubleSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.SystemSettingsV2UpdateViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.SystemSettingsV3UpdateViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.TroubleSettingsV2UpdateViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.TroubleSettingsV3UpdateViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.v2controller.V2ControllerDetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.v2controller.update.V2ControllerUpdateViewModel
import com.pelrevel.android.pelrevel.database.DataRepositoryHelper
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
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainDeleteViewModel
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainNewUserViewModel
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUpdateViewModel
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
import com.pelrevel.android.pelrevel.fragments.PanicDialog
import com.pelrevel.android.pelrevel.fragments.QueryEventsFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionCameraNotifyFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionDimmerLevelFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionThermostatSetpointFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionUsersFragment
import com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleDeviceListAdapter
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
import com.pelrevel.android.pelrevel.fragments.forgotpassword.CreateNewPasswordDialog
import com.pelrevel.android.pelrevel.fragments.mfa.setup.BiometricSetupDialog
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.BaseSaveConfigProgressFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubFirmwareFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubNameYourHubFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubSaveConfigProgressFragment
import com.pelrevel.android.pelrevel.helpers.HaPushApiTracker
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.quarizo.add.QuarizoAddDialogFragment
import com.pelrevel.android.pelrevel.quarizo.delete.QuarizoDeleteViewModel
import com.pelrevel.android.pelrevel.quarizo.update.QuarizoUpdateViewModel
import com.pelrevel.android.pelrevel.keypad.KeypadDetailsFragment
import com.pelrevel.android.pelrevel.keypad.delete.KeypadDeleteViewModel
import com.pelrevel.android.pelrevel.keypad.update.KeypadUpdateViewModel
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4AdvancedSettingsFragment
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4AudioSettingsFragment
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4DeleteViewModel
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4DetailsFragment
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4LightSettingsFragment
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4PowerSettingsFragment
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4ProductInformationFragment
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4SettingsViewModel
import com.pelrevel.android.pelrevel.keypad.v4.KeypadV4UpdateViewModel
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.manager.PushNotificationManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.AuthenticateRequestBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.BaseProviderBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraSnapshotServiceBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraStatusListProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraWirelessSurveyMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CmsCameraSignalStrengthProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.ConnectionInfoProviderBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.EventHistoryResponseMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.GlobalStatusMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HaDeviceStatusMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HeartBeatMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.IbpConfigMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.ManifestMediaMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.NewEventMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RecentEventsMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RegistrationRequestMessageProcessorBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RepeaterProviderBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RuleConfigMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.SwitchUserMessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.SystemStatusInformationBridge
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.UserProviderBridge
import com.pelrevel.android.pelrevel.models.BaseWifiSettingsUpdateViewModel
import com.pelrevel.android.pelrevel.models.LoginLocationSelectorViewModel
import com.pelrevel.android.pelrevel.models.OpenIssuesViewModel
import com.pelrevel.android.pelrevel.models.SystemSetupWiFiViewModel
import com.pelrevel.android.pelrevel.models.alerts.AlertConfiguration
import com.pelrevel.android.pelrevel.models.alerts.AlertNavigationController
import com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel
import com.pelrevel.android.pelrevel.repeater.RepeaterDetailsFragment
import com.pelrevel.android.pelrevel.repeater.delete.RepeaterDeleteViewModel
import com.pelrevel.android.pelrevel.repeater.update.RepeaterUpdateViewModel
import com.pelrevel.android.pelrevel.rest.camera.PostLiveVideoURLRequest
import com.pelrevel.android.pelrevel.rest.camera.PostMediaUrlRequest
import com.pelrevel.android.pelrevel.rules.RuleConfig
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DeviceStatePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.SystemPrecondition
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.DeviceStateEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.SystemEvent
import com.pelrevel.android.pelrevel.user.UserDetailsFragment
import com.pelrevel.android.pelrevel.user.UserUpdateViewModel
import com.pelrevel.android.pelrevel.user.add.AddUserValidator
import com.pelrevel.android.pelrevel.user.add.UserAddDialogFragment
import com.pelrevel.android.pelrevel.user.add.UserAddViewModel
import com.pelrevel.android.pelrevel.user.delete.UserDeleteViewModel
import com.pelrevel.android.pelrevel.utils.AudioManager
import com.pelrevel.android.pelrevel.utils.BaseSetupController
import com.pelrevel.android.pelrevel.utils.EventThumbnailHandler
import com.pelrevel.android.pelrevel.utils.EventTypeHelper
import com.pelrevel.android.pelrevel.utils.IssuesProvider
import com.pelrevel.android.pelrevel.utils.NavigationHelper
import com.pelrevel.android.pelrevel.utils.OnboardingController
import com.pelrevel.android.pelrevel.utils.SmartHomeHubSetupController
import com.pelrevel.android.pelrevel.utils.SystemSetupController
import com.pelrevel.android.pelrevel.utils.UserTypeHelper
import com.pelrevel.android.pelrevel.utils.network.LocalNetworkMonitor
import com.pelrevel.android.pelrevel.views.DimmerControlView
import com.pelrevel.android.pelrevel.views.StatusBarView

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        (PelreVelModule::class),
    ]
)
/**
 * The `override` methods below repeat declarations from ActivityComponent, FragmentComponent or
 * ViewModelComponent, and the compiler checks that some parent still declares each one. If a
 * parent drops a method, the matching line here stops compiling until `override` is removed. Code
 * that holds only a parent type can reach just that parent's methods. The plain `fun inject`
 * methods exist only on PelreVelComponent, so callers need this exact type for them.
 */
interface PelreVelComponent : ActivityComponent, FragmentComponent, ViewModelComponent {

    fun inject(target: PelreVelApplication)

    /**
     * Repeating a parent's declaration adds no second implementation. The generated component
     * writes one method for this signature, and calling it through a PelreVelComponent reference
     * or through the parent type runs the same code. The reverse slip also fails to compile: a
     * plain fun for a signature that a parent already declares is rejected, because Kotlin
     * requires the override modifier there.
     */
    override fun inject(target: AddCameraActivity)

    override fun inject(target: AddCameraTypeSelectionActivity)

    /**
     * If a class is a subtype of two parameter types declared here, and neither of those types is
     * a subtype of the other (two interfaces, for example), then calling inject with it is
     * ambiguous at compile time. The argument must be cast to the intended type, and only that
     * type's members are then written.
     */
    override fun inject(target: AddChimeRepeaterTypeSelectionActivity)

    override fun inject(target: AddDeviceProgressActivity)

    /**
     * The parameter types are non-null Kotlin types, so Kotlin callers cannot pass null. The
     * target object must already exist when the call is made, because members injection never
     * creates the instance it writes into.
     */
    override fun inject(target: AddDeviceSelectActivity)

    override fun inject(target: AddEquipmentSelectionActivity)

    override fun inject(target: AddHaDeviceConfigureActivity)

    override fun inject(target: AddHaDeviceProgressActivity)

    override fun inject(target: AddRuleActivity)

    override fun inject(target: AddSensorProgressActivity)

    /**
     * Dagger also accepts a members-injection method that returns its argument, but every method
     * here returns Unit, so a call cannot be chained into an expression that uses the injected
     * object.
     */
    override fun inject(target: AddUserActivity)

    override fun inject(target: AlertWizardActivity)

    override fun inject(target: BaseActivity)

    /**
     * This is a plain method among activity overrides, so no parent interface declares it. Code
     * typed as one of the parents cannot call it and gets a compile error, unless some parent
     * overload accepts a supertype of BaseEditWifiController. In that case Kotlin chooses that
     * overload, and only the supertype's members are written.
     */
    fun inject(target: BaseEditWifiController)

    override fun inject(target: ChangePasswordActivity)

    override fun inject(target: ContractSigningActivity)

    override fun inject(target: DeleteHaDeviceActivity)

    override fun inject(target: EditRuleActivity)

    override fun inject(target: GeneralExclusionActivity)

    override fun inject(target: LocationListActivity)

    override fun inject(target: LoginActivity)

    override fun inject(target: LogoutActivity)

    override fun inject(target: MobileThumbnailsActivity)

    override fun inject(target: OnboardingCreateAccountActivity)

    override fun inject(target: OnboardingEmailValidationActivity)

    override fun inject(target: OnboardingLocationActivity)

    override fun inject(target: OnboardingThanksActivity)

    override fun inject(target: OnboardingWelcomeActivity)

    override fun inject(target: RemoveFailedDeviceActivity)

    override fun inject(target: ReplaceHaDeviceProgressActivity)

    override fun inject(target: ResetDoorbellV1Activity)

    override fun inject(target: ResetDoorbellV2Activity)

    override fun inject(target: SelectSecuritySystemTypeActivity)

    override fun inject(target: SettingsActivity)

    override fun inject(target: StartupActivity)

    override fun inject(target: SystemConnectedActivity)

    override fun inject(target: SystemSetupActivity)

    override fun inject(target: SystemSetupBaseActivity)

    override fun inject(target: SystemSetupV4DeviceOverviewActivity)

    override fun inject(target: SystemUnavailableDialogActivity)

    override fun inject(target: TermsAndConditionsActivity)

    override fun inject(target: VideoDoorbellActivity)

    override fun inject(target: VideoMonitoringActivity)

    override fun inject(target: VideoStateActivity)

    /**
     * The three adapter overloads are plain methods. An adapter is an ordinary object, so the code
     * that constructs it must pass it here before any of the adapter's code reads an injected
     * member. Until then those members hold nothing.
     */
    fun inject(target: HADeviceIconAdapter)

    fun inject(target: SBOnboardOT3ListAdapter)

    fun inject(target: UsersMasterAdapter)

    /**
     * Declared only on this interface. An object typed as MediaService must be injected through a
     * PelreVelComponent reference.
     */
    fun inject(target: MediaService)

    fun inject(target: CurrentWeatherRequest)

    fun inject(target: BarriersCard)

    fun inject(target: CameraCard)

    fun inject(target: CardManager)

    fun inject(target: HistoryCard)

    fun inject(target: InteractiveCardContainerController)

    fun inject(target: LightsCard)

    fun inject(target: LocksCard)

    fun inject(target: ThermostatCard)

    fun inject(target: ThermostatWidget)

    /**
     * View classes such as CameraCardItemView and CameraGridLayout are inflated or constructed
     * outside Dagger, so their injected members stay unset until this call runs. Code in the view
     * that executes before the call, such as its constructor, cannot rely on them.
     */
    fun inject(target: CameraCardItemView)

    fun inject(target: CameraGridLayout)

    fun inject(target: CellularUserListAdapter)

    /**
     * This override is for a base fragment type, and the same static-type rule as for BaseActivity
     * applies. A subclass without an overload of its own lands here, and only members declared by
     * BaseDeviceListFragment and its supertypes are written.
     */
    override fun inject(target: BaseDeviceListFragment)

    override fun inject(target: CellularUserFragment)

    fun inject(target: AlertProvider)

    fun inject(target: BarrierProviderORMImpl)

    fun inject(target: BaseProviderCursorImpl)

    fun inject(target: CameraORMProviderImpl)

    fun inject(target: ConnectionInfoProvider)

    /**
     * This one is marked override while the providers around it are plain. One of the three parent
     * interfaces therefore declares it too, and code holding only that parent type can inject a
     * DeviceInfoFragmentFactory.
     */
    override fun inject(target: DeviceInfoFragmentFactory)

    fun inject(target: DeviceInfoService)

    fun inject(target: HADeviceProvider)

    fun inject(target: HAToggleDeviceProviderORMImpl)

    fun inject(target: QuarizoProviderORMImpl)

    fun inject(target: KeypadProviderORMImpl)

    fun inject(target: MediaStorageInfoProvider)

    fun inject(target: QueryEventsProviderImpl)

    fun inject(target: SensorProvider)

    fun inject(target: SubscriberServiceProviderORMImpl)

    fun inject(target: SystemCommonProviderOrmImpl)

    fun inject(target: SystemSettingsV3ProviderOrmImpl)

    fun inject(target: SystemStatusProviderCursorImpl)

    fun inject(target: TabletConfigProviderImpl)

    fun inject(target: ThermostatProviderORMImpl)

    fun inject(target: UnknownProviderORMImpl)

    fun inject(target: UserProviderImpl)

    fun inject(target: LoginTimeStampProvider)

    fun inject(target: CameraDataRepository)

    fun inject(target: CameraManager)

    fun inject(target: SettingsEventHandler)

    /**
     * ArmControlView, DashboardMasterContainer and SystemMonitorPopup are plain, while
     * DashboardActivity and MediaStorageAlertViewModel between them are overrides. Declarations
     * here are grouped by package, not by which interface declares each method.
     */
    fun inject(target: ArmControlView)

    /**
     * Declaration order means nothing to Kotlin or Dagger. This activity sits apart from the other
     * activity overloads yet behaves exactly as it would if listed among them.
     */
    override fun inject(target: DashboardActivity)

    fun inject(target: DashboardMasterContainer)

    /**
     * ViewModel objects are commonly created by a ViewModelProvider factory rather than by Dagger,
     * so a view model listed here gets its members only when passed in after construction. Any
     * injected member it reads in its constructor or init block is still unset at that moment.
     */
    override fun inject(target: MediaStorageAlertViewModel)

    fun inject(target: SystemMonitorPopup)

    override fun inject(target: SensorsIssuesDialogFragment)

    override fun inject(target: CourtesyContactsFragment)

    override fun inject(target: EmergencyContactsFragment)

    override fun inject(target: DispatchInformationFragment)

    override fun inject(target: LocationDetailFragment)

    override fun inject(target: BaseDetailsFragment)

    /**
     * The update view models listed later each have their own override. A call from one of them
     * that passes itself with its own static type resolves to that entry rather than to this base
     * method. Passing a reference typed as BaseUpdateViewModel picks this method instead and
     * writes only the base type's members.
     */
    override fun inject(target: BaseUpdateViewModel)

    override fun inject(target: AddBaseHubWirelessFragment)

    override fun inject(target: AdvancedSettingsFragment)

    override fun inject(target: AudioSettingsFragment)

    override fun inject(target: AudioSettingsViewModel)

    override fun inject(target: BaseV4DetailsFragment)

    override fun inject(target: BluetoothScanFindingFragment)

    override fun inject(target: BluetoothTryAgainFragment)

    override fun inject(target: CellularWifiSettingsFragment)

    override fun inject(target: ProductInfoSettingsFragment)

    override fun inject(target: WifiNetworkDetailsFragment)

    override fun inject(target: CameraAudioSettingsFragment)

    override fun inject(target: CameraDetailsFragment)

    override fun inject(target: CameraFacialRecognitionSettingsFragment)

    override fun inject(target: CameraGeneralSettingsFragment)

    override fun inject(target: CameraImageSettingsFragment)

    override fun inject(target: CameraMotionSettingsFragment)

    override fun inject(target: CameraPowerAndWifiSettingsFragment)

    override fun inject(target: CameraThirdPartyIntegrationSettingsFragment)

    override fun inject(target: CameraVideoStorageSettingsFragment)

    override fun inject(target: CameraWifiSignalFragment)

    override fun inject(target: ChimeSettingsFragment)

    override fun inject(target: ChimeWifiSettingsFragment)

    override fun inject(target: DoorbellRingSettingsFragment)

    override fun inject(target: CameraDeleteViewModel)

    /**
     * This Model is plain, while CameraMediaStorageDeleteViewModel next to it is an override. Code
     * that injects both through a parent-typed reference compiles for the ViewModel and fails for
     * this Model.
     */
    fun inject(target: CameraMediaStorageDeleteModel)

    override fun inject(target: CameraMediaStorageDeleteViewModel)

    override fun inject(target: CameraMediaStorageFragment)

    override fun inject(target: CameraMediaStorageReadViewModel)

    /**
     * CameraPalpitateModel and CameraPalpitationTracker are both declared only here. Any code that
     * injects them needs a PelreVelComponent reference.
     */
    fun inject(target: CameraPalpitateModel)

    fun inject(target: CameraPalpitationTracker)

    override fun inject(target: CameraThirdPartyViewModel)

    override fun inject(target: CameraUpdateViewModel)

    override fun inject(target: HABarrierDeviceDetailsFragment)

    override fun inject(target: HADeviceDetailsFragment)

    override fun inject(target: SensorDetailsFragment)

    /**
     * Same split as the media storage pair: SensorDeleteModel is plain and SensorDeleteViewModel
     * is an override, so only the ViewModel is reachable through a parent interface.
     */
    fun inject(target: SensorDeleteModel)

    override fun inject(target: SensorDeleteViewModel)

    override fun inject(target: SensorUpdateViewModel)

    override fun inject(target: BatteryInformationFragment)

    override fun inject(target: WifiConfigFragment)

    override fun inject(target: ConsoleSettingsFragment)

    override fun inject(target: SystemSettingsFragment)

    override fun inject(target: SystemSettingsV2Fragment)

    override fun inject(target: SystemTestingFragment)

    override fun inject(target: TroubleSettingsFragment)

    override fun inject(target: SystemSettingsV2UpdateViewModel)

    override fun inject(target: SystemSettingsV3UpdateViewModel)

    override fun inject(target: TroubleSettingsV2UpdateViewModel)

    override fun inject(target: TroubleSettingsV3UpdateViewModel)

    override fun inject(target: V2ControllerDetailsFragment)

    override fun inject(target: V2ControllerUpdateViewModel)

    /**
     * A helper instance that is created but never passed here keeps its injected members unset.
     * The component does not discover or track instances on its own; it writes only into the
     * object handed to each call.
     */
    fun inject(target: DataRepositoryHelper)

    override fun inject(target: AddCameraByMacDialogFragment)

    override fun inject(target: AddCameraMacAddressFragment)

    override fun inject(target: AddCameraRc8221MacAddressProgressFragment)

    override fun inject(target: AlertFragment)

    override fun inject(target: AlertNameAlertFragment)

    override fun inject(target: AlertOverviewFragment)

    override fun inject(target: AlertTriggerCategoryFragment)

    override fun inject(target: AlertTriggerSensorFragment)

    override fun inject(target: MotionAlertTimeFrameFragment)

    override fun inject(target: AlertsMasterFragment)

    override fun inject(target: ArmStateStatusFragment)

    override fun inject(target: BaseSystemSetupEthernetFirstInstructionFragment)

    /**
     * This is the override for the wifi settings base fragment. Its counterpart,
     * BaseWifiSettingsUpdateViewModel, is also an override further down, so both can be injected
     * from a parent-typed reference.
     */
    override fun inject(target: BaseWifiSettingsFragment)

    override fun inject(target: CamerasMasterFragment)

    override fun inject(target: ChimeEditWifiFragment)

    override fun inject(target: CongratsFragment)

    override fun inject(target: DeleteDeviceProgressDialogFragment)

    override fun inject(target: DeviceSetupVideoFragment)

    override fun inject(target: DisarmUserVerificationFragment)

    override fun inject(target: ExitDelayUsercodeVerificationFragment)

    override fun inject(target: FeedbackFragment)

    override fun inject(target: LocationsMasterFragment)

    override fun inject(target: MediaMarqueeFragment)

    override fun inject(target: MediaPageFragment)

    override fun inject(target: MonitoringPasscodeFragment)

    override fun inject(target: MonitoringTestModeFragment)

    override fun inject(target: MyProfileDetailsFragment)

    override fun inject(target: NativeVideoPlayerFragment)

    override fun inject(target: NotMonitoredDialogFragment)

    /**
     * The onboarding overloads from AddNotificationMethodsFragment through
     * SystemSetupSmokeDetectorTestFragment are all overrides, including the keychain view models
     * among them. Any screen in that set can therefore inject itself through a parent-typed
     * reference.
     */
    override fun inject(target: AddNotificationMethodsFragment)

    override fun inject(target: ChangeMasterCodeFragment)

    override fun inject(target: ChangePasswordFragment)

    override fun inject(target: MasterCodeFragment)

    override fun inject(target: MonitoringAddressCSZFragment)

    override fun inject(target: MonitoringAddressIntersectionFragment)

    override fun inject(target: NameStepFragment)

    override fun inject(target: OnboardMonitoringPasscodeFragment)

    override fun inject(target: OnboardSecurityQuestionFragment)

    override fun inject(target: OnboardUsersFragment)

    override fun inject(target: PrimaryEmergencyContactFragment)

    override fun inject(target: SecondaryEmergencyContactFragment)

    override fun inject(target: SystemSetupSensorPairDialogFragment)

    override fun inject(target: TermsAndConditionsFragment)

    override fun inject(target: SystemSetupDoorSensorPairDialogFragment)

    override fun inject(target: SystemSetupFloodTemperatureSelectionFragment)

    override fun inject(target: SystemSetupFloodTemperatureSetupFragment)

    override fun inject(target: KeychainDeleteViewModel)

    override fun inject(target: KeychainNewUserViewModel)

    override fun inject(target: KeychainUpdateViewModel)

    override fun inject(target: KeychainUserFormDialogFragment)

    override fun inject(target: KeychainUserFormFragment)

    override fun inject(target: KeychainUserListFragment)

    override fun inject(target: SetupOrRemoveKeypadFragment)

    override fun inject(target: SystemSetupKeypadNameFragment)

    override fun inject(target: SystemSetupKeypadPairDialogFragment)

    override fun inject(target: SystemSetupKeypadPlacementFragment)

    override fun inject(target: SystemSetupKeypadSetupFragment)

    override fun inject(target: SystemSetupMotionSensorNameFragment)

    override fun inject(target: SystemSetupMotionSensorPlacingFragment)

    override fun inject(target: SystemSetupMotionSensorSetupFragment)

    override fun inject(target: SystemSetupSmokeDetectorPlacementFragment)

    override fun inject(target: SystemSetupSmokeDetectorTestFragment)

    /**
     * This is a plain `fun`, unlike most fragment and dialog overloads here, so it is reachable
     * only through PelreVelComponent and not through FragmentComponent.
     */
    fun inject(target: PanicDialog)

    override fun inject(target: QueryEventsFragment)

    override fun inject(target: SelectRuleActionCameraNotifyFragment)

    override fun inject(target: SelectRuleActionDimmerLevelFragment)

    override fun inject(target: SelectRuleActionThermostatSetpointFragment)

    override fun inject(target: SelectRuleActionUsersFragment)

    /**
     * The rule-selection fragments around it are overrides, but this adapter is declared only
     * here. Code in those fragments that injects it must hold a PelreVelComponent rather than a
     * parent type.
     */
    fun inject(target: SelectRuleDeviceListAdapter)

    override fun inject(target: SelectRuleEventDeviceListFragment)

    override fun inject(target: SelectRuleActionCameraActionFragment)

    override fun inject(target: SelectRuleActionCameraFragment)

    override fun inject(target: SelectRuleActionHaDeviceStateFragment)

    override fun inject(target: SelectRuleActionSystemFragment)

    override fun inject(target: SelectRuleActionThermostatFanModeFragment)

    override fun inject(target: SelectRuleActionThermostatModeFragment)

    override fun inject(target: SelectRuleActionTypeFragment)

    override fun inject(target: SelectRuleEventDeviceStateFragment)

    override fun inject(target: SelectRuleEventSystemFragment)

    override fun inject(target: SelectRulePreconditionDeviceStateFragment)

    override fun inject(target: SelectRulePreconditionSystemFragment)

    override fun inject(target: RulesMasterFragment)

    override fun inject(target: SetupOrRemoveSensorFragment)

    override fun inject(target: SystemSetupBaseChooseConnectionFragment)

    override fun inject(target: SystemSetupChooseSystemFragment)

    override fun inject(target: SystemSetupConfigureBaseFragment)

    override fun inject(target: SystemSetupWifiStepOneFragment)

    override fun inject(target: SystemSetupWifiStepTwoFragment)

    override fun inject(target: ThumbnailsFragment)

    override fun inject(target: TroubleSoundsFragment)

    override fun inject(target: UsercodeVerificationFragment)

    override fun inject(target: UsersMasterFragment)

    /**
     * Every VideoDoorbell overload, down to SystemSetupNameYourSensorFragment, is an override.
     * That includes the sensor instruction fragments that share the package.
     */
    override fun inject(target: AddDoorbellFirmwareUpgradeProgressFragment)

    override fun inject(target: AddDoorbellNameFragment)

    override fun inject(target: AddDoorbellQRCodeFragment)

    override fun inject(target: AddDoorbellSaveConfigFragment)

    override fun inject(target: AddDoorbellSetMotionTypeFragment)

    override fun inject(target: AddDoorbellSetMotionWindowFragment)

    override fun inject(target: AddDoorbellWirelessFragment)

    override fun inject(target: AddDoorbellWirelessSelectionFragment)

    override fun inject(target: CameraChooseNetworkFragment)

    override fun inject(target: ResetChangeSwitchDoorbellFragment)

    override fun inject(target: ResetClipItBackDoorbellFragment)

    override fun inject(target: ResetUnClipDoorbellFragment)

    override fun inject(target: SystemSetupDoorSensorInstructionTwoFragment)

    override fun inject(target: SystemSetupDoorWindowSensorInstructionThreeFragment)

    override fun inject(target: SystemSetupNameYourSensorFragment)

    override fun inject(target: WeatherFragment)

    override fun inject(target: ZoomableImageFragment)

    /**
     * CreateNewPasswordDialog and BiometricSetupDialog are both plain declarations, so they are
     * reachable only through PelreVelComponent.
     */
    fun inject(target: CreateNewPasswordDialog)

    fun inject(target: BiometricSetupDialog)

    override fun inject(target: BaseSaveConfigProgressFragment)

    override fun inject(target: SystemSetupSmartHomeHubFirmwareFragment)

    override fun inject(target: SystemSetupSmartHomeHubNameYourHubFragment)

    override fun inject(target: SystemSetupSmartHomeHubSaveConfigProgressFragment)

    fun inject(target: HaPushApiTracker)

    fun inject(target: RestHelper)

    /**
     * The Quarizo add, delete and update targets are all overrides, whereas QuarizoProviderORMImpl
     * above is a plain method reachable only through PelreVelComponent.
     */
    override fun inject(target: QuarizoAddDialogFragment)

    override fun inject(target: QuarizoDeleteViewModel)

    override fun inject(target: QuarizoUpdateViewModel)

    /**
     * Every keypad overload, in both the keypad and keypad.v4 packages, is an override. Each v4
     * settings screen has its own entry, so none of them resolves to a shared base method when it
     * passes itself.
     */
    override fun inject(target: KeypadDetailsFragment)

    override fun inject(target: KeypadDeleteViewModel)

    override fun inject(target: KeypadUpdateViewModel)

    override fun inject(target: KeypadV4AdvancedSettingsFragment)

    override fun inject(target: KeypadV4AudioSettingsFragment)

    override fun inject(target: KeypadV4DeleteViewModel)

    override fun inject(target: KeypadV4DetailsFragment)

    override fun inject(target: KeypadV4LightSettingsFragment)

    override fun inject(target: KeypadV4PowerSettingsFragment)

    override fun inject(target: KeypadV4ProductInformationFragment)

    override fun inject(target: KeypadV4SettingsViewModel)

    override fun inject(target: KeypadV4UpdateViewModel)

    /**
     * None of the four manager overloads is an override, so ActivityComponent, FragmentComponent
     * and ViewModelComponent declare none of them.
     */
    fun inject(target: ApplicationStateManager)

    fun inject(target: CredentialManager)

    fun inject(target: PushNotificationManager)

    fun inject(target: ApiManager)

    /**
     * Every push-message bridge and processor from AuthenticateRequestBridge to UserProviderBridge
     * is plain. If a bridge is created anew for each incoming message, each new instance gets
     * members only when it is passed here. One missed call leaves that instance without them,
     * while earlier instances are unaffected.
     */
    fun inject(target: AuthenticateRequestBridge)

    /**
     * This is the base overload for bridges. RepeaterProviderBridge, UserProviderBridge and
     * ConnectionInfoProviderBridge have their own entries. If they extend this type, inject(this)
     * inside them picks their own method and still writes this base type's members first.
     */
    fun inject(target: BaseProviderBridge)

    fun inject(target: CameraSnapshotServiceBridge)

    fun inject(target: CameraStatusListProcessorBridge)

    fun inject(target: CameraWirelessSurveyMessageProcessorBridge)

    fun inject(target: CmsCameraSignalStrengthProcessorBridge)

    fun inject(target: ConnectionInfoProviderBridge)

    fun inject(target: DssMessageProcessorBridge)

    fun inject(target: EventHistoryResponseMessageProcessorBridge)

    fun inject(target: GlobalStatusMessageProcessorBridge)

    fun inject(target: HaDeviceStatusMessageProcessor)

    fun inject(target: HeartBeatMessageProcessorBridge)

    fun inject(target: HppConfigMessageProcessorBridge)

    fun inject(target: IbpConfigMessageProcessorBridge)

    fun inject(target: ManifestMediaMessageProcessor)

    fun inject(target: NewEventMessageProcessorBridge)

    fun inject(target: RecentEventsMessageProcessorBridge)

    fun inject(target: RegistrationRequestMessageProcessorBridge)

    fun inject(target: RepeaterProviderBridge)

    fun inject(target: RuleConfigMessageProcessor)

    fun inject(target: SwitchUserMessageProcessor)

    fun inject(target: SystemStatusInformationBridge)

    fun inject(target: UserProviderBridge)

    /**
     * The four view models from the models package are overrides, while AlertConfiguration and
     * AlertNavigationController in models.alerts are plain. The two groups therefore differ in
     * which component types can inject them.
     */
    override fun inject(target: BaseWifiSettingsUpdateViewModel)

    override fun inject(target: LoginLocationSelectorViewModel)

    override fun inject(target: OpenIssuesViewModel)

    override fun inject(target: SystemSetupWiFiViewModel)

    /**
     * The alert fragments in fragments.Alert are overrides. Code in one of them that injects
     * AlertConfiguration or AlertNavigationController needs a PelreVelComponent reference rather
     * than a parent-typed one.
     */
    fun inject(target: AlertConfiguration)

    fun inject(target: AlertNavigationController)

    override fun inject(target: AddRuleViewModel)

    override fun inject(target: RepeaterDetailsFragment)

    override fun inject(target: RepeaterDeleteViewModel)

    override fun inject(target: RepeaterUpdateViewModel)

    /**
     * The two camera REST request overloads are plain. If a request object is built for each call
     * to the server, it must be injected each time it is built, because Dagger keeps no link
     * between one injected instance and the next.
     */
    fun inject(target: PostLiveVideoURLRequest)

    fun inject(target: PostMediaUrlRequest)

    /**
     * RuleConfig and the four rule precondition and trigger types are plain, unlike the rule
     * selection fragments, which are overrides. DeviceStatePrecondition and DeviceStateEvent live
     * in different packages, so each needs its own entry. Neither overload covers the other unless
     * one type extends the other.
     */
    fun inject(target: RuleConfig)

    fun inject(target: DeviceStatePrecondition)

    fun inject(target: SystemPrecondition)

    fun inject(target: DeviceStateEvent)

    fun inject(target: SystemEvent)

    override fun inject(target: UserDetailsFragment)

    override fun inject(target: UserUpdateViewModel)

    /**
     * Plain declaration, while UserAddDialogFragment and UserAddViewModel below are overrides. The
     * validator needs a PelreVelComponent reference to be injected.
     */
    fun inject(target: AddUserValidator)

    override fun inject(target: UserAddDialogFragment)

    override fun inject(target: UserAddViewModel)

    override fun inject(target: UserDeleteViewModel)

    /**
     * The parameter is the app's utils.AudioManager named in the imports, not
     * android.media.AudioManager. Passing the platform audio service to this overload does not
     * compile.
     */
    fun inject(target: AudioManager)

    /**
     * Same static-type rule as the other Base overloads. It is declared only on
     * PelreVelComponent, so a caller holding just one of the parent interfaces cannot reach it.
     */
    fun inject(target: BaseSetupController)

    fun inject(target: EventThumbnailHandler)

    fun inject(target: EventTypeHelper)

    fun inject(target: IssuesProvider)

    fun inject(target: NavigationHelper)

    fun inject(target: OnboardingController)

    fun inject(target: SmartHomeHubSetupController)

    fun inject(target: SystemSetupController)

    fun inject(target: UserTypeHelper)

    fun inject(target: LocalNetworkMonitor)

    /**
     * DimmerControlView and StatusBarView are custom views outside the dashboard package. They are
     * injected the same way as ArmControlView: once the view object exists, by passing it to its
     * own overload.
     */
    fun inject(target: DimmerControlView)

    /**
     * Adding a new target takes an import of its class and one more method here, after which
     * Dagger regenerates the component. Choosing between a plain fun and an override decides
     * whether code holding only a parent interface can reach it.
     */
    fun inject(target: StatusBarView)

}
