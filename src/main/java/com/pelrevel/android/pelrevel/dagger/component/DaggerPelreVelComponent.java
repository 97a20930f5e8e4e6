package com.pelrevel.android.pelrevel.dagger.component;

import com.pelrevel.android.pelrevel.dagger.modules.CourtesyContactModule;
import com.pelrevel.android.pelrevel.dagger.modules.CourtesyContactModule_ProvideCourtesyContactDataBaseServiceFactory;
import com.pelrevel.android.pelrevel.dagger.modules.PelreVelModule;
import com.pelrevel.android.pelrevel.dagger.modules.SiteProfileModule;
import com.pelrevel.android.pelrevel.dagger.modules.SiteProfileModule_ProvideSiteProfileDataBaseServiceFactory;
import com.pelrevel.android.pelrevel.dagger.modules.*;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import javax.annotation.processing.Generated;

/**
 * The component of the application graph (PelreVelModule with CourtesyContactModule and
 * SiteProfileModule), in Dagger's generated form. Bindings go through the committed
 * PelreVelModule_*Factory classes; where a committed factory holds no module, the module's
 * provide method is called. Members go through the committed *_MembersInjector static methods
 * where they exist, otherwise straight into the injected field.
 */
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerPelreVelComponent {
  private DaggerPelreVelComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private PelreVelModule pelreVelModule;

    private CourtesyContactModule courtesyContactModule;

    private SiteProfileModule siteProfileModule;

    private Builder() {
    }

    public Builder pelreVelModule(PelreVelModule pelreVelModule) {
      this.pelreVelModule = Preconditions.checkNotNull(pelreVelModule);
      return this;
    }

    public Builder courtesyContactModule(CourtesyContactModule courtesyContactModule) {
      this.courtesyContactModule = Preconditions.checkNotNull(courtesyContactModule);
      return this;
    }

    public Builder siteProfileModule(SiteProfileModule siteProfileModule) {
      this.siteProfileModule = Preconditions.checkNotNull(siteProfileModule);
      return this;
    }

    public PelreVelComponent build() {
      Preconditions.checkBuilderRequirement(pelreVelModule, PelreVelModule.class);
      if (courtesyContactModule == null) {
        this.courtesyContactModule = new CourtesyContactModule();
      }
      if (siteProfileModule == null) {
        this.siteProfileModule = new SiteProfileModule();
      }
      return new PelreVelComponentImpl(pelreVelModule, courtesyContactModule, siteProfileModule);
    }
  }

  private static final class PelreVelComponentImpl implements PelreVelComponent {
    private final PelreVelModule pelreVelModule;

    private final CourtesyContactModule courtesyContactModule;

    private final SiteProfileModule siteProfileModule;

    private final PelreVelComponentImpl pelreVelComponentImpl = this;

    private Provider<com.pelrevel.android.pelrevel.dagger.repositories.AlertDataRepository> provideAlertDataRepositoryProvider;

    private Provider<com.pelrevel.android.pelrevel.settings.AppPreferenceProvider> provideAppPreferenceProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider> provideArmStateProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.repositories.BarrierDataRepository> provideBarrierDataRepositoryProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.BarrierProvider> provideBarrierProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.BaseProvider> provideBaseDatabaseServiceProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.repositories.BridgeChimeRepository> provideBridgeChimeRepositoryProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.repositories.CameraDataRepository> provideCameraDataRepositoryProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.services.CameraManager> provideCameraManagerProvider;

    private Provider<com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageReadViewModel> provideCameraMediaStorageReadViewModelProvider;

    private Provider<com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitationTracker> provideCameraPalpitationTrackerProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.CameraProvider> provideCameraProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.services.CameraWirelessSurveyNotificationService> provideCameraWirelessSurveyNotificationServiceProvider;

    private Provider<com.pelrevel.android.pelrevel.cards.CardManager> provideCardManagerProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider> provideConnectionInfoProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.CourtesyContactsProvider> provideCourtesyContactDataBaseServiceProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.CurrentTimeReceiver> provideCurrentTimeReceiverProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.AlertProvider> provideDataBusProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoFragmentFactory> provideDeviceInfoFragmentFactoryProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoService> provideDeviceInfoServiceProvider;

    private Provider<com.pelrevel.android.pelrevel.utils.DeviceTypeProvider> provideDeviceTypeProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.DispatchInformationProvider> provideDispatchInstructionDatabaseServiceProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.timestamps.EventTimeStampProvider> provideEventTimeStampProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.repositories.EventTypeDataRepository> provideEventTypeDataRepositoryProvider;

    private Provider<com.pelrevel.android.pelrevel.settings.FcmRegisteredDeviceProvider> provideFcmRegisteredDeviceProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.GridControllerProvider> provideGridControllerDatabaseServiceProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.GsmStatusProvider> provideGsmStatusProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.repositories.HADeviceDataRepository> provideHADeviceDataRepositoryProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProvider> provideHADeviceDatabaseServiceProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider> provideHADeviceProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.timestamps.HPPConfigTimeStampProvider> provideHPPTimeStampProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.helpers.HaPushApiTracker> provideHaPushApiTrackerProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.timestamps.IBPConfigTimeStampProvider> provideIBPTimeStampProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.utils.IssuesProvider> provideIssuesProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.repositories.KeypadDataRepository> provideKeypadDataRepositoryProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider> provideKeypadDatabaseServiceProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.timestamps.LoginTimeStampProvider> provideLoginTimeStampProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.MediaStorageInfoProvider> provideMediaStorageInfoProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider> providePermanentPreferenceProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.PowerConnectionReceiver> providePowerConnectionReceiverProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.repositories.QuarizoDataRepository> provideQuarizoDataRepositoryProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider> provideQuarizoDatabaseServiceProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.repositories.QueryEventsDataRepository> provideQueryEventsDataRepositoryProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.QueryEventsProvider> provideQueryEventsProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.RepeaterProvider> provideRepeaterDatabaseServiceProvider;

    private Provider<com.pelrevel.android.pelrevel.helpers.RestHelper> provideRestHelperProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.RuleProvider> provideRuleProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.SecurityEventsProvider> provideSecurityEventsProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.SensorProvider> provideSensorDataProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.repositories.SensorDataRepository> provideSensorDataRepositoryProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider> provideSiteProfileDataBaseServiceProvider;

    private Provider<com.pelrevel.android.pelrevel.utils.SpinnerHelper> provideSpinnerHelperProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProvider> provideSubscriberServiceProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.repositories.SubscriberServicesDataRepository> provideSubscriberServicesDataRepositoryProvider;

    private Provider<com.pelrevel.android.pelrevel.helpers.SwitchHelper> provideSwitchHelperProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProvider> provideSystemSettingsCommonProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.repositories.SystemSettingsDataRepository> provideSystemSettingsDataRepositoryProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.SystemSettingsV3Provider> provideSystemSettingsV3Provider;

    private Provider<com.pelrevel.android.pelrevel.dagger.repositories.SystemSettingsV3DataRepository> provideSystemSettingsV3DataRepositoryProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider> provideSystemStatusProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.repositories.TabletConfigDataRepository> provideTabletConfigDataRepositoryProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.TabletConfigProvider> provideTabletConfigProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.repositories.ThermostatDataRepository> provideThermostatDataRepositoryProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.ThermostatProvider> provideThermostatHADeviceDatabaseServiceProvider;

    private Provider<com.pelrevel.android.pelrevel.helpers.TimeoutService> provideTimeoutServiceProvider;

    private Provider<com.pelrevel.android.pelrevel.models.TriggerHelper> provideTriggerHelperProvider;

    private Provider<com.pelrevel.android.pelrevel.settings.TutorialVideoUrlProvider> provideTutorialVideoUrlProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.repositories.UnknownDataRepository> provideUnknownDataRepositoryProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.UnknownProvider> provideUnknownProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.repositories.UserDataRepository> provideUserDataRepositoryProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.UserProvider> provideUserProviderDatabaseServiceProvider;

    private Provider<com.pelrevel.android.pelrevel.settings.WiFiPreferenceProvider> provideWiFiPreferenceProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.WifiInfoReceiver> provideWifiInfoReceiverProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.repositories.WindowDataRepository> provideWindowDataRepositoryProvider;

    private Provider<com.pelrevel.android.pelrevel.dagger.providers.MediaProvider> providesMediaProviderProvider;

    private Provider<com.pelrevel.android.pelrevel.utils.UserTypeHelper> userTypeHelperProvider;

    PelreVelComponentImpl(PelreVelModule pelreVelModuleParam,
        CourtesyContactModule courtesyContactModuleParam,
        SiteProfileModule siteProfileModuleParam) {
      this.pelreVelModule = pelreVelModuleParam;
      this.courtesyContactModule = courtesyContactModuleParam;
      this.siteProfileModule = siteProfileModuleParam;
      initialize();
    }

    private void initialize() {
      this.provideAlertDataRepositoryProvider = DoubleCheck.provider(new PelreVelModule_ProvideAlertDataRepositoryFactory(pelreVelModule));
      this.provideAppPreferenceProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvideAppPreferenceProviderFactory(pelreVelModule));
      this.provideArmStateProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvideArmStateProviderFactory(pelreVelModule));
      this.provideBarrierDataRepositoryProvider = DoubleCheck.provider(new PelreVelModule_ProvideBarrierDataRepositoryFactory(pelreVelModule));
      this.provideBarrierProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvideBarrierProviderFactory(pelreVelModule));
      this.provideBaseDatabaseServiceProvider = DoubleCheck.provider(new PelreVelModule_ProvideBaseDatabaseServiceFactory(pelreVelModule));
      this.provideBridgeChimeRepositoryProvider = DoubleCheck.provider(new PelreVelModule_ProvideBridgeChimeRepositoryFactory(pelreVelModule));
      this.provideCameraDataRepositoryProvider = DoubleCheck.provider(new PelreVelModule_ProvideCameraDataRepositoryFactory(pelreVelModule));
      this.provideCameraManagerProvider = DoubleCheck.provider(new PelreVelModule_ProvideCameraManagerFactory(pelreVelModule));
      this.provideCameraMediaStorageReadViewModelProvider = DoubleCheck.provider(new PelreVelModule_ProvideCameraMediaStorageReadViewModelFactory(pelreVelModule));
      this.provideCameraPalpitationTrackerProvider = DoubleCheck.provider(new PelreVelModule_ProvideCameraPalpitationTrackerFactory(pelreVelModule));
      this.provideCameraProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvideCameraProviderFactory(pelreVelModule));
      this.provideCameraWirelessSurveyNotificationServiceProvider = DoubleCheck.provider(new PelreVelModule_ProvideCameraWirelessSurveyNotificationServiceFactory(pelreVelModule));
      this.provideCardManagerProvider = DoubleCheck.provider(new PelreVelModule_ProvideCardManagerFactory(pelreVelModule));
      this.provideConnectionInfoProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvideConnectionInfoProviderFactory(pelreVelModule));
      this.provideCourtesyContactDataBaseServiceProvider = (Provider<com.pelrevel.android.pelrevel.dagger.providers.CourtesyContactsProvider>) () -> Preconditions.checkNotNullFromProvides(courtesyContactModule.provideCourtesyContactDataBaseService());
      this.provideCurrentTimeReceiverProvider = DoubleCheck.provider(new PelreVelModule_ProvideCurrentTimeReceiverFactory(pelreVelModule));
      this.provideDataBusProvider = DoubleCheck.provider(new PelreVelModule_ProvideDataBusFactory(pelreVelModule));
      this.provideDeviceInfoFragmentFactoryProvider = DoubleCheck.provider(new PelreVelModule_ProvideDeviceInfoFragmentFactoryFactory(pelreVelModule));
      this.provideDeviceInfoServiceProvider = (Provider<com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoService>) () -> Preconditions.checkNotNullFromProvides(pelreVelModule.provideDeviceInfoService());
      this.provideDeviceTypeProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvideDeviceTypeProviderFactory(pelreVelModule));
      this.provideDispatchInstructionDatabaseServiceProvider = (Provider<com.pelrevel.android.pelrevel.dagger.providers.DispatchInformationProvider>) () -> Preconditions.checkNotNullFromProvides(pelreVelModule.provideDispatchInstructionDatabaseService());
      this.provideEventTimeStampProviderProvider = (Provider<com.pelrevel.android.pelrevel.dagger.providers.timestamps.EventTimeStampProvider>) () -> Preconditions.checkNotNullFromProvides(pelreVelModule.provideEventTimeStampProvider());
      this.provideEventTypeDataRepositoryProvider = DoubleCheck.provider(new PelreVelModule_ProvideEventTypeDataRepositoryFactory(pelreVelModule));
      this.provideFcmRegisteredDeviceProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvideFcmRegisteredDeviceProviderFactory(pelreVelModule));
      this.provideGridControllerDatabaseServiceProvider = DoubleCheck.provider(new PelreVelModule_ProvideGridControllerDatabaseServiceFactory(pelreVelModule));
      this.provideGsmStatusProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvideGsmStatusProviderFactory(pelreVelModule));
      this.provideHADeviceDataRepositoryProvider = DoubleCheck.provider(new PelreVelModule_ProvideHADeviceDataRepositoryFactory(pelreVelModule));
      this.provideHADeviceDatabaseServiceProvider = DoubleCheck.provider(new PelreVelModule_ProvideHADeviceDatabaseServiceFactory(pelreVelModule));
      this.provideHADeviceProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvideHADeviceProviderFactory(pelreVelModule));
      this.provideHPPTimeStampProviderProvider = (Provider<com.pelrevel.android.pelrevel.dagger.providers.timestamps.HPPConfigTimeStampProvider>) () -> Preconditions.checkNotNullFromProvides(pelreVelModule.provideHPPTimeStampProvider());
      this.provideHaPushApiTrackerProvider = DoubleCheck.provider(new PelreVelModule_ProvideHaPushApiTrackerFactory(pelreVelModule));
      this.provideIBPTimeStampProviderProvider = (Provider<com.pelrevel.android.pelrevel.dagger.providers.timestamps.IBPConfigTimeStampProvider>) () -> Preconditions.checkNotNullFromProvides(pelreVelModule.provideIBPTimeStampProvider());
      this.provideIssuesProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvideIssuesProviderFactory(pelreVelModule));
      this.provideKeypadDataRepositoryProvider = DoubleCheck.provider(new PelreVelModule_ProvideKeypadDataRepositoryFactory(pelreVelModule));
      this.provideKeypadDatabaseServiceProvider = DoubleCheck.provider(new PelreVelModule_ProvideKeypadDatabaseServiceFactory(pelreVelModule));
      this.provideLoginTimeStampProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvideLoginTimeStampProviderFactory(pelreVelModule));
      this.provideMediaStorageInfoProviderProvider = (Provider<com.pelrevel.android.pelrevel.dagger.providers.MediaStorageInfoProvider>) () -> Preconditions.checkNotNullFromProvides(pelreVelModule.provideMediaStorageInfoProvider());
      this.providePermanentPreferenceProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvidePermanentPreferenceProviderFactory(pelreVelModule));
      this.providePowerConnectionReceiverProvider = DoubleCheck.provider(new PelreVelModule_ProvidePowerConnectionReceiverFactory(pelreVelModule));
      this.provideQuarizoDataRepositoryProvider = DoubleCheck.provider(new PelreVelModule_ProvideQuarizoDataRepositoryFactory(pelreVelModule));
      this.provideQuarizoDatabaseServiceProvider = DoubleCheck.provider(new PelreVelModule_ProvideQuarizoDatabaseServiceFactory(pelreVelModule));
      this.provideQueryEventsDataRepositoryProvider = DoubleCheck.provider(new PelreVelModule_ProvideQueryEventsDataRepositoryFactory(pelreVelModule));
      this.provideQueryEventsProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvideQueryEventsProviderFactory(pelreVelModule));
      this.provideRepeaterDatabaseServiceProvider = DoubleCheck.provider(new PelreVelModule_ProvideRepeaterDatabaseServiceFactory(pelreVelModule));
      this.provideRestHelperProvider = DoubleCheck.provider(new PelreVelModule_ProvideRestHelperFactory(pelreVelModule));
      this.provideRuleProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvideRuleProviderFactory(pelreVelModule));
      this.provideSecurityEventsProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvideSecurityEventsProviderFactory(pelreVelModule));
      this.provideSensorDataProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvideSensorDataProviderFactory(pelreVelModule));
      this.provideSensorDataRepositoryProvider = DoubleCheck.provider(new PelreVelModule_ProvideSensorDataRepositoryFactory(pelreVelModule));
      this.provideSiteProfileDataBaseServiceProvider = (Provider<com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider>) () -> Preconditions.checkNotNullFromProvides(siteProfileModule.provideSiteProfileDataBaseService());
      this.provideSpinnerHelperProvider = (Provider<com.pelrevel.android.pelrevel.utils.SpinnerHelper>) () -> PelreVelModule_ProvideSpinnerHelperFactory.proxyProvideSpinnerHelper(pelreVelModule);
      this.provideSubscriberServiceProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvideSubscriberServiceProviderFactory(pelreVelModule));
      this.provideSubscriberServicesDataRepositoryProvider = DoubleCheck.provider(new PelreVelModule_ProvideSubscriberServicesDataRepositoryFactory(pelreVelModule));
      this.provideSwitchHelperProvider = DoubleCheck.provider(new PelreVelModule_ProvideSwitchHelperFactory(pelreVelModule));
      this.provideSystemSettingsCommonProvider = DoubleCheck.provider(new PelreVelModule_ProvideSystemSettingsCommonFactory(pelreVelModule));
      this.provideSystemSettingsDataRepositoryProvider = DoubleCheck.provider(new PelreVelModule_ProvideSystemSettingsDataRepositoryFactory(pelreVelModule));
      this.provideSystemSettingsV3Provider = DoubleCheck.provider(new PelreVelModule_ProvideSystemSettingsV3Factory(pelreVelModule));
      this.provideSystemSettingsV3DataRepositoryProvider = DoubleCheck.provider(new PelreVelModule_ProvideSystemSettingsV3DataRepositoryFactory(pelreVelModule));
      this.provideSystemStatusProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvideSystemStatusProviderFactory(pelreVelModule));
      this.provideTabletConfigDataRepositoryProvider = DoubleCheck.provider(new PelreVelModule_ProvideTabletConfigDataRepositoryFactory(pelreVelModule));
      this.provideTabletConfigProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvideTabletConfigProviderFactory(pelreVelModule));
      this.provideThermostatDataRepositoryProvider = DoubleCheck.provider(new PelreVelModule_ProvideThermostatDataRepositoryFactory(pelreVelModule));
      this.provideThermostatHADeviceDatabaseServiceProvider = DoubleCheck.provider((Provider<com.pelrevel.android.pelrevel.dagger.providers.ThermostatProvider>) () -> Preconditions.checkNotNullFromProvides(pelreVelModule.provideThermostatHADeviceDatabaseService()));
      this.provideTimeoutServiceProvider = (Provider<com.pelrevel.android.pelrevel.helpers.TimeoutService>) () -> PelreVelModule_ProvideTimeoutServiceFactory.proxyProvideTimeoutService(pelreVelModule);
      this.provideTriggerHelperProvider = DoubleCheck.provider(new PelreVelModule_ProvideTriggerHelperFactory(pelreVelModule));
      this.provideTutorialVideoUrlProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvideTutorialVideoUrlProviderFactory(pelreVelModule));
      this.provideUnknownDataRepositoryProvider = DoubleCheck.provider(new PelreVelModule_ProvideUnknownDataRepositoryFactory(pelreVelModule));
      this.provideUnknownProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvideUnknownProviderFactory(pelreVelModule));
      this.provideUserDataRepositoryProvider = DoubleCheck.provider(new PelreVelModule_ProvideUserDataRepositoryFactory(pelreVelModule));
      this.provideUserProviderDatabaseServiceProvider = DoubleCheck.provider(new PelreVelModule_ProvideUserProviderDatabaseServiceFactory(pelreVelModule));
      this.provideWiFiPreferenceProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvideWiFiPreferenceProviderFactory(pelreVelModule));
      this.provideWifiInfoReceiverProvider = DoubleCheck.provider(new PelreVelModule_ProvideWifiInfoReceiverFactory(pelreVelModule));
      this.provideWindowDataRepositoryProvider = DoubleCheck.provider(new PelreVelModule_ProvideWindowDataRepositoryFactory(pelreVelModule));
      this.providesMediaProviderProvider = DoubleCheck.provider(new PelreVelModule_ProvidesMediaProviderFactory(pelreVelModule));
      this.userTypeHelperProvider = DoubleCheck.provider(new PelreVelModule_UserTypeHelperFactory(pelreVelModule));
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.PelreVelApplication target) {
      injectPelreVelApplication(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.AddCameraActivity target) {
      injectAddCameraActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.AddCameraTypeSelectionActivity target) {
      injectAddCameraTypeSelectionActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.AddChimeRepeaterTypeSelectionActivity target) {
      injectAddChimeRepeaterTypeSelectionActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.AddDeviceProgressActivity target) {
      injectAddDeviceProgressActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.AddDeviceSelectActivity target) {
      injectAddDeviceSelectActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.AddEquipmentSelectionActivity target) {
      injectAddEquipmentSelectionActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.AddHaDeviceConfigureActivity target) {
      injectAddHaDeviceConfigureActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.AddHaDeviceProgressActivity target) {
      injectAddHaDeviceProgressActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.AddRuleActivity target) {
      injectAddRuleActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.AddSensorProgressActivity target) {
      injectAddSensorProgressActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.AddUserActivity target) {
      injectAddUserActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.AlertWizardActivity target) {
      injectAlertWizardActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.BaseActivity target) {
      injectBaseActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.BaseEditWifiController target) {
      injectBaseEditWifiController(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.ChangePasswordActivity target) {
      injectChangePasswordActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.ContractSigningActivity target) {
      injectContractSigningActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.DeleteHaDeviceActivity target) {
      injectDeleteHaDeviceActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.EditRuleActivity target) {
      injectEditRuleActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.GeneralExclusionActivity target) {
      injectGeneralExclusionActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.LocationListActivity target) {
      injectLocationListActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.LoginActivity target) {
      injectLoginActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.LogoutActivity target) {
      injectLogoutActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.MobileThumbnailsActivity target) {
      injectMobileThumbnailsActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.OnboardingCreateAccountActivity target) {
      injectOnboardingCreateAccountActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.OnboardingEmailValidationActivity target) {
      injectOnboardingEmailValidationActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.OnboardingLocationActivity target) {
      injectOnboardingLocationActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.OnboardingThanksActivity target) {
      injectOnboardingThanksActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.OnboardingWelcomeActivity target) {
      injectOnboardingWelcomeActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.RemoveFailedDeviceActivity target) {
      injectRemoveFailedDeviceActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.ReplaceHaDeviceProgressActivity target) {
      injectReplaceHaDeviceProgressActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.ResetDoorbellV1Activity target) {
      injectResetDoorbellV1Activity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.ResetDoorbellV2Activity target) {
      injectResetDoorbellV2Activity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.SelectSecuritySystemTypeActivity target) {
      injectSelectSecuritySystemTypeActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.SettingsActivity target) {
      injectSettingsActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.StartupActivity target) {
      injectStartupActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.SystemConnectedActivity target) {
      injectSystemConnectedActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.SystemSetupActivity target) {
      injectSystemSetupActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.SystemSetupBaseActivity target) {
      injectSystemSetupBaseActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.SystemSetupV4DeviceOverviewActivity target) {
      injectSystemSetupV4DeviceOverviewActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.SystemUnavailableDialogActivity target) {
      injectSystemUnavailableDialogActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.TermsAndConditionsActivity target) {
      injectTermsAndConditionsActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.VideoDoorbellActivity target) {
      injectVideoDoorbellActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.VideoMonitoringActivity target) {
      injectVideoMonitoringActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.activities.VideoStateActivity target) {
      injectVideoStateActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.adapters.HADeviceIconAdapter target) {
      injectHADeviceIconAdapter(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.adapters.SBOnboardOT3ListAdapter target) {
      injectSBOnboardOT3ListAdapter(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.adapters.UsersMasterAdapter target) {
      injectUsersMasterAdapter(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.api.services.MediaService target) {
      injectMediaService(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.api.weather.CurrentWeatherRequest target) {
      injectCurrentWeatherRequest(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.cards.BarriersCard target) {
      injectBarriersCard(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.cards.CameraCard target) {
      injectCameraCard(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.cards.CardManager target) {
      injectCardManager(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.cards.HistoryCard target) {
      injectHistoryCard(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.cards.InteractiveCardContainerController target) {
      injectInteractiveCardContainerController(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.cards.LightsCard target) {
      injectLightsCard(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.cards.LocksCard target) {
      injectLocksCard(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.cards.ThermostatCard target) {
      injectThermostatCard(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.cards.ThermostatWidget target) {
      injectThermostatWidget(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.cards.absviews.CameraCardItemView target) {
      injectCameraCardItemView(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.cards.absviews.CameraGridLayout target) {
      injectCameraGridLayout(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.cellular.adapters.CellularUserListAdapter target) {
      injectCellularUserListAdapter(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.cellular.fragments.BaseDeviceListFragment target) {
      injectBaseDeviceListFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.cellular.fragments.CellularUserFragment target) {
      injectCellularUserFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.AlertProvider target) {
      injectAlertProvider(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.BarrierProviderORMImpl target) {
      injectBarrierProviderORMImpl(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.BaseProviderCursorImpl target) {
      injectBaseProviderCursorImpl(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.CameraORMProviderImpl target) {
      injectCameraORMProviderImpl(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider target) {
      injectConnectionInfoProvider(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoFragmentFactory target) {
      injectDeviceInfoFragmentFactory(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoService target) {
      injectDeviceInfoService(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider target) {
      injectHADeviceProvider(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProviderORMImpl target) {
      injectHAToggleDeviceProviderORMImpl(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.QuarizoProviderORMImpl target) {
      injectQuarizoProviderORMImpl(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.KeypadProviderORMImpl target) {
      injectKeypadProviderORMImpl(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.MediaStorageInfoProvider target) {
      injectMediaStorageInfoProvider(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.QueryEventsProviderImpl target) {
      injectQueryEventsProviderImpl(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.SensorProvider target) {
      injectSensorProvider(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProviderORMImpl target) {
      injectSubscriberServiceProviderORMImpl(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProviderOrmImpl target) {
      injectSystemCommonProviderOrmImpl(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.SystemSettingsV3ProviderOrmImpl target) {
      injectSystemSettingsV3ProviderOrmImpl(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProviderCursorImpl target) {
      injectSystemStatusProviderCursorImpl(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.TabletConfigProviderImpl target) {
      injectTabletConfigProviderImpl(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.ThermostatProviderORMImpl target) {
      injectThermostatProviderORMImpl(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.UnknownProviderORMImpl target) {
      injectUnknownProviderORMImpl(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.UserProviderImpl target) {
      injectUserProviderImpl(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.providers.timestamps.LoginTimeStampProvider target) {
      injectLoginTimeStampProvider(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.repositories.CameraDataRepository target) {
      injectCameraDataRepository(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.services.CameraManager target) {
      injectCameraManager(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler target) {
      injectSettingsEventHandler(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.ArmControlView target) {
      injectArmControlView(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.DashboardActivity target) {
      injectDashboardActivity(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.DashboardMasterContainer target) {
      injectDashboardMasterContainer(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.MediaStorageAlertViewModel target) {
      injectMediaStorageAlertViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.SystemMonitorPopup target) {
      injectSystemMonitorPopup(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.SensorsIssuesDialogFragment target) {
      injectSensorsIssuesDialogFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.courtesycontacts.CourtesyContactsFragment target) {
      injectCourtesyContactsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.emergencycontacts.EmergencyContactsFragment target) {
      injectEmergencyContactsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation.DispatchInformationFragment target) {
      injectDispatchInformationFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation.LocationDetailFragment target) {
      injectLocationDetailFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.BaseDetailsFragment target) {
      injectBaseDetailsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.update.BaseUpdateViewModel target) {
      injectBaseUpdateViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AddBaseHubWirelessFragment target) {
      injectAddBaseHubWirelessFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AdvancedSettingsFragment target) {
      injectAdvancedSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AudioSettingsFragment target) {
      injectAudioSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AudioSettingsViewModel target) {
      injectAudioSettingsViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BaseV4DetailsFragment target) {
      injectBaseV4DetailsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BluetoothScanFindingFragment target) {
      injectBluetoothScanFindingFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BluetoothTryAgainFragment target) {
      injectBluetoothTryAgainFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.CellularWifiSettingsFragment target) {
      injectCellularWifiSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.ProductInfoSettingsFragment target) {
      injectProductInfoSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.WifiNetworkDetailsFragment target) {
      injectWifiNetworkDetailsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraAudioSettingsFragment target) {
      injectCameraAudioSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraDetailsFragment target) {
      injectCameraDetailsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraFacialRecognitionSettingsFragment target) {
      injectCameraFacialRecognitionSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraGeneralSettingsFragment target) {
      injectCameraGeneralSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraImageSettingsFragment target) {
      injectCameraImageSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraMotionSettingsFragment target) {
      injectCameraMotionSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraPowerAndWifiSettingsFragment target) {
      injectCameraPowerAndWifiSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraThirdPartyIntegrationSettingsFragment target) {
      injectCameraThirdPartyIntegrationSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraVideoStorageSettingsFragment target) {
      injectCameraVideoStorageSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraWifiSignalFragment target) {
      injectCameraWifiSignalFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.ChimeSettingsFragment target) {
      injectChimeSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.ChimeWifiSettingsFragment target) {
      injectChimeWifiSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.DoorbellRingSettingsFragment target) {
      injectDoorbellRingSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.delete.CameraDeleteViewModel target) {
      injectCameraDeleteViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageDeleteModel target) {
      injectCameraMediaStorageDeleteModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageDeleteViewModel target) {
      injectCameraMediaStorageDeleteViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageFragment target) {
      injectCameraMediaStorageFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageReadViewModel target) {
      injectCameraMediaStorageReadViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitateModel target) {
      injectCameraPalpitateModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitationTracker target) {
      injectCameraPalpitationTracker(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.thirdparty.CameraThirdPartyViewModel target) {
      injectCameraThirdPartyViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.update.CameraUpdateViewModel target) {
      injectCameraUpdateViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HABarrierDeviceDetailsFragment target) {
      injectHABarrierDeviceDetailsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HADeviceDetailsFragment target) {
      injectHADeviceDetailsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.SensorDetailsFragment target) {
      injectSensorDetailsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.delete.SensorDeleteModel target) {
      injectSensorDeleteModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.delete.SensorDeleteViewModel target) {
      injectSensorDeleteViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.update.SensorUpdateViewModel target) {
      injectSensorUpdateViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings.BatteryInformationFragment target) {
      injectBatteryInformationFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings.WifiConfigFragment target) {
      injectWifiConfigFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.ConsoleSettingsFragment target) {
      injectConsoleSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemSettingsFragment target) {
      injectSystemSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemSettingsV2Fragment target) {
      injectSystemSettingsV2Fragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemTestingFragment target) {
      injectSystemTestingFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.TroubleSettingsFragment target) {
      injectTroubleSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.SystemSettingsV2UpdateViewModel target) {
      injectSystemSettingsV2UpdateViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.SystemSettingsV3UpdateViewModel target) {
      injectSystemSettingsV3UpdateViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.TroubleSettingsV2UpdateViewModel target) {
      injectTroubleSettingsV2UpdateViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.TroubleSettingsV3UpdateViewModel target) {
      injectTroubleSettingsV3UpdateViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.v2controller.V2ControllerDetailsFragment target) {
      injectV2ControllerDetailsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.v2controller.update.V2ControllerUpdateViewModel target) {
      injectV2ControllerUpdateViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.database.DataRepositoryHelper target) {
      injectDataRepositoryHelper(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraByMacDialogFragment target) {
      injectAddCameraByMacDialogFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraMacAddressFragment target) {
      injectAddCameraMacAddressFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraRc8221MacAddressProgressFragment target) {
      injectAddCameraRc8221MacAddressProgressFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Alert.AlertFragment target) {
      injectAlertFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Alert.AlertNameAlertFragment target) {
      injectAlertNameAlertFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Alert.AlertOverviewFragment target) {
      injectAlertOverviewFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Alert.AlertTriggerCategoryFragment target) {
      injectAlertTriggerCategoryFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Alert.AlertTriggerSensorFragment target) {
      injectAlertTriggerSensorFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Alert.MotionAlertTimeFrameFragment target) {
      injectMotionAlertTimeFrameFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.AlertsMasterFragment target) {
      injectAlertsMasterFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.ArmStateStatusFragment target) {
      injectArmStateStatusFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.BaseSystemSetupEthernetFirstInstructionFragment target) {
      injectBaseSystemSetupEthernetFirstInstructionFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.BaseWifiSettingsFragment target) {
      injectBaseWifiSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.CamerasMasterFragment target) {
      injectCamerasMasterFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.ChimeEditWifiFragment target) {
      injectChimeEditWifiFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.CongratsFragment target) {
      injectCongratsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.DeleteDeviceProgressDialogFragment target) {
      injectDeleteDeviceProgressDialogFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.DeviceSetupVideoFragment target) {
      injectDeviceSetupVideoFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.DisarmUserVerificationFragment target) {
      injectDisarmUserVerificationFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.ExitDelayUsercodeVerificationFragment target) {
      injectExitDelayUsercodeVerificationFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.FeedbackFragment target) {
      injectFeedbackFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.LocationsMasterFragment target) {
      injectLocationsMasterFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.MediaMarqueeFragment target) {
      injectMediaMarqueeFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.MediaPageFragment target) {
      injectMediaPageFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.MonitoringPasscodeFragment target) {
      injectMonitoringPasscodeFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.MonitoringTestModeFragment target) {
      injectMonitoringTestModeFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.MyProfileDetailsFragment target) {
      injectMyProfileDetailsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.NativeVideoPlayerFragment target) {
      injectNativeVideoPlayerFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.NotMonitoredDialogFragment target) {
      injectNotMonitoredDialogFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.AddNotificationMethodsFragment target) {
      injectAddNotificationMethodsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.ChangeMasterCodeFragment target) {
      injectChangeMasterCodeFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.ChangePasswordFragment target) {
      injectChangePasswordFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.MasterCodeFragment target) {
      injectMasterCodeFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.MonitoringAddressCSZFragment target) {
      injectMonitoringAddressCSZFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.MonitoringAddressIntersectionFragment target) {
      injectMonitoringAddressIntersectionFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.NameStepFragment target) {
      injectNameStepFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardMonitoringPasscodeFragment target) {
      injectOnboardMonitoringPasscodeFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardSecurityQuestionFragment target) {
      injectOnboardSecurityQuestionFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardUsersFragment target) {
      injectOnboardUsersFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.PrimaryEmergencyContactFragment target) {
      injectPrimaryEmergencyContactFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.SecondaryEmergencyContactFragment target) {
      injectSecondaryEmergencyContactFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.SystemSetupSensorPairDialogFragment target) {
      injectSystemSetupSensorPairDialogFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.TermsAndConditionsFragment target) {
      injectTermsAndConditionsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.door_window_sensor.SystemSetupDoorSensorPairDialogFragment target) {
      injectSystemSetupDoorSensorPairDialogFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor.SystemSetupFloodTemperatureSelectionFragment target) {
      injectSystemSetupFloodTemperatureSelectionFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor.SystemSetupFloodTemperatureSetupFragment target) {
      injectSystemSetupFloodTemperatureSetupFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainDeleteViewModel target) {
      injectKeychainDeleteViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainNewUserViewModel target) {
      injectKeychainNewUserViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUpdateViewModel target) {
      injectKeychainUpdateViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserFormDialogFragment target) {
      injectKeychainUserFormDialogFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserFormFragment target) {
      injectKeychainUserFormFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserListFragment target) {
      injectKeychainUserListFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SetupOrRemoveKeypadFragment target) {
      injectSetupOrRemoveKeypadFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadNameFragment target) {
      injectSystemSetupKeypadNameFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadPairDialogFragment target) {
      injectSystemSetupKeypadPairDialogFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadPlacementFragment target) {
      injectSystemSetupKeypadPlacementFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadSetupFragment target) {
      injectSystemSetupKeypadSetupFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor.SystemSetupMotionSensorNameFragment target) {
      injectSystemSetupMotionSensorNameFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor.SystemSetupMotionSensorPlacingFragment target) {
      injectSystemSetupMotionSensorPlacingFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor.SystemSetupMotionSensorSetupFragment target) {
      injectSystemSetupMotionSensorSetupFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector.SystemSetupSmokeDetectorPlacementFragment target) {
      injectSystemSetupSmokeDetectorPlacementFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector.SystemSetupSmokeDetectorTestFragment target) {
      injectSystemSetupSmokeDetectorTestFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.PanicDialog target) {
      injectPanicDialog(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.QueryEventsFragment target) {
      injectQueryEventsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionCameraNotifyFragment target) {
      injectSelectRuleActionCameraNotifyFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionDimmerLevelFragment target) {
      injectSelectRuleActionDimmerLevelFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionThermostatSetpointFragment target) {
      injectSelectRuleActionThermostatSetpointFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionUsersFragment target) {
      injectSelectRuleActionUsersFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleDeviceListAdapter target) {
      injectSelectRuleDeviceListAdapter(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleEventDeviceListFragment target) {
      injectSelectRuleEventDeviceListFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionCameraActionFragment target) {
      injectSelectRuleActionCameraActionFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionCameraFragment target) {
      injectSelectRuleActionCameraFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionHaDeviceStateFragment target) {
      injectSelectRuleActionHaDeviceStateFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionSystemFragment target) {
      injectSelectRuleActionSystemFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionThermostatFanModeFragment target) {
      injectSelectRuleActionThermostatFanModeFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionThermostatModeFragment target) {
      injectSelectRuleActionThermostatModeFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionTypeFragment target) {
      injectSelectRuleActionTypeFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Rules.events.SelectRuleEventDeviceStateFragment target) {
      injectSelectRuleEventDeviceStateFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Rules.events.SelectRuleEventSystemFragment target) {
      injectSelectRuleEventSystemFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Rules.preconditions.SelectRulePreconditionDeviceStateFragment target) {
      injectSelectRulePreconditionDeviceStateFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.Rules.preconditions.SelectRulePreconditionSystemFragment target) {
      injectSelectRulePreconditionSystemFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.RulesMasterFragment target) {
      injectRulesMasterFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.SetupOrRemoveSensorFragment target) {
      injectSetupOrRemoveSensorFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.SystemSetupBaseChooseConnectionFragment target) {
      injectSystemSetupBaseChooseConnectionFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.SystemSetupChooseSystemFragment target) {
      injectSystemSetupChooseSystemFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.SystemSetupConfigureBaseFragment target) {
      injectSystemSetupConfigureBaseFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.SystemSetupWifiStepOneFragment target) {
      injectSystemSetupWifiStepOneFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.SystemSetupWifiStepTwoFragment target) {
      injectSystemSetupWifiStepTwoFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.ThumbnailsFragment target) {
      injectThumbnailsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.TroubleSoundsFragment target) {
      injectTroubleSoundsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment target) {
      injectUsercodeVerificationFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.UsersMasterFragment target) {
      injectUsersMasterFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFirmwareUpgradeProgressFragment target) {
      injectAddDoorbellFirmwareUpgradeProgressFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellNameFragment target) {
      injectAddDoorbellNameFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellQRCodeFragment target) {
      injectAddDoorbellQRCodeFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellSaveConfigFragment target) {
      injectAddDoorbellSaveConfigFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellSetMotionTypeFragment target) {
      injectAddDoorbellSetMotionTypeFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellSetMotionWindowFragment target) {
      injectAddDoorbellSetMotionWindowFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellWirelessFragment target) {
      injectAddDoorbellWirelessFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellWirelessSelectionFragment target) {
      injectAddDoorbellWirelessSelectionFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.CameraChooseNetworkFragment target) {
      injectCameraChooseNetworkFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetChangeSwitchDoorbellFragment target) {
      injectResetChangeSwitchDoorbellFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetClipItBackDoorbellFragment target) {
      injectResetClipItBackDoorbellFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetUnClipDoorbellFragment target) {
      injectResetUnClipDoorbellFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupDoorSensorInstructionTwoFragment target) {
      injectSystemSetupDoorSensorInstructionTwoFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupDoorWindowSensorInstructionThreeFragment target) {
      injectSystemSetupDoorWindowSensorInstructionThreeFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupNameYourSensorFragment target) {
      injectSystemSetupNameYourSensorFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.WeatherFragment target) {
      injectWeatherFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.ZoomableImageFragment target) {
      injectZoomableImageFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.forgotpassword.CreateNewPasswordDialog target) {
      injectCreateNewPasswordDialog(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.mfa.setup.BiometricSetupDialog target) {
      injectBiometricSetupDialog(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.BaseSaveConfigProgressFragment target) {
      injectBaseSaveConfigProgressFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubFirmwareFragment target) {
      injectSystemSetupSmartHomeHubFirmwareFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubNameYourHubFragment target) {
      injectSystemSetupSmartHomeHubNameYourHubFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubSaveConfigProgressFragment target) {
      injectSystemSetupSmartHomeHubSaveConfigProgressFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.helpers.HaPushApiTracker target) {
      injectHaPushApiTracker(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.helpers.RestHelper target) {
      injectRestHelper(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.quarizo.add.QuarizoAddDialogFragment target) {
      injectQuarizoAddDialogFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.quarizo.delete.QuarizoDeleteViewModel target) {
      injectQuarizoDeleteViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.quarizo.update.QuarizoUpdateViewModel target) {
      injectQuarizoUpdateViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.keypad.KeypadDetailsFragment target) {
      injectKeypadDetailsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.keypad.delete.KeypadDeleteViewModel target) {
      injectKeypadDeleteViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.keypad.update.KeypadUpdateViewModel target) {
      injectKeypadUpdateViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.keypad.v4.KeypadV4AdvancedSettingsFragment target) {
      injectKeypadV4AdvancedSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.keypad.v4.KeypadV4AudioSettingsFragment target) {
      injectKeypadV4AudioSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.keypad.v4.KeypadV4DeleteViewModel target) {
      injectKeypadV4DeleteViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.keypad.v4.KeypadV4DetailsFragment target) {
      injectKeypadV4DetailsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.keypad.v4.KeypadV4LightSettingsFragment target) {
      injectKeypadV4LightSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.keypad.v4.KeypadV4PowerSettingsFragment target) {
      injectKeypadV4PowerSettingsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.keypad.v4.KeypadV4ProductInformationFragment target) {
      injectKeypadV4ProductInformationFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.keypad.v4.KeypadV4SettingsViewModel target) {
      injectKeypadV4SettingsViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.keypad.v4.KeypadV4UpdateViewModel target) {
      injectKeypadV4UpdateViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.manager.ApplicationStateManager target) {
      injectApplicationStateManager(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.manager.CredentialManager target) {
      injectCredentialManager(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.manager.PushNotificationManager target) {
      injectPushNotificationManager(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.api.ApiManager target) {
      injectApiManager(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.AuthenticateRequestBridge target) {
      injectAuthenticateRequestBridge(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.BaseProviderBridge target) {
      injectBaseProviderBridge(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraSnapshotServiceBridge target) {
      injectCameraSnapshotServiceBridge(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraStatusListProcessorBridge target) {
      injectCameraStatusListProcessorBridge(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraWirelessSurveyMessageProcessorBridge target) {
      injectCameraWirelessSurveyMessageProcessorBridge(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CmsCameraSignalStrengthProcessorBridge target) {
      injectCmsCameraSignalStrengthProcessorBridge(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.ConnectionInfoProviderBridge target) {
      injectConnectionInfoProviderBridge(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge target) {
      injectDssMessageProcessorBridge(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.EventHistoryResponseMessageProcessorBridge target) {
      injectEventHistoryResponseMessageProcessorBridge(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.GlobalStatusMessageProcessorBridge target) {
      injectGlobalStatusMessageProcessorBridge(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HaDeviceStatusMessageProcessor target) {
      injectHaDeviceStatusMessageProcessor(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HeartBeatMessageProcessorBridge target) {
      injectHeartBeatMessageProcessorBridge(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge target) {
      injectHppConfigMessageProcessorBridge(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.IbpConfigMessageProcessorBridge target) {
      injectIbpConfigMessageProcessorBridge(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.ManifestMediaMessageProcessor target) {
      injectManifestMediaMessageProcessor(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.NewEventMessageProcessorBridge target) {
      injectNewEventMessageProcessorBridge(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RecentEventsMessageProcessorBridge target) {
      injectRecentEventsMessageProcessorBridge(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RegistrationRequestMessageProcessorBridge target) {
      injectRegistrationRequestMessageProcessorBridge(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RepeaterProviderBridge target) {
      injectRepeaterProviderBridge(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RuleConfigMessageProcessor target) {
      injectRuleConfigMessageProcessor(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.SwitchUserMessageProcessor target) {
      injectSwitchUserMessageProcessor(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.SystemStatusInformationBridge target) {
      injectSystemStatusInformationBridge(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.UserProviderBridge target) {
      injectUserProviderBridge(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.models.BaseWifiSettingsUpdateViewModel target) {
      injectBaseWifiSettingsUpdateViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.models.LoginLocationSelectorViewModel target) {
      injectLoginLocationSelectorViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.models.OpenIssuesViewModel target) {
      injectOpenIssuesViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.models.SystemSetupWiFiViewModel target) {
      injectSystemSetupWiFiViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.models.alerts.AlertConfiguration target) {
      injectAlertConfiguration(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.models.alerts.AlertNavigationController target) {
      injectAlertNavigationController(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel target) {
      injectAddRuleViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.repeater.RepeaterDetailsFragment target) {
      injectRepeaterDetailsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.repeater.delete.RepeaterDeleteViewModel target) {
      injectRepeaterDeleteViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.repeater.update.RepeaterUpdateViewModel target) {
      injectRepeaterUpdateViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.rest.camera.PostLiveVideoURLRequest target) {
      injectPostLiveVideoURLRequest(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.rest.camera.PostMediaUrlRequest target) {
      injectPostMediaUrlRequest(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.rules.RuleConfig target) {
      injectRuleConfig(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DeviceStatePrecondition target) {
      injectDeviceStatePrecondition(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.rules.createrule.preconditionable.SystemPrecondition target) {
      injectSystemPrecondition(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.rules.createrule.triggerable.DeviceStateEvent target) {
      injectDeviceStateEvent(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.rules.createrule.triggerable.SystemEvent target) {
      injectSystemEvent(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.user.UserDetailsFragment target) {
      injectUserDetailsFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.user.UserUpdateViewModel target) {
      injectUserUpdateViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.user.add.AddUserValidator target) {
      injectAddUserValidator(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.user.add.UserAddDialogFragment target) {
      injectUserAddDialogFragment(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.user.add.UserAddViewModel target) {
      injectUserAddViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.user.delete.UserDeleteViewModel target) {
      injectUserDeleteViewModel(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.utils.AudioManager target) {
      injectAudioManager(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.utils.BaseSetupController target) {
      injectBaseSetupController(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.utils.EventThumbnailHandler target) {
      injectEventThumbnailHandler(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.utils.EventTypeHelper target) {
      injectEventTypeHelper(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.utils.IssuesProvider target) {
      injectIssuesProvider(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.utils.NavigationHelper target) {
      injectNavigationHelper(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.utils.OnboardingController target) {
      injectOnboardingController(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.utils.SmartHomeHubSetupController target) {
      injectSmartHomeHubSetupController(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.utils.SystemSetupController target) {
      injectSystemSetupController(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.utils.UserTypeHelper target) {
      injectUserTypeHelper(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.utils.network.LocalNetworkMonitor target) {
      injectLocalNetworkMonitor(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.views.DimmerControlView target) {
      injectDimmerControlView(target);
    }

    @Override
    public void inject(com.pelrevel.android.pelrevel.views.StatusBarView target) {
      injectStatusBarView(target);
    }

    private com.pelrevel.android.pelrevel.PelreVelApplication injectPelreVelApplication(com.pelrevel.android.pelrevel.PelreVelApplication instance) {
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.loginTimeStampProvider = provideLoginTimeStampProviderProvider.get();
      instance.permanentPreferenceProvider = providePermanentPreferenceProviderProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.AddCameraActivity injectAddCameraActivity(com.pelrevel.android.pelrevel.activities.AddCameraActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.AddCameraTypeSelectionActivity injectAddCameraTypeSelectionActivity(com.pelrevel.android.pelrevel.activities.AddCameraTypeSelectionActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.alertProvider = provideDataBusProvider.get();
      instance.deviceTypeProvider = provideDeviceTypeProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.subscriberServiceProvider = provideSubscriberServiceProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.AddChimeRepeaterTypeSelectionActivity injectAddChimeRepeaterTypeSelectionActivity(com.pelrevel.android.pelrevel.activities.AddChimeRepeaterTypeSelectionActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.deviceTypeProvider = provideDeviceTypeProviderProvider.get();
      instance.repeaterProvider = provideRepeaterDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.AddDeviceProgressActivity injectAddDeviceProgressActivity(com.pelrevel.android.pelrevel.activities.AddDeviceProgressActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.deviceTypeProvider = provideDeviceTypeProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.AddDeviceSelectActivity injectAddDeviceSelectActivity(com.pelrevel.android.pelrevel.activities.AddDeviceSelectActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.deviceTypeProvider = provideDeviceTypeProviderProvider.get();
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      instance.repeaterProvider = provideRepeaterDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.AddEquipmentSelectionActivity injectAddEquipmentSelectionActivity(com.pelrevel.android.pelrevel.activities.AddEquipmentSelectionActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.alertProvider = provideDataBusProvider.get();
      instance.subscriberServiceProvider = provideSubscriberServiceProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.deviceTypeProvider = provideDeviceTypeProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.AddHaDeviceConfigureActivity injectAddHaDeviceConfigureActivity(com.pelrevel.android.pelrevel.activities.AddHaDeviceConfigureActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.deviceTypeProvider = provideDeviceTypeProviderProvider.get();
      instance.haDeviceProvider = provideHADeviceProviderProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.AddHaDeviceProgressActivity injectAddHaDeviceProgressActivity(com.pelrevel.android.pelrevel.activities.AddHaDeviceProgressActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.deviceTypeProvider = provideDeviceTypeProviderProvider.get();
      instance.haDeviceProvider = provideHADeviceProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.AddRuleActivity injectAddRuleActivity(com.pelrevel.android.pelrevel.activities.AddRuleActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.baseProvider = provideBaseDatabaseServiceProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.deviceTypeProvider = provideDeviceTypeProviderProvider.get();
      instance.haDeviceProvider = provideHADeviceProviderProvider.get();
      instance.quarizoProvider = provideQuarizoDatabaseServiceProvider.get();
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      instance.repeaterProvider = provideRepeaterDatabaseServiceProvider.get();
      instance.ruleProvider = provideRuleProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.AddSensorProgressActivity injectAddSensorProgressActivity(com.pelrevel.android.pelrevel.activities.AddSensorProgressActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.deviceTypeProvider = provideDeviceTypeProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.AddUserActivity injectAddUserActivity(com.pelrevel.android.pelrevel.activities.AddUserActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.AlertWizardActivity injectAlertWizardActivity(com.pelrevel.android.pelrevel.activities.AlertWizardActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.alertProvider = provideDataBusProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.BaseActivity injectBaseActivity(com.pelrevel.android.pelrevel.activities.BaseActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.BaseEditWifiController injectBaseEditWifiController(com.pelrevel.android.pelrevel.activities.BaseEditWifiController instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.ChangePasswordActivity injectChangePasswordActivity(com.pelrevel.android.pelrevel.activities.ChangePasswordActivity instance) {
      instance.restHelper = provideRestHelperProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.ContractSigningActivity injectContractSigningActivity(com.pelrevel.android.pelrevel.activities.ContractSigningActivity instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.DeleteHaDeviceActivity injectDeleteHaDeviceActivity(com.pelrevel.android.pelrevel.activities.DeleteHaDeviceActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.haDeviceProvider = provideHADeviceProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.EditRuleActivity injectEditRuleActivity(com.pelrevel.android.pelrevel.activities.EditRuleActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.baseProvider = provideBaseDatabaseServiceProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.deviceTypeProvider = provideDeviceTypeProviderProvider.get();
      instance.haDeviceProvider = provideHADeviceProviderProvider.get();
      instance.quarizoProvider = provideQuarizoDatabaseServiceProvider.get();
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      instance.repeaterProvider = provideRepeaterDatabaseServiceProvider.get();
      instance.ruleProvider = provideRuleProviderProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.GeneralExclusionActivity injectGeneralExclusionActivity(com.pelrevel.android.pelrevel.activities.GeneralExclusionActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.LocationListActivity injectLocationListActivity(com.pelrevel.android.pelrevel.activities.LocationListActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.permanentPreferenceProvider = providePermanentPreferenceProviderProvider.get();
      instance.siteProfileProvider = provideSiteProfileDataBaseServiceProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.LoginActivity injectLoginActivity(com.pelrevel.android.pelrevel.activities.LoginActivity instance) {
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.permanentPreferenceProvider = providePermanentPreferenceProviderProvider.get();
      instance.siteProfileProvider = provideSiteProfileDataBaseServiceProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.LogoutActivity injectLogoutActivity(com.pelrevel.android.pelrevel.activities.LogoutActivity instance) {
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.MobileThumbnailsActivity injectMobileThumbnailsActivity(com.pelrevel.android.pelrevel.activities.MobileThumbnailsActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      instance.mediaStorageInfoProvider = provideMediaStorageInfoProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.cameraManager = provideCameraManagerProvider.get();
      instance.permanentPreferenceProvider = providePermanentPreferenceProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.OnboardingCreateAccountActivity injectOnboardingCreateAccountActivity(com.pelrevel.android.pelrevel.activities.OnboardingCreateAccountActivity instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.OnboardingEmailValidationActivity injectOnboardingEmailValidationActivity(com.pelrevel.android.pelrevel.activities.OnboardingEmailValidationActivity instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.OnboardingLocationActivity injectOnboardingLocationActivity(com.pelrevel.android.pelrevel.activities.OnboardingLocationActivity instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.OnboardingThanksActivity injectOnboardingThanksActivity(com.pelrevel.android.pelrevel.activities.OnboardingThanksActivity instance) {
      instance.subscriberServiceProvider = provideSubscriberServiceProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.tutorialVideoUrlProvider = provideTutorialVideoUrlProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.OnboardingWelcomeActivity injectOnboardingWelcomeActivity(com.pelrevel.android.pelrevel.activities.OnboardingWelcomeActivity instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.RemoveFailedDeviceActivity injectRemoveFailedDeviceActivity(com.pelrevel.android.pelrevel.activities.RemoveFailedDeviceActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.haDeviceProvider = provideHADeviceProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.ReplaceHaDeviceProgressActivity injectReplaceHaDeviceProgressActivity(com.pelrevel.android.pelrevel.activities.ReplaceHaDeviceProgressActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.haToggleDeviceProvider = provideHADeviceDatabaseServiceProvider.get();
      instance.thermostatProvider = provideThermostatHADeviceDatabaseServiceProvider.get();
      instance.barrierProvider = provideBarrierProviderProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      instance.deviceTypeProvider = provideDeviceTypeProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.ResetDoorbellV1Activity injectResetDoorbellV1Activity(com.pelrevel.android.pelrevel.activities.ResetDoorbellV1Activity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.ResetDoorbellV2Activity injectResetDoorbellV2Activity(com.pelrevel.android.pelrevel.activities.ResetDoorbellV2Activity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.SelectSecuritySystemTypeActivity injectSelectSecuritySystemTypeActivity(com.pelrevel.android.pelrevel.activities.SelectSecuritySystemTypeActivity instance) {
      instance.subscriberServiceProvider = provideSubscriberServiceProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.SettingsActivity injectSettingsActivity(com.pelrevel.android.pelrevel.activities.SettingsActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      instance.systemCommonProvider = provideSystemSettingsCommonProvider.get();
      instance.deviceInfoService = provideDeviceInfoServiceProvider.get();
      instance.deviceInfoFragmentFactory = provideDeviceInfoFragmentFactoryProvider.get();
      instance.siteProfileProvider = provideSiteProfileDataBaseServiceProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      instance.cameraPalpitationTracker = provideCameraPalpitationTrackerProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.StartupActivity injectStartupActivity(com.pelrevel.android.pelrevel.activities.StartupActivity instance) {
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.permanentPreferenceProvider = providePermanentPreferenceProviderProvider.get();
      instance.siteProfileProvider = provideSiteProfileDataBaseServiceProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.SystemConnectedActivity injectSystemConnectedActivity(com.pelrevel.android.pelrevel.activities.SystemConnectedActivity instance) {
      com.pelrevel.android.pelrevel.activities.SystemConnectedActivity_MembersInjector.injectSystemStatusProvider(instance, provideSystemStatusProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.SystemSetupActivity injectSystemSetupActivity(com.pelrevel.android.pelrevel.activities.SystemSetupActivity instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.SystemSetupBaseActivity injectSystemSetupBaseActivity(com.pelrevel.android.pelrevel.activities.SystemSetupBaseActivity instance) {
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.subscriberServiceProvider = provideSubscriberServiceProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.SystemSetupV4DeviceOverviewActivity injectSystemSetupV4DeviceOverviewActivity(com.pelrevel.android.pelrevel.activities.SystemSetupV4DeviceOverviewActivity instance) {
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.SystemUnavailableDialogActivity injectSystemUnavailableDialogActivity(com.pelrevel.android.pelrevel.activities.SystemUnavailableDialogActivity instance) {
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.TermsAndConditionsActivity injectTermsAndConditionsActivity(com.pelrevel.android.pelrevel.activities.TermsAndConditionsActivity instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.VideoDoorbellActivity injectVideoDoorbellActivity(com.pelrevel.android.pelrevel.activities.VideoDoorbellActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.cameraManager = provideCameraManagerProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.VideoMonitoringActivity injectVideoMonitoringActivity(com.pelrevel.android.pelrevel.activities.VideoMonitoringActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      instance.mediaStorageInfoProvider = provideMediaStorageInfoProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.cameraManager = provideCameraManagerProvider.get();
      instance.cameraPalpitationTracker = provideCameraPalpitationTrackerProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.activities.VideoStateActivity injectVideoStateActivity(com.pelrevel.android.pelrevel.activities.VideoStateActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      instance.mediaStorageInfoProvider = provideMediaStorageInfoProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.cameraManager = provideCameraManagerProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.adapters.HADeviceIconAdapter injectHADeviceIconAdapter(com.pelrevel.android.pelrevel.adapters.HADeviceIconAdapter instance) {
      instance.deviceTypeProvider = provideDeviceTypeProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.adapters.SBOnboardOT3ListAdapter injectSBOnboardOT3ListAdapter(com.pelrevel.android.pelrevel.adapters.SBOnboardOT3ListAdapter instance) {
      instance.userTypeHelper = userTypeHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.adapters.UsersMasterAdapter injectUsersMasterAdapter(com.pelrevel.android.pelrevel.adapters.UsersMasterAdapter instance) {
      instance.quarizoProvider = provideQuarizoDatabaseServiceProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      instance.userTypeHelper = userTypeHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.api.services.MediaService injectMediaService(com.pelrevel.android.pelrevel.api.services.MediaService instance) {
      instance.mediaProvider = providesMediaProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.api.weather.CurrentWeatherRequest injectCurrentWeatherRequest(com.pelrevel.android.pelrevel.api.weather.CurrentWeatherRequest instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.cards.BarriersCard injectBarriersCard(com.pelrevel.android.pelrevel.cards.BarriersCard instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.barrierProvider = provideBarrierProviderProvider.get();
      instance.connectionProvider = provideConnectionInfoProviderProvider.get();
      instance.haPushApiTracker = provideHaPushApiTrackerProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.cards.CameraCard injectCameraCard(com.pelrevel.android.pelrevel.cards.CameraCard instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.cameraManager = provideCameraManagerProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.permanentPreferenceProvider = providePermanentPreferenceProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.cards.CardManager injectCardManager(com.pelrevel.android.pelrevel.cards.CardManager instance) {
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.barrierProvider = provideBarrierProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.haToggleDeviceProvider = provideHADeviceDatabaseServiceProvider.get();
      instance.subscriberServiceProvider = provideSubscriberServiceProviderProvider.get();
      instance.thermostatProvider = provideThermostatHADeviceDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.cards.HistoryCard injectHistoryCard(com.pelrevel.android.pelrevel.cards.HistoryCard instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.securityEventsProvider = provideSecurityEventsProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.cards.InteractiveCardContainerController injectInteractiveCardContainerController(com.pelrevel.android.pelrevel.cards.InteractiveCardContainerController instance) {
      com.pelrevel.android.pelrevel.cards.InteractiveCardContainerController_MembersInjector.injectCardManager(instance, provideCardManagerProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.cards.LightsCard injectLightsCard(com.pelrevel.android.pelrevel.cards.LightsCard instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.unknownProvider = provideUnknownProviderProvider.get();
      instance.haToggleDeviceProvider = provideHADeviceDatabaseServiceProvider.get();
      instance.haPushApiTracker = provideHaPushApiTrackerProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.cards.LocksCard injectLocksCard(com.pelrevel.android.pelrevel.cards.LocksCard instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.haToggleDeviceProvider = provideHADeviceDatabaseServiceProvider.get();
      instance.haPushApiTracker = provideHaPushApiTrackerProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.cards.ThermostatCard injectThermostatCard(com.pelrevel.android.pelrevel.cards.ThermostatCard instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.thermostatProvider = provideThermostatHADeviceDatabaseServiceProvider.get();
      instance.haPushApiTracker = provideHaPushApiTrackerProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.cards.ThermostatWidget injectThermostatWidget(com.pelrevel.android.pelrevel.cards.ThermostatWidget instance) {
      instance.haPushApiTracker = provideHaPushApiTrackerProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.cards.absviews.CameraCardItemView injectCameraCardItemView(com.pelrevel.android.pelrevel.cards.absviews.CameraCardItemView instance) {
      instance.cameraManager = provideCameraManagerProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.cards.absviews.CameraGridLayout injectCameraGridLayout(com.pelrevel.android.pelrevel.cards.absviews.CameraGridLayout instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.cellular.adapters.CellularUserListAdapter injectCellularUserListAdapter(com.pelrevel.android.pelrevel.cellular.adapters.CellularUserListAdapter instance) {
      instance.userTypeHelper = userTypeHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.cellular.fragments.BaseDeviceListFragment injectBaseDeviceListFragment(com.pelrevel.android.pelrevel.cellular.fragments.BaseDeviceListFragment instance) {
      instance.deviceInfoFragmentFactory = provideDeviceInfoFragmentFactoryProvider.get();
      instance.deviceInfoService = provideDeviceInfoServiceProvider.get();
      instance.deviceTypeProvider = provideDeviceTypeProviderProvider.get();
      instance.gsmStatusProvider = provideGsmStatusProviderProvider.get();
      instance.palpitationTracker = provideCameraPalpitationTrackerProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.cellular.fragments.CellularUserFragment injectCellularUserFragment(com.pelrevel.android.pelrevel.cellular.fragments.CellularUserFragment instance) {
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.AlertProvider injectAlertProvider(com.pelrevel.android.pelrevel.dagger.providers.AlertProvider instance) {
      instance.alertDataRepository = provideAlertDataRepositoryProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.BarrierProviderORMImpl injectBarrierProviderORMImpl(com.pelrevel.android.pelrevel.dagger.providers.BarrierProviderORMImpl instance) {
      instance.barrierDataRepository = provideBarrierDataRepositoryProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.BaseProviderCursorImpl injectBaseProviderCursorImpl(com.pelrevel.android.pelrevel.dagger.providers.BaseProviderCursorImpl instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.gsmStatusProvider = provideGsmStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.CameraORMProviderImpl injectCameraORMProviderImpl(com.pelrevel.android.pelrevel.dagger.providers.CameraORMProviderImpl instance) {
      instance.cameraDataRepository = provideCameraDataRepositoryProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider injectConnectionInfoProvider(com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider instance) {
      instance.wifiInfoReceiver = provideWifiInfoReceiverProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoFragmentFactory injectDeviceInfoFragmentFactory(com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoFragmentFactory instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoService injectDeviceInfoService(com.pelrevel.android.pelrevel.dagger.providers.DeviceInfoService instance) {
      instance.barrierProvider = provideBarrierProviderProvider.get();
      instance.thermostatProvider = provideThermostatHADeviceDatabaseServiceProvider.get();
      instance.baseProvider = provideBaseDatabaseServiceProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.gridControllerProvider = provideGridControllerDatabaseServiceProvider.get();
      instance.quarizoProvider = provideQuarizoDatabaseServiceProvider.get();
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      instance.repeaterProvider = provideRepeaterDatabaseServiceProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.haToggleDeviceProvider = provideHADeviceDatabaseServiceProvider.get();
      instance.subscriberServiceProvider = provideSubscriberServiceProviderProvider.get();
      instance.unknownProvider = provideUnknownProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider injectHADeviceProvider(com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider instance) {
      instance.barrierProvider = provideBarrierProviderProvider.get();
      instance.thermostatProvider = provideThermostatHADeviceDatabaseServiceProvider.get();
      instance.haToggleDeviceProvider = provideHADeviceDatabaseServiceProvider.get();
      instance.unknownProvider = provideUnknownProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProviderORMImpl injectHAToggleDeviceProviderORMImpl(com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProviderORMImpl instance) {
      instance.haDeviceDataRepository = provideHADeviceDataRepositoryProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.QuarizoProviderORMImpl injectQuarizoProviderORMImpl(com.pelrevel.android.pelrevel.dagger.providers.QuarizoProviderORMImpl instance) {
      instance.quarizoDataRepository = provideQuarizoDataRepositoryProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.KeypadProviderORMImpl injectKeypadProviderORMImpl(com.pelrevel.android.pelrevel.dagger.providers.KeypadProviderORMImpl instance) {
      instance.keypadDataRepository = provideKeypadDataRepositoryProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.MediaStorageInfoProvider injectMediaStorageInfoProvider(com.pelrevel.android.pelrevel.dagger.providers.MediaStorageInfoProvider instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.subscriberServiceProvider = provideSubscriberServiceProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.QueryEventsProviderImpl injectQueryEventsProviderImpl(com.pelrevel.android.pelrevel.dagger.providers.QueryEventsProviderImpl instance) {
      instance.eventsDataRepository = provideQueryEventsDataRepositoryProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.SensorProvider injectSensorProvider(com.pelrevel.android.pelrevel.dagger.providers.SensorProvider instance) {
      instance.sensorDataRepository = provideSensorDataRepositoryProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProviderORMImpl injectSubscriberServiceProviderORMImpl(com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProviderORMImpl instance) {
      instance.subscriberServicesDataRepository = provideSubscriberServicesDataRepositoryProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProviderOrmImpl injectSystemCommonProviderOrmImpl(com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProviderOrmImpl instance) {
      instance.systemSettingsDataRepository = provideSystemSettingsDataRepositoryProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.SystemSettingsV3ProviderOrmImpl injectSystemSettingsV3ProviderOrmImpl(com.pelrevel.android.pelrevel.dagger.providers.SystemSettingsV3ProviderOrmImpl instance) {
      instance.systemSettingsV3DataRepository = provideSystemSettingsV3DataRepositoryProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProviderCursorImpl injectSystemStatusProviderCursorImpl(com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProviderCursorImpl instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.TabletConfigProviderImpl injectTabletConfigProviderImpl(com.pelrevel.android.pelrevel.dagger.providers.TabletConfigProviderImpl instance) {
      instance.permanentPreferenceProvider = providePermanentPreferenceProviderProvider.get();
      instance.tabletConfigDataRepository = provideTabletConfigDataRepositoryProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.ThermostatProviderORMImpl injectThermostatProviderORMImpl(com.pelrevel.android.pelrevel.dagger.providers.ThermostatProviderORMImpl instance) {
      instance.thermostatDataRepository = provideThermostatDataRepositoryProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.UnknownProviderORMImpl injectUnknownProviderORMImpl(com.pelrevel.android.pelrevel.dagger.providers.UnknownProviderORMImpl instance) {
      instance.unknownDataRepository = provideUnknownDataRepositoryProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.UserProviderImpl injectUserProviderImpl(com.pelrevel.android.pelrevel.dagger.providers.UserProviderImpl instance) {
      instance.userDataRepository = provideUserDataRepositoryProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.providers.timestamps.LoginTimeStampProvider injectLoginTimeStampProvider(com.pelrevel.android.pelrevel.dagger.providers.timestamps.LoginTimeStampProvider instance) {
      instance.hppConfigTimeStampProvider = provideHPPTimeStampProviderProvider.get();
      instance.ibpConfigTimeStampProvider = provideIBPTimeStampProviderProvider.get();
      instance.eventTimeStampProvider = provideEventTimeStampProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.securityEventsProvider = provideSecurityEventsProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.repositories.CameraDataRepository injectCameraDataRepository(com.pelrevel.android.pelrevel.dagger.repositories.CameraDataRepository instance) {
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.windowDataRepository = provideWindowDataRepositoryProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.services.CameraManager injectCameraManager(com.pelrevel.android.pelrevel.dagger.services.CameraManager instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler injectSettingsEventHandler(com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler instance) {
      instance.restHelper = provideRestHelperProvider.get();
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.ArmControlView injectArmControlView(com.pelrevel.android.pelrevel.dashboard.ArmControlView instance) {
      instance.systemCommonProvider = provideSystemSettingsCommonProvider.get();
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.siteProfileProvider = provideSiteProfileDataBaseServiceProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.gsmStatusProvider = provideGsmStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.DashboardActivity injectDashboardActivity(com.pelrevel.android.pelrevel.dashboard.DashboardActivity instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.cardManager = provideCardManagerProvider.get();
      instance.permanentPreferenceProvider = providePermanentPreferenceProviderProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.DashboardMasterContainer injectDashboardMasterContainer(com.pelrevel.android.pelrevel.dashboard.DashboardMasterContainer instance) {
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.MediaStorageAlertViewModel injectMediaStorageAlertViewModel(com.pelrevel.android.pelrevel.dashboard.MediaStorageAlertViewModel instance) {
      instance.subscriberServiceProvider = provideSubscriberServiceProviderProvider.get();
      instance.mediaStorageInfoProvider = provideMediaStorageInfoProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.SystemMonitorPopup injectSystemMonitorPopup(com.pelrevel.android.pelrevel.dashboard.SystemMonitorPopup instance) {
      com.pelrevel.android.pelrevel.dashboard.SystemMonitorPopup_MembersInjector.injectConnectionInfoProvider(instance, provideConnectionInfoProviderProvider.get());
      com.pelrevel.android.pelrevel.dashboard.SystemMonitorPopup_MembersInjector.injectPowerConnectionReceiver(instance, providePowerConnectionReceiverProvider.get());
      com.pelrevel.android.pelrevel.dashboard.SystemMonitorPopup_MembersInjector.injectWifiInfoReceiver(instance, provideWifiInfoReceiverProvider.get());
      com.pelrevel.android.pelrevel.dashboard.SystemMonitorPopup_MembersInjector.injectPermanentPreferenceProvider(instance, providePermanentPreferenceProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.SensorsIssuesDialogFragment injectSensorsIssuesDialogFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.SensorsIssuesDialogFragment instance) {
      instance.issuesProvider = provideIssuesProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.courtesycontacts.CourtesyContactsFragment injectCourtesyContactsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.courtesycontacts.CourtesyContactsFragment instance) {
      instance.contactsProvider = provideCourtesyContactDataBaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.emergencycontacts.EmergencyContactsFragment injectEmergencyContactsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.emergencycontacts.EmergencyContactsFragment instance) {
      instance.siteProfileProvider = provideSiteProfileDataBaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation.DispatchInformationFragment injectDispatchInformationFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation.DispatchInformationFragment instance) {
      instance.dispatchInformationProvider = provideDispatchInstructionDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation.LocationDetailFragment injectLocationDetailFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation.LocationDetailFragment instance) {
      instance.siteProfileProvider = provideSiteProfileDataBaseServiceProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      instance.permanentPreferenceProvider = providePermanentPreferenceProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.BaseDetailsFragment injectBaseDetailsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.BaseDetailsFragment instance) {
      com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.BaseDetailsFragment_MembersInjector.injectBaseProvider(instance, provideBaseDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.BaseDetailsFragment_MembersInjector.injectSystemStatusProvider(instance, provideSystemStatusProviderProvider.get());
      com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.BaseDetailsFragment_MembersInjector.injectArmStateInfoProvider(instance, provideArmStateProviderProvider.get());
      com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.BaseDetailsFragment_MembersInjector.injectConnectionInfoProvider(instance, provideConnectionInfoProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.update.BaseUpdateViewModel injectBaseUpdateViewModel(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.base.update.BaseUpdateViewModel instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.baseProvider = provideBaseDatabaseServiceProvider.get();
      instance.subscriberServiceProvider = provideSubscriberServiceProviderProvider.get();
      instance.switchHelper = provideSwitchHelperProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AddBaseHubWirelessFragment injectAddBaseHubWirelessFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AddBaseHubWirelessFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AdvancedSettingsFragment injectAdvancedSettingsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AdvancedSettingsFragment instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AudioSettingsFragment injectAudioSettingsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AudioSettingsFragment instance) {
      instance.baseProvider = provideBaseDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AudioSettingsViewModel injectAudioSettingsViewModel(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AudioSettingsViewModel instance) {
      instance.restHelper = provideRestHelperProvider.get();
      instance.switchHelper = provideSwitchHelperProvider.get();
      instance.baseProvider = provideBaseDatabaseServiceProvider.get();
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BaseV4DetailsFragment injectBaseV4DetailsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BaseV4DetailsFragment instance) {
      instance.baseProvider = provideBaseDatabaseServiceProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BluetoothScanFindingFragment injectBluetoothScanFindingFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BluetoothScanFindingFragment instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BluetoothTryAgainFragment injectBluetoothTryAgainFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BluetoothTryAgainFragment instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.CellularWifiSettingsFragment injectCellularWifiSettingsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.CellularWifiSettingsFragment instance) {
      instance.baseProvider = provideBaseDatabaseServiceProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.ProductInfoSettingsFragment injectProductInfoSettingsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.ProductInfoSettingsFragment instance) {
      instance.baseProvider = provideBaseDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.WifiNetworkDetailsFragment injectWifiNetworkDetailsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.WifiNetworkDetailsFragment instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraAudioSettingsFragment injectCameraAudioSettingsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraAudioSettingsFragment instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraDetailsFragment injectCameraDetailsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraDetailsFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraFacialRecognitionSettingsFragment injectCameraFacialRecognitionSettingsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraFacialRecognitionSettingsFragment instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.alertProvider = provideDataBusProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraGeneralSettingsFragment injectCameraGeneralSettingsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraGeneralSettingsFragment instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraImageSettingsFragment injectCameraImageSettingsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraImageSettingsFragment instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraMotionSettingsFragment injectCameraMotionSettingsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraMotionSettingsFragment instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.alertProvider = provideDataBusProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraPowerAndWifiSettingsFragment injectCameraPowerAndWifiSettingsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraPowerAndWifiSettingsFragment instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraThirdPartyIntegrationSettingsFragment injectCameraThirdPartyIntegrationSettingsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraThirdPartyIntegrationSettingsFragment instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraVideoStorageSettingsFragment injectCameraVideoStorageSettingsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraVideoStorageSettingsFragment instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraWifiSignalFragment injectCameraWifiSignalFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraWifiSignalFragment instance) {
      instance.cameraPalpitationTracker = provideCameraPalpitationTrackerProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.ChimeSettingsFragment injectChimeSettingsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.ChimeSettingsFragment instance) {
      instance.bridgeChimeRepository = provideBridgeChimeRepositoryProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.switchHelper = provideSwitchHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.ChimeWifiSettingsFragment injectChimeWifiSettingsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.ChimeWifiSettingsFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.DoorbellRingSettingsFragment injectDoorbellRingSettingsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.DoorbellRingSettingsFragment instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.alertProvider = provideDataBusProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.delete.CameraDeleteViewModel injectCameraDeleteViewModel(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.delete.CameraDeleteViewModel instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageDeleteModel injectCameraMediaStorageDeleteModel(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageDeleteModel instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageDeleteViewModel injectCameraMediaStorageDeleteViewModel(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageDeleteViewModel instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageFragment injectCameraMediaStorageFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageFragment instance) {
      instance.cameraMediaStorageReadViewModel = provideCameraMediaStorageReadViewModelProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageReadViewModel injectCameraMediaStorageReadViewModel(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageReadViewModel instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.mediaStorageInfoProvider = provideMediaStorageInfoProviderProvider.get();
      instance.subscriberServiceProvider = provideSubscriberServiceProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitateModel injectCameraPalpitateModel(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitateModel instance) {
      instance.restHelper = provideRestHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitationTracker injectCameraPalpitationTracker(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.palpitate.CameraPalpitationTracker instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.thirdparty.CameraThirdPartyViewModel injectCameraThirdPartyViewModel(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.thirdparty.CameraThirdPartyViewModel instance) {
      instance.switchHelper = provideSwitchHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.update.CameraUpdateViewModel injectCameraUpdateViewModel(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.update.CameraUpdateViewModel instance) {
      com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.update.CameraUpdateViewModel_MembersInjector.injectAppPreferenceProvider(instance, provideAppPreferenceProviderProvider.get());
      com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.update.CameraUpdateViewModel_MembersInjector.injectCameraProvider(instance, provideCameraProviderProvider.get());
      com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.update.CameraUpdateViewModel_MembersInjector.injectArmStateInfoProvider(instance, provideArmStateProviderProvider.get());
      com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.update.CameraUpdateViewModel_MembersInjector.injectRestHelper(instance, provideRestHelperProvider.get());
      com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.update.CameraUpdateViewModel_MembersInjector.injectSwitchHelper(instance, provideSwitchHelperProvider.get());
      com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.update.CameraUpdateViewModel_MembersInjector.injectSpinnerHelper(instance, provideSpinnerHelperProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HABarrierDeviceDetailsFragment injectHABarrierDeviceDetailsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HABarrierDeviceDetailsFragment instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.haDeviceProvider = provideHADeviceProviderProvider.get();
      instance.deviceTypeProvider = provideDeviceTypeProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.barrierProvider = provideBarrierProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HADeviceDetailsFragment injectHADeviceDetailsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HADeviceDetailsFragment instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.haDeviceProvider = provideHADeviceProviderProvider.get();
      instance.deviceTypeProvider = provideDeviceTypeProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.SensorDetailsFragment injectSensorDetailsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.SensorDetailsFragment instance) {
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.delete.SensorDeleteModel injectSensorDeleteModel(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.delete.SensorDeleteModel instance) {
      instance.restHelper = provideRestHelperProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.delete.SensorDeleteViewModel injectSensorDeleteViewModel(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.delete.SensorDeleteViewModel instance) {
      instance.restHelper = provideRestHelperProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.deviceInfoService = provideDeviceInfoServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.update.SensorUpdateViewModel injectSensorUpdateViewModel(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.update.SensorUpdateViewModel instance) {
      instance.restHelper = provideRestHelperProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.switchHelper = provideSwitchHelperProvider.get();
      instance.spinnerHelper = provideSpinnerHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings.BatteryInformationFragment injectBatteryInformationFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings.BatteryInformationFragment instance) {
      instance.powerConnectionReceiver = providePowerConnectionReceiverProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings.WifiConfigFragment injectWifiConfigFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings.WifiConfigFragment instance) {
      instance.wiFiPreferenceProvider = provideWiFiPreferenceProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.ConsoleSettingsFragment injectConsoleSettingsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.ConsoleSettingsFragment instance) {
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.fcmRegisteredDeviceProvider = provideFcmRegisteredDeviceProviderProvider.get();
      instance.permanentPreferenceProvider = providePermanentPreferenceProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemSettingsFragment injectSystemSettingsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemSettingsFragment instance) {
      instance.systemSettingsProvider = provideSystemSettingsCommonProvider.get();
      instance.systemSettingsV3Provider = provideSystemSettingsV3Provider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemSettingsV2Fragment injectSystemSettingsV2Fragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemSettingsV2Fragment instance) {
      instance.systemSettingsProvider = provideSystemSettingsCommonProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemTestingFragment injectSystemTestingFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.SystemTestingFragment instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.TroubleSettingsFragment injectTroubleSettingsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.TroubleSettingsFragment instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.SystemSettingsV2UpdateViewModel injectSystemSettingsV2UpdateViewModel(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.SystemSettingsV2UpdateViewModel instance) {
      instance.switchHelper = provideSwitchHelperProvider.get();
      instance.spinnerHelper = provideSpinnerHelperProvider.get();
      instance.systemSettingsCommonProvider = provideSystemSettingsCommonProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.SystemSettingsV3UpdateViewModel injectSystemSettingsV3UpdateViewModel(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.SystemSettingsV3UpdateViewModel instance) {
      instance.switchHelper = provideSwitchHelperProvider.get();
      instance.spinnerHelper = provideSpinnerHelperProvider.get();
      instance.systemSettingsCommonProvider = provideSystemSettingsCommonProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.systemSettingsV3Provider = provideSystemSettingsV3Provider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.TroubleSettingsV2UpdateViewModel injectTroubleSettingsV2UpdateViewModel(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.TroubleSettingsV2UpdateViewModel instance) {
      instance.restHelper = provideRestHelperProvider.get();
      instance.spinnerHelper = provideSpinnerHelperProvider.get();
      instance.systemSettingsCommonProvider = provideSystemSettingsCommonProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.TroubleSettingsV3UpdateViewModel injectTroubleSettingsV3UpdateViewModel(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update.TroubleSettingsV3UpdateViewModel instance) {
      instance.restHelper = provideRestHelperProvider.get();
      instance.spinnerHelper = provideSpinnerHelperProvider.get();
      instance.systemSettingsCommonProvider = provideSystemSettingsCommonProvider.get();
      instance.systemSettingsV3Provider = provideSystemSettingsV3Provider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.v2controller.V2ControllerDetailsFragment injectV2ControllerDetailsFragment(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.v2controller.V2ControllerDetailsFragment instance) {
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.dashboard.tablet.fragments.v2controller.update.V2ControllerUpdateViewModel injectV2ControllerUpdateViewModel(com.pelrevel.android.pelrevel.dashboard.tablet.fragments.v2controller.update.V2ControllerUpdateViewModel instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.gridControllerProvider = provideGridControllerDatabaseServiceProvider.get();
      instance.switchHelper = provideSwitchHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.database.DataRepositoryHelper injectDataRepositoryHelper(com.pelrevel.android.pelrevel.database.DataRepositoryHelper instance) {
      instance.alertDataRepository = provideAlertDataRepositoryProvider.get();
      instance.barrierDataRepository = provideBarrierDataRepositoryProvider.get();
      instance.cameraDataRepository = provideCameraDataRepositoryProvider.get();
      instance.eventTypeDataRepository = provideEventTypeDataRepositoryProvider.get();
      instance.haDeviceDataRepository = provideHADeviceDataRepositoryProvider.get();
      instance.quarizoDataRepository = provideQuarizoDataRepositoryProvider.get();
      instance.keypadDataRepository = provideKeypadDataRepositoryProvider.get();
      instance.queryEventsDataRepository = provideQueryEventsDataRepositoryProvider.get();
      instance.sensorDataRepository = provideSensorDataRepositoryProvider.get();
      instance.subscriberServicesDataRepository = provideSubscriberServicesDataRepositoryProvider.get();
      instance.systemSettingsDataRepository = provideSystemSettingsDataRepositoryProvider.get();
      instance.systemSettingsV3DataRepository = provideSystemSettingsV3DataRepositoryProvider.get();
      instance.tabletConfigDataRepository = provideTabletConfigDataRepositoryProvider.get();
      instance.thermostatDataRepository = provideThermostatDataRepositoryProvider.get();
      instance.unknownDataRepository = provideUnknownDataRepositoryProvider.get();
      instance.userDataRepository = provideUserDataRepositoryProvider.get();
      instance.windowDataRepository = provideWindowDataRepositoryProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraByMacDialogFragment injectAddCameraByMacDialogFragment(com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraByMacDialogFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.timeoutService = provideTimeoutServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraMacAddressFragment injectAddCameraMacAddressFragment(com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraMacAddressFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraRc8221MacAddressProgressFragment injectAddCameraRc8221MacAddressProgressFragment(com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraRc8221MacAddressProgressFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.timeoutService = provideTimeoutServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Alert.AlertFragment injectAlertFragment(com.pelrevel.android.pelrevel.fragments.Alert.AlertFragment instance) {
      instance.alertProvider = provideDataBusProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.triggerHelper = provideTriggerHelperProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      instance.userTypeHelper = userTypeHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Alert.AlertNameAlertFragment injectAlertNameAlertFragment(com.pelrevel.android.pelrevel.fragments.Alert.AlertNameAlertFragment instance) {
      instance.alertProvider = provideDataBusProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Alert.AlertOverviewFragment injectAlertOverviewFragment(com.pelrevel.android.pelrevel.fragments.Alert.AlertOverviewFragment instance) {
      instance.alertProvider = provideDataBusProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Alert.AlertTriggerCategoryFragment injectAlertTriggerCategoryFragment(com.pelrevel.android.pelrevel.fragments.Alert.AlertTriggerCategoryFragment instance) {
      instance.triggerHelper = provideTriggerHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Alert.AlertTriggerSensorFragment injectAlertTriggerSensorFragment(com.pelrevel.android.pelrevel.fragments.Alert.AlertTriggerSensorFragment instance) {
      instance.alertProvider = provideDataBusProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.triggerHelper = provideTriggerHelperProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      instance.userTypeHelper = userTypeHelperProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Alert.MotionAlertTimeFrameFragment injectMotionAlertTimeFrameFragment(com.pelrevel.android.pelrevel.fragments.Alert.MotionAlertTimeFrameFragment instance) {
      instance.alertProvider = provideDataBusProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.AlertsMasterFragment injectAlertsMasterFragment(com.pelrevel.android.pelrevel.fragments.AlertsMasterFragment instance) {
      instance.alertProvider = provideDataBusProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.triggerHelper = provideTriggerHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.ArmStateStatusFragment injectArmStateStatusFragment(com.pelrevel.android.pelrevel.fragments.ArmStateStatusFragment instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.BaseSystemSetupEthernetFirstInstructionFragment injectBaseSystemSetupEthernetFirstInstructionFragment(com.pelrevel.android.pelrevel.fragments.BaseSystemSetupEthernetFirstInstructionFragment instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.BaseWifiSettingsFragment injectBaseWifiSettingsFragment(com.pelrevel.android.pelrevel.fragments.BaseWifiSettingsFragment instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.CamerasMasterFragment injectCamerasMasterFragment(com.pelrevel.android.pelrevel.fragments.CamerasMasterFragment instance) {
      com.pelrevel.android.pelrevel.fragments.CamerasMasterFragment_MembersInjector.injectCameraProvider(instance, provideCameraProviderProvider.get());
      com.pelrevel.android.pelrevel.fragments.CamerasMasterFragment_MembersInjector.injectMediaStorageInfoProvider(instance, provideMediaStorageInfoProviderProvider.get());
      com.pelrevel.android.pelrevel.fragments.CamerasMasterFragment_MembersInjector.injectCameraPalpitationTracker(instance, provideCameraPalpitationTrackerProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.ChimeEditWifiFragment injectChimeEditWifiFragment(com.pelrevel.android.pelrevel.fragments.ChimeEditWifiFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.CongratsFragment injectCongratsFragment(com.pelrevel.android.pelrevel.fragments.CongratsFragment instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.DeleteDeviceProgressDialogFragment injectDeleteDeviceProgressDialogFragment(com.pelrevel.android.pelrevel.fragments.DeleteDeviceProgressDialogFragment instance) {
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.DeviceSetupVideoFragment injectDeviceSetupVideoFragment(com.pelrevel.android.pelrevel.fragments.DeviceSetupVideoFragment instance) {
      instance.tutorialVideoUrlProvider = provideTutorialVideoUrlProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.DisarmUserVerificationFragment injectDisarmUserVerificationFragment(com.pelrevel.android.pelrevel.fragments.DisarmUserVerificationFragment instance) {
      com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment_MembersInjector.injectUserProvider(instance, provideUserProviderDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment_MembersInjector.injectSystemCommonProvider(instance, provideSystemSettingsCommonProvider.get());
      com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment_MembersInjector.injectArmProvider(instance, provideArmStateProviderProvider.get());
      com.pelrevel.android.pelrevel.fragments.DisarmUserVerificationFragment_MembersInjector.injectSensorProvider(instance, provideSensorDataProviderProvider.get());
      com.pelrevel.android.pelrevel.fragments.DisarmUserVerificationFragment_MembersInjector.injectSystemStatusProvider(instance, provideSystemStatusProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.ExitDelayUsercodeVerificationFragment injectExitDelayUsercodeVerificationFragment(com.pelrevel.android.pelrevel.fragments.ExitDelayUsercodeVerificationFragment instance) {
      com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment_MembersInjector.injectUserProvider(instance, provideUserProviderDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment_MembersInjector.injectSystemCommonProvider(instance, provideSystemSettingsCommonProvider.get());
      com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment_MembersInjector.injectArmProvider(instance, provideArmStateProviderProvider.get());
      com.pelrevel.android.pelrevel.fragments.ExitDelayUsercodeVerificationFragment_MembersInjector.injectArmStateInfoProvider(instance, provideArmStateProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.FeedbackFragment injectFeedbackFragment(com.pelrevel.android.pelrevel.fragments.FeedbackFragment instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.LocationsMasterFragment injectLocationsMasterFragment(com.pelrevel.android.pelrevel.fragments.LocationsMasterFragment instance) {
      instance.permanentPreferenceProvider = providePermanentPreferenceProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.siteProfileProvider = provideSiteProfileDataBaseServiceProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.MediaMarqueeFragment injectMediaMarqueeFragment(com.pelrevel.android.pelrevel.fragments.MediaMarqueeFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.MediaPageFragment injectMediaPageFragment(com.pelrevel.android.pelrevel.fragments.MediaPageFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.MonitoringPasscodeFragment injectMonitoringPasscodeFragment(com.pelrevel.android.pelrevel.fragments.MonitoringPasscodeFragment instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.MonitoringTestModeFragment injectMonitoringTestModeFragment(com.pelrevel.android.pelrevel.fragments.MonitoringTestModeFragment instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.MyProfileDetailsFragment injectMyProfileDetailsFragment(com.pelrevel.android.pelrevel.fragments.MyProfileDetailsFragment instance) {
      instance.fcmPreferenceProvider = provideFcmRegisteredDeviceProviderProvider.get();
      instance.permanentPreferenceProvider = providePermanentPreferenceProviderProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      instance.userTypeHelper = userTypeHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.NativeVideoPlayerFragment injectNativeVideoPlayerFragment(com.pelrevel.android.pelrevel.fragments.NativeVideoPlayerFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.NotMonitoredDialogFragment injectNotMonitoredDialogFragment(com.pelrevel.android.pelrevel.fragments.NotMonitoredDialogFragment instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.AddNotificationMethodsFragment injectAddNotificationMethodsFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.AddNotificationMethodsFragment instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.ChangeMasterCodeFragment injectChangeMasterCodeFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.ChangeMasterCodeFragment instance) {
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.ChangePasswordFragment injectChangePasswordFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.ChangePasswordFragment instance) {
      instance.permanentPreferenceProvider = providePermanentPreferenceProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.MasterCodeFragment injectMasterCodeFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.MasterCodeFragment instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.MonitoringAddressCSZFragment injectMonitoringAddressCSZFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.MonitoringAddressCSZFragment instance) {
      instance.dispatchInformationProvider = provideDispatchInstructionDatabaseServiceProvider.get();
      instance.siteProfileProvider = provideSiteProfileDataBaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.MonitoringAddressIntersectionFragment injectMonitoringAddressIntersectionFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.MonitoringAddressIntersectionFragment instance) {
      instance.dispatchInformationProvider = provideDispatchInstructionDatabaseServiceProvider.get();
      instance.siteProfileProvider = provideSiteProfileDataBaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.NameStepFragment injectNameStepFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.NameStepFragment instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardMonitoringPasscodeFragment injectOnboardMonitoringPasscodeFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardMonitoringPasscodeFragment instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardSecurityQuestionFragment injectOnboardSecurityQuestionFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardSecurityQuestionFragment instance) {
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardUsersFragment injectOnboardUsersFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardUsersFragment instance) {
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.PrimaryEmergencyContactFragment injectPrimaryEmergencyContactFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.PrimaryEmergencyContactFragment instance) {
      instance.siteProfileProvider = provideSiteProfileDataBaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.SecondaryEmergencyContactFragment injectSecondaryEmergencyContactFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.SecondaryEmergencyContactFragment instance) {
      instance.siteProfileProvider = provideSiteProfileDataBaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.SystemSetupSensorPairDialogFragment injectSystemSetupSensorPairDialogFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.SystemSetupSensorPairDialogFragment instance) {
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.TermsAndConditionsFragment injectTermsAndConditionsFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.TermsAndConditionsFragment instance) {
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.door_window_sensor.SystemSetupDoorSensorPairDialogFragment injectSystemSetupDoorSensorPairDialogFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.door_window_sensor.SystemSetupDoorSensorPairDialogFragment instance) {
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor.SystemSetupFloodTemperatureSelectionFragment injectSystemSetupFloodTemperatureSelectionFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor.SystemSetupFloodTemperatureSelectionFragment instance) {
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor.SystemSetupFloodTemperatureSetupFragment injectSystemSetupFloodTemperatureSetupFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.flood_temperature_sensor.SystemSetupFloodTemperatureSetupFragment instance) {
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainDeleteViewModel injectKeychainDeleteViewModel(com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainDeleteViewModel instance) {
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      instance.keychainProvider = provideQuarizoDatabaseServiceProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainNewUserViewModel injectKeychainNewUserViewModel(com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainNewUserViewModel instance) {
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      instance.userTypeHelper = userTypeHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUpdateViewModel injectKeychainUpdateViewModel(com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUpdateViewModel instance) {
      instance.keychainProvider = provideQuarizoDatabaseServiceProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserFormDialogFragment injectKeychainUserFormDialogFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserFormDialogFragment instance) {
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      instance.userTypeHelper = userTypeHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserFormFragment injectKeychainUserFormFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserFormFragment instance) {
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      instance.userTypeHelper = userTypeHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserListFragment injectKeychainUserListFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserListFragment instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SetupOrRemoveKeypadFragment injectSetupOrRemoveKeypadFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SetupOrRemoveKeypadFragment instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadNameFragment injectSystemSetupKeypadNameFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadNameFragment instance) {
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadPairDialogFragment injectSystemSetupKeypadPairDialogFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadPairDialogFragment instance) {
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadPlacementFragment injectSystemSetupKeypadPlacementFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadPlacementFragment instance) {
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadSetupFragment injectSystemSetupKeypadSetupFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.keypad.SystemSetupKeypadSetupFragment instance) {
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor.SystemSetupMotionSensorNameFragment injectSystemSetupMotionSensorNameFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor.SystemSetupMotionSensorNameFragment instance) {
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor.SystemSetupMotionSensorPlacingFragment injectSystemSetupMotionSensorPlacingFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor.SystemSetupMotionSensorPlacingFragment instance) {
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor.SystemSetupMotionSensorSetupFragment injectSystemSetupMotionSensorSetupFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.motion_sensor.SystemSetupMotionSensorSetupFragment instance) {
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector.SystemSetupSmokeDetectorPlacementFragment injectSystemSetupSmokeDetectorPlacementFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector.SystemSetupSmokeDetectorPlacementFragment instance) {
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector.SystemSetupSmokeDetectorTestFragment injectSystemSetupSmokeDetectorTestFragment(com.pelrevel.android.pelrevel.fragments.Onboarding.smoke_detector.SystemSetupSmokeDetectorTestFragment instance) {
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.PanicDialog injectPanicDialog(com.pelrevel.android.pelrevel.fragments.PanicDialog instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.QueryEventsFragment injectQueryEventsFragment(com.pelrevel.android.pelrevel.fragments.QueryEventsFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.eventsProvider = provideQueryEventsProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.securityEventsProvider = provideSecurityEventsProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionCameraNotifyFragment injectSelectRuleActionCameraNotifyFragment(com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionCameraNotifyFragment instance) {
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionDimmerLevelFragment injectSelectRuleActionDimmerLevelFragment(com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionDimmerLevelFragment instance) {
      instance.ruleProvider = provideRuleProviderProvider.get();
      instance.haToggleDeviceProvider = provideHADeviceDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionThermostatSetpointFragment injectSelectRuleActionThermostatSetpointFragment(com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionThermostatSetpointFragment instance) {
      instance.ruleProvider = provideRuleProviderProvider.get();
      instance.thermostatProvider = provideThermostatHADeviceDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionUsersFragment injectSelectRuleActionUsersFragment(com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleActionUsersFragment instance) {
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleDeviceListAdapter injectSelectRuleDeviceListAdapter(com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleDeviceListAdapter instance) {
      instance.deviceTypeProvider = provideDeviceTypeProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleEventDeviceListFragment injectSelectRuleEventDeviceListFragment(com.pelrevel.android.pelrevel.fragments.Rules.SelectRuleEventDeviceListFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.baseProvider = provideBaseDatabaseServiceProvider.get();
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      instance.quarizoProvider = provideQuarizoDatabaseServiceProvider.get();
      instance.repeaterProvider = provideRepeaterDatabaseServiceProvider.get();
      instance.haToggleDeviceProvider = provideHADeviceDatabaseServiceProvider.get();
      instance.thermostatProvider = provideThermostatHADeviceDatabaseServiceProvider.get();
      instance.barrierProvider = provideBarrierProviderProvider.get();
      instance.unknownProvider = provideUnknownProviderProvider.get();
      instance.ruleProvider = provideRuleProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionCameraActionFragment injectSelectRuleActionCameraActionFragment(com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionCameraActionFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.ruleProvider = provideRuleProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionCameraFragment injectSelectRuleActionCameraFragment(com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionCameraFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionHaDeviceStateFragment injectSelectRuleActionHaDeviceStateFragment(com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionHaDeviceStateFragment instance) {
      instance.deviceTypeProvider = provideDeviceTypeProviderProvider.get();
      instance.ruleProvider = provideRuleProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionSystemFragment injectSelectRuleActionSystemFragment(com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionSystemFragment instance) {
      instance.ruleProvider = provideRuleProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionThermostatFanModeFragment injectSelectRuleActionThermostatFanModeFragment(com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionThermostatFanModeFragment instance) {
      instance.ruleProvider = provideRuleProviderProvider.get();
      instance.thermostatProvider = provideThermostatHADeviceDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionThermostatModeFragment injectSelectRuleActionThermostatModeFragment(com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionThermostatModeFragment instance) {
      instance.ruleProvider = provideRuleProviderProvider.get();
      instance.thermostatProvider = provideThermostatHADeviceDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionTypeFragment injectSelectRuleActionTypeFragment(com.pelrevel.android.pelrevel.fragments.Rules.actions.SelectRuleActionTypeFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Rules.events.SelectRuleEventDeviceStateFragment injectSelectRuleEventDeviceStateFragment(com.pelrevel.android.pelrevel.fragments.Rules.events.SelectRuleEventDeviceStateFragment instance) {
      instance.barrierProvider = provideBarrierProviderProvider.get();
      instance.deviceTypeProvider = provideDeviceTypeProviderProvider.get();
      instance.ruleProvider = provideRuleProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.haToggleDeviceProvider = provideHADeviceDatabaseServiceProvider.get();
      instance.thermostatProvider = provideThermostatHADeviceDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Rules.events.SelectRuleEventSystemFragment injectSelectRuleEventSystemFragment(com.pelrevel.android.pelrevel.fragments.Rules.events.SelectRuleEventSystemFragment instance) {
      instance.ruleProvider = provideRuleProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Rules.preconditions.SelectRulePreconditionDeviceStateFragment injectSelectRulePreconditionDeviceStateFragment(com.pelrevel.android.pelrevel.fragments.Rules.preconditions.SelectRulePreconditionDeviceStateFragment instance) {
      instance.deviceTypeProvider = provideDeviceTypeProviderProvider.get();
      instance.ruleProvider = provideRuleProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.Rules.preconditions.SelectRulePreconditionSystemFragment injectSelectRulePreconditionSystemFragment(com.pelrevel.android.pelrevel.fragments.Rules.preconditions.SelectRulePreconditionSystemFragment instance) {
      instance.ruleProvider = provideRuleProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.RulesMasterFragment injectRulesMasterFragment(com.pelrevel.android.pelrevel.fragments.RulesMasterFragment instance) {
      instance.baseProvider = provideBaseDatabaseServiceProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.haDeviceProvider = provideHADeviceProviderProvider.get();
      instance.quarizoProvider = provideQuarizoDatabaseServiceProvider.get();
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      instance.repeaterProvider = provideRepeaterDatabaseServiceProvider.get();
      instance.ruleProvider = provideRuleProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.SetupOrRemoveSensorFragment injectSetupOrRemoveSensorFragment(com.pelrevel.android.pelrevel.fragments.SetupOrRemoveSensorFragment instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.SystemSetupBaseChooseConnectionFragment injectSystemSetupBaseChooseConnectionFragment(com.pelrevel.android.pelrevel.fragments.SystemSetupBaseChooseConnectionFragment instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.SystemSetupChooseSystemFragment injectSystemSetupChooseSystemFragment(com.pelrevel.android.pelrevel.fragments.SystemSetupChooseSystemFragment instance) {
      instance.subscriberServiceProvider = provideSubscriberServiceProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.SystemSetupConfigureBaseFragment injectSystemSetupConfigureBaseFragment(com.pelrevel.android.pelrevel.fragments.SystemSetupConfigureBaseFragment instance) {
      instance.baseProvider = provideBaseDatabaseServiceProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.SystemSetupWifiStepOneFragment injectSystemSetupWifiStepOneFragment(com.pelrevel.android.pelrevel.fragments.SystemSetupWifiStepOneFragment instance) {
      instance.tutorialVideoUrlProvider = provideTutorialVideoUrlProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.SystemSetupWifiStepTwoFragment injectSystemSetupWifiStepTwoFragment(com.pelrevel.android.pelrevel.fragments.SystemSetupWifiStepTwoFragment instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.ThumbnailsFragment injectThumbnailsFragment(com.pelrevel.android.pelrevel.fragments.ThumbnailsFragment instance) {
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.TroubleSoundsFragment injectTroubleSoundsFragment(com.pelrevel.android.pelrevel.fragments.TroubleSoundsFragment instance) {
      instance.systemCommonProvider = provideSystemSettingsCommonProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment injectUsercodeVerificationFragment(com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment instance) {
      com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment_MembersInjector.injectUserProvider(instance, provideUserProviderDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment_MembersInjector.injectSystemCommonProvider(instance, provideSystemSettingsCommonProvider.get());
      com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment_MembersInjector.injectArmProvider(instance, provideArmStateProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.UsersMasterFragment injectUsersMasterFragment(com.pelrevel.android.pelrevel.fragments.UsersMasterFragment instance) {
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFirmwareUpgradeProgressFragment injectAddDoorbellFirmwareUpgradeProgressFragment(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFirmwareUpgradeProgressFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.timeoutService = provideTimeoutServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellNameFragment injectAddDoorbellNameFragment(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellNameFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellQRCodeFragment injectAddDoorbellQRCodeFragment(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellQRCodeFragment instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellSaveConfigFragment injectAddDoorbellSaveConfigFragment(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellSaveConfigFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellSetMotionTypeFragment injectAddDoorbellSetMotionTypeFragment(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellSetMotionTypeFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellSetMotionWindowFragment injectAddDoorbellSetMotionWindowFragment(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellSetMotionWindowFragment instance) {
      instance.cameraManager = provideCameraManagerProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.mediaProvider = providesMediaProviderProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellWirelessFragment injectAddDoorbellWirelessFragment(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellWirelessFragment instance) {
      instance.baseProvider = provideBaseDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellWirelessSelectionFragment injectAddDoorbellWirelessSelectionFragment(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellWirelessSelectionFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.VideoDoorbell.CameraChooseNetworkFragment injectCameraChooseNetworkFragment(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.CameraChooseNetworkFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.notificationService = provideCameraWirelessSurveyNotificationServiceProvider.get();
      instance.timeoutService = provideTimeoutServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetChangeSwitchDoorbellFragment injectResetChangeSwitchDoorbellFragment(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetChangeSwitchDoorbellFragment instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetClipItBackDoorbellFragment injectResetClipItBackDoorbellFragment(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetClipItBackDoorbellFragment instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetUnClipDoorbellFragment injectResetUnClipDoorbellFragment(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.ResetUnClipDoorbellFragment instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupDoorSensorInstructionTwoFragment injectSystemSetupDoorSensorInstructionTwoFragment(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupDoorSensorInstructionTwoFragment instance) {
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupDoorWindowSensorInstructionThreeFragment injectSystemSetupDoorWindowSensorInstructionThreeFragment(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupDoorWindowSensorInstructionThreeFragment instance) {
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupNameYourSensorFragment injectSystemSetupNameYourSensorFragment(com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SystemSetupNameYourSensorFragment instance) {
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.WeatherFragment injectWeatherFragment(com.pelrevel.android.pelrevel.fragments.WeatherFragment instance) {
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.siteProfileProvider = provideSiteProfileDataBaseServiceProvider.get();
      instance.systemCommonProvider = provideSystemSettingsCommonProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.ZoomableImageFragment injectZoomableImageFragment(com.pelrevel.android.pelrevel.fragments.ZoomableImageFragment instance) {
      instance.mediaProvider = providesMediaProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.forgotpassword.CreateNewPasswordDialog injectCreateNewPasswordDialog(com.pelrevel.android.pelrevel.fragments.forgotpassword.CreateNewPasswordDialog instance) {
      instance.permanentPreferenceProvider = providePermanentPreferenceProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.mfa.setup.BiometricSetupDialog injectBiometricSetupDialog(com.pelrevel.android.pelrevel.fragments.mfa.setup.BiometricSetupDialog instance) {
      instance.permanentPreferenceProvider = providePermanentPreferenceProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.BaseSaveConfigProgressFragment injectBaseSaveConfigProgressFragment(com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.BaseSaveConfigProgressFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.baseProvider = provideBaseDatabaseServiceProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubFirmwareFragment injectSystemSetupSmartHomeHubFirmwareFragment(com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubFirmwareFragment instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubNameYourHubFragment injectSystemSetupSmartHomeHubNameYourHubFragment(com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubNameYourHubFragment instance) {
      instance.baseProvider = provideBaseDatabaseServiceProvider.get();
      instance.siteProfileProvider = provideSiteProfileDataBaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubSaveConfigProgressFragment injectSystemSetupSmartHomeHubSaveConfigProgressFragment(com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.SystemSetupSmartHomeHubSaveConfigProgressFragment instance) {
      instance.cameraProvider = provideCameraProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.helpers.HaPushApiTracker injectHaPushApiTracker(com.pelrevel.android.pelrevel.helpers.HaPushApiTracker instance) {
      com.pelrevel.android.pelrevel.helpers.HaPushApiTracker_MembersInjector.injectBarrierProvider(instance, provideBarrierProviderProvider.get());
      com.pelrevel.android.pelrevel.helpers.HaPushApiTracker_MembersInjector.injectThermostatProvider(instance, provideThermostatHADeviceDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.helpers.HaPushApiTracker_MembersInjector.injectHaToggleDeviceProvider(instance, provideHADeviceDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.helpers.HaPushApiTracker_MembersInjector.injectConnectionInfoProvider(instance, provideConnectionInfoProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.helpers.RestHelper injectRestHelper(com.pelrevel.android.pelrevel.helpers.RestHelper instance) {
      com.pelrevel.android.pelrevel.helpers.RestHelper_MembersInjector.injectSystemStatusProvider(instance, provideSystemStatusProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.quarizo.add.QuarizoAddDialogFragment injectQuarizoAddDialogFragment(com.pelrevel.android.pelrevel.quarizo.add.QuarizoAddDialogFragment instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.quarizo.delete.QuarizoDeleteViewModel injectQuarizoDeleteViewModel(com.pelrevel.android.pelrevel.quarizo.delete.QuarizoDeleteViewModel instance) {
      instance.restHelper = provideRestHelperProvider.get();
      instance.quarizoProvider = provideQuarizoDatabaseServiceProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.quarizo.update.QuarizoUpdateViewModel injectQuarizoUpdateViewModel(com.pelrevel.android.pelrevel.quarizo.update.QuarizoUpdateViewModel instance) {
      instance.restHelper = provideRestHelperProvider.get();
      instance.quarizoProvider = provideQuarizoDatabaseServiceProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.switchHelper = provideSwitchHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.keypad.KeypadDetailsFragment injectKeypadDetailsFragment(com.pelrevel.android.pelrevel.keypad.KeypadDetailsFragment instance) {
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.keypad.delete.KeypadDeleteViewModel injectKeypadDeleteViewModel(com.pelrevel.android.pelrevel.keypad.delete.KeypadDeleteViewModel instance) {
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.keypad.update.KeypadUpdateViewModel injectKeypadUpdateViewModel(com.pelrevel.android.pelrevel.keypad.update.KeypadUpdateViewModel instance) {
      instance.restHelper = provideRestHelperProvider.get();
      instance.switchHelper = provideSwitchHelperProvider.get();
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.keypad.v4.KeypadV4AdvancedSettingsFragment injectKeypadV4AdvancedSettingsFragment(com.pelrevel.android.pelrevel.keypad.v4.KeypadV4AdvancedSettingsFragment instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.keypad.v4.KeypadV4AudioSettingsFragment injectKeypadV4AudioSettingsFragment(com.pelrevel.android.pelrevel.keypad.v4.KeypadV4AudioSettingsFragment instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.keypad.v4.KeypadV4DeleteViewModel injectKeypadV4DeleteViewModel(com.pelrevel.android.pelrevel.keypad.v4.KeypadV4DeleteViewModel instance) {
      instance.restHelper = provideRestHelperProvider.get();
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.keypad.v4.KeypadV4DetailsFragment injectKeypadV4DetailsFragment(com.pelrevel.android.pelrevel.keypad.v4.KeypadV4DetailsFragment instance) {
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.keypad.v4.KeypadV4LightSettingsFragment injectKeypadV4LightSettingsFragment(com.pelrevel.android.pelrevel.keypad.v4.KeypadV4LightSettingsFragment instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.keypad.v4.KeypadV4PowerSettingsFragment injectKeypadV4PowerSettingsFragment(com.pelrevel.android.pelrevel.keypad.v4.KeypadV4PowerSettingsFragment instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.keypad.v4.KeypadV4ProductInformationFragment injectKeypadV4ProductInformationFragment(com.pelrevel.android.pelrevel.keypad.v4.KeypadV4ProductInformationFragment instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.keypad.v4.KeypadV4SettingsViewModel injectKeypadV4SettingsViewModel(com.pelrevel.android.pelrevel.keypad.v4.KeypadV4SettingsViewModel instance) {
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      instance.switchHelper = provideSwitchHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.keypad.v4.KeypadV4UpdateViewModel injectKeypadV4UpdateViewModel(com.pelrevel.android.pelrevel.keypad.v4.KeypadV4UpdateViewModel instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.keypadProvider = provideKeypadDatabaseServiceProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.manager.ApplicationStateManager injectApplicationStateManager(com.pelrevel.android.pelrevel.manager.ApplicationStateManager instance) {
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.haPushApiTracker = provideHaPushApiTrackerProvider.get();
      instance.cameraManager = provideCameraManagerProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.subscriberServiceProvider = provideSubscriberServiceProviderProvider.get();
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.loginTimeStampProvider = provideLoginTimeStampProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.manager.CredentialManager injectCredentialManager(com.pelrevel.android.pelrevel.manager.CredentialManager instance) {
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      instance.permanentPreferenceProvider = providePermanentPreferenceProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.manager.PushNotificationManager injectPushNotificationManager(com.pelrevel.android.pelrevel.manager.PushNotificationManager instance) {
      instance.fcmRegisteredDeviceProvider = provideFcmRegisteredDeviceProviderProvider.get();
      instance.cameraProvider = provideCameraProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.api.ApiManager injectApiManager(com.pelrevel.android.pelrevel.model.api.ApiManager instance) {
      com.pelrevel.android.pelrevel.model.api.ApiManager_MembersInjector.injectMediaProvider(instance, providesMediaProviderProvider.get());
      com.pelrevel.android.pelrevel.model.api.ApiManager_MembersInjector.injectBridgeChimeRepository(instance, provideBridgeChimeRepositoryProvider.get());
      com.pelrevel.android.pelrevel.model.api.ApiManager_MembersInjector.injectUserProvider(instance, provideUserProviderDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.model.api.ApiManager_MembersInjector.injectSystemCommonProvider(instance, provideSystemSettingsCommonProvider.get());
      com.pelrevel.android.pelrevel.model.api.ApiManager_MembersInjector.injectSiteProfileProvider(instance, provideSiteProfileDataBaseServiceProvider.get());
      com.pelrevel.android.pelrevel.model.api.ApiManager_MembersInjector.injectSystemStatusProvider(instance, provideSystemStatusProviderProvider.get());
      com.pelrevel.android.pelrevel.model.api.ApiManager_MembersInjector.injectQuarizoProvider(instance, provideQuarizoDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.model.api.ApiManager_MembersInjector.injectHaPushApiTracker(instance, provideHaPushApiTrackerProvider.get());
      com.pelrevel.android.pelrevel.model.api.ApiManager_MembersInjector.injectRestHelper(instance, provideRestHelperProvider.get());
      com.pelrevel.android.pelrevel.model.api.ApiManager_MembersInjector.injectTutorialVideoUrlProvider(instance, provideTutorialVideoUrlProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.AuthenticateRequestBridge injectAuthenticateRequestBridge(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.AuthenticateRequestBridge instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.AuthenticateRequestBridge_MembersInjector.injectLoginTimeStampProvider(instance, provideLoginTimeStampProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.BaseProviderBridge injectBaseProviderBridge(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.BaseProviderBridge instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.BaseProviderBridge_MembersInjector.injectBaseProvider(instance, provideBaseDatabaseServiceProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraSnapshotServiceBridge injectCameraSnapshotServiceBridge(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraSnapshotServiceBridge instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraSnapshotServiceBridge_MembersInjector.injectCameraManager(instance, provideCameraManagerProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraStatusListProcessorBridge injectCameraStatusListProcessorBridge(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraStatusListProcessorBridge instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraStatusListProcessorBridge_MembersInjector.injectCameraDataRepository(instance, provideCameraDataRepositoryProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraStatusListProcessorBridge_MembersInjector.injectSnapshotService(instance, provideCameraManagerProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraWirelessSurveyMessageProcessorBridge injectCameraWirelessSurveyMessageProcessorBridge(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraWirelessSurveyMessageProcessorBridge instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CameraWirelessSurveyMessageProcessorBridge_MembersInjector.injectNotificationService(instance, provideCameraWirelessSurveyNotificationServiceProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CmsCameraSignalStrengthProcessorBridge injectCmsCameraSignalStrengthProcessorBridge(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CmsCameraSignalStrengthProcessorBridge instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.CmsCameraSignalStrengthProcessorBridge_MembersInjector.injectCameraPalpitationTracker(instance, provideCameraPalpitationTrackerProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.ConnectionInfoProviderBridge injectConnectionInfoProviderBridge(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.ConnectionInfoProviderBridge instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.ConnectionInfoProviderBridge_MembersInjector.injectConnectionInfoProvider(instance, provideConnectionInfoProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge injectDssMessageProcessorBridge(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge_MembersInjector.injectArmStateInfoProvider(instance, provideArmStateProviderProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge_MembersInjector.injectKeypadProvider(instance, provideKeypadDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge_MembersInjector.injectQuarizoProvider(instance, provideQuarizoDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge_MembersInjector.injectSensorDataRepository(instance, provideSensorDataRepositoryProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge_MembersInjector.injectSystemStatusProvider(instance, provideSystemStatusProviderProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge_MembersInjector.injectRepeaterProvider(instance, provideRepeaterDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge_MembersInjector.injectGsmStatusProvider(instance, provideGsmStatusProviderProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge_MembersInjector.injectBaseProvider(instance, provideBaseDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge_MembersInjector.injectGridControllerProvider(instance, provideGridControllerDatabaseServiceProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.EventHistoryResponseMessageProcessorBridge injectEventHistoryResponseMessageProcessorBridge(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.EventHistoryResponseMessageProcessorBridge instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.EventHistoryResponseMessageProcessorBridge_MembersInjector.injectQueryEventsDataRepository(instance, provideQueryEventsDataRepositoryProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.GlobalStatusMessageProcessorBridge injectGlobalStatusMessageProcessorBridge(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.GlobalStatusMessageProcessorBridge instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.GlobalStatusMessageProcessorBridge_MembersInjector.injectAppPreferenceProvider(instance, provideAppPreferenceProviderProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.GlobalStatusMessageProcessorBridge_MembersInjector.injectConnectionInfoProvider(instance, provideConnectionInfoProviderProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.GlobalStatusMessageProcessorBridge_MembersInjector.injectSystemStatusProvider(instance, provideSystemStatusProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HaDeviceStatusMessageProcessor injectHaDeviceStatusMessageProcessor(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HaDeviceStatusMessageProcessor instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HaDeviceStatusMessageProcessor_MembersInjector.injectHaToggleDeviceProvider(instance, provideHADeviceDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HaDeviceStatusMessageProcessor_MembersInjector.injectThermostatProvider(instance, provideThermostatHADeviceDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HaDeviceStatusMessageProcessor_MembersInjector.injectUnknownProvider(instance, provideUnknownProviderProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HaDeviceStatusMessageProcessor_MembersInjector.injectBarrierProvider(instance, provideBarrierProviderProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HaDeviceStatusMessageProcessor_MembersInjector.injectSystemStatusProvider(instance, provideSystemStatusProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HeartBeatMessageProcessorBridge injectHeartBeatMessageProcessorBridge(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HeartBeatMessageProcessorBridge instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HeartBeatMessageProcessorBridge_MembersInjector.injectConnectionInfoProvider(instance, provideConnectionInfoProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge injectHppConfigMessageProcessorBridge(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge_MembersInjector.injectHppConfigTimeStampProvider(instance, provideHPPTimeStampProviderProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge_MembersInjector.injectQuarizoProvider(instance, provideQuarizoDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge_MembersInjector.injectUserProvider(instance, provideUserProviderDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge_MembersInjector.injectSensorDataRepository(instance, provideSensorDataRepositoryProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge_MembersInjector.injectKeypadProvider(instance, provideKeypadDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge_MembersInjector.injectRepeaterProvider(instance, provideRepeaterDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge_MembersInjector.injectSubscriberServiceProvider(instance, provideSubscriberServiceProviderProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge_MembersInjector.injectSystemSettingsCommonProvider(instance, provideSystemSettingsCommonProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge_MembersInjector.injectSystemSettingsV3Provider(instance, provideSystemSettingsV3Provider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge_MembersInjector.injectTabletConfigProvider(instance, provideTabletConfigProviderProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge_MembersInjector.injectBaseProvider(instance, provideBaseDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge_MembersInjector.injectGridControllerProvider(instance, provideGridControllerDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge_MembersInjector.injectBarrierProvider(instance, provideBarrierProviderProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge_MembersInjector.injectThermostatProvider(instance, provideThermostatHADeviceDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge_MembersInjector.injectUnknownProvider(instance, provideUnknownProviderProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge_MembersInjector.injectDeviceTypeProvider(instance, provideDeviceTypeProviderProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge_MembersInjector.injectHaToggleDeviceProvider(instance, provideHADeviceDatabaseServiceProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.IbpConfigMessageProcessorBridge injectIbpConfigMessageProcessorBridge(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.IbpConfigMessageProcessorBridge instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.IbpConfigMessageProcessorBridge_MembersInjector.injectAlertDataRepository(instance, provideAlertDataRepositoryProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.IbpConfigMessageProcessorBridge_MembersInjector.injectCameraDataRepository(instance, provideCameraDataRepositoryProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.IbpConfigMessageProcessorBridge_MembersInjector.injectIbpConfigTimeStampProvider(instance, provideIBPTimeStampProviderProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.IbpConfigMessageProcessorBridge_MembersInjector.injectAppPreferenceProvider(instance, provideAppPreferenceProviderProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.IbpConfigMessageProcessorBridge_MembersInjector.injectSnapshotService(instance, provideCameraManagerProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.ManifestMediaMessageProcessor injectManifestMediaMessageProcessor(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.ManifestMediaMessageProcessor instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.ManifestMediaMessageProcessor_MembersInjector.injectMediaProvider(instance, providesMediaProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.NewEventMessageProcessorBridge injectNewEventMessageProcessorBridge(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.NewEventMessageProcessorBridge instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.NewEventMessageProcessorBridge_MembersInjector.injectAlertProvider(instance, provideDataBusProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.NewEventMessageProcessorBridge_MembersInjector.injectCameraProvider(instance, provideCameraProviderProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.NewEventMessageProcessorBridge_MembersInjector.injectMediaProvider(instance, providesMediaProviderProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.NewEventMessageProcessorBridge_MembersInjector.injectUserProvider(instance, provideUserProviderDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.NewEventMessageProcessorBridge_MembersInjector.injectEventTimeStampProvider(instance, provideEventTimeStampProviderProvider.get());
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.NewEventMessageProcessorBridge_MembersInjector.injectEventsProvider(instance, provideQueryEventsProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RecentEventsMessageProcessorBridge injectRecentEventsMessageProcessorBridge(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RecentEventsMessageProcessorBridge instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RecentEventsMessageProcessorBridge_MembersInjector.injectEventTimeStampProvider(instance, provideEventTimeStampProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RegistrationRequestMessageProcessorBridge injectRegistrationRequestMessageProcessorBridge(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RegistrationRequestMessageProcessorBridge instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RegistrationRequestMessageProcessorBridge_MembersInjector.injectTabletConfigProvider(instance, provideTabletConfigProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RepeaterProviderBridge injectRepeaterProviderBridge(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RepeaterProviderBridge instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RepeaterProviderBridge_MembersInjector.injectRepeaterProvider(instance, provideRepeaterDatabaseServiceProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RuleConfigMessageProcessor injectRuleConfigMessageProcessor(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RuleConfigMessageProcessor instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RuleConfigMessageProcessor_MembersInjector.injectRuleProvider(instance, provideRuleProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.SwitchUserMessageProcessor injectSwitchUserMessageProcessor(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.SwitchUserMessageProcessor instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.SwitchUserMessageProcessor_MembersInjector.injectMediaProvider(instance, providesMediaProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.SystemStatusInformationBridge injectSystemStatusInformationBridge(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.SystemStatusInformationBridge instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.SystemStatusInformationBridge_MembersInjector.injectSystemStatus(instance, provideSystemStatusProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.model.services.push.messages.bridge.UserProviderBridge injectUserProviderBridge(com.pelrevel.android.pelrevel.model.services.push.messages.bridge.UserProviderBridge instance) {
      com.pelrevel.android.pelrevel.model.services.push.messages.bridge.UserProviderBridge_MembersInjector.injectUserProvider(instance, provideUserProviderDatabaseServiceProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.models.BaseWifiSettingsUpdateViewModel injectBaseWifiSettingsUpdateViewModel(com.pelrevel.android.pelrevel.models.BaseWifiSettingsUpdateViewModel instance) {
      com.pelrevel.android.pelrevel.models.BaseWifiSettingsUpdateViewModel_MembersInjector.injectSystemStatusProvider(instance, provideSystemStatusProviderProvider.get());
      com.pelrevel.android.pelrevel.models.BaseWifiSettingsUpdateViewModel_MembersInjector.injectSpinnerHelper(instance, provideSpinnerHelperProvider.get());
      com.pelrevel.android.pelrevel.models.BaseWifiSettingsUpdateViewModel_MembersInjector.injectBaseProvider(instance, provideBaseDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.models.BaseWifiSettingsUpdateViewModel_MembersInjector.injectTimeoutService(instance, provideTimeoutServiceProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.models.LoginLocationSelectorViewModel injectLoginLocationSelectorViewModel(com.pelrevel.android.pelrevel.models.LoginLocationSelectorViewModel instance) {
      com.pelrevel.android.pelrevel.models.LoginLocationSelectorViewModel_MembersInjector.injectConnectionInfoProvider(instance, provideConnectionInfoProviderProvider.get());
      com.pelrevel.android.pelrevel.models.LoginLocationSelectorViewModel_MembersInjector.injectSiteProfileProvider(instance, provideSiteProfileDataBaseServiceProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.models.OpenIssuesViewModel injectOpenIssuesViewModel(com.pelrevel.android.pelrevel.models.OpenIssuesViewModel instance) {
      com.pelrevel.android.pelrevel.models.OpenIssuesViewModel_MembersInjector.injectSensorProvider(instance, provideSensorDataProviderProvider.get());
      com.pelrevel.android.pelrevel.models.OpenIssuesViewModel_MembersInjector.injectIssuesProvider(instance, provideIssuesProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.models.SystemSetupWiFiViewModel injectSystemSetupWiFiViewModel(com.pelrevel.android.pelrevel.models.SystemSetupWiFiViewModel instance) {
      com.pelrevel.android.pelrevel.models.SystemSetupWiFiViewModel_MembersInjector.injectSystemStatusProvider(instance, provideSystemStatusProviderProvider.get());
      com.pelrevel.android.pelrevel.models.SystemSetupWiFiViewModel_MembersInjector.injectBaseProvider(instance, provideBaseDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.models.SystemSetupWiFiViewModel_MembersInjector.injectSpinnerHelper(instance, provideSpinnerHelperProvider.get());
      com.pelrevel.android.pelrevel.models.SystemSetupWiFiViewModel_MembersInjector.injectTimeoutService(instance, provideTimeoutServiceProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.models.alerts.AlertConfiguration injectAlertConfiguration(com.pelrevel.android.pelrevel.models.alerts.AlertConfiguration instance) {
      com.pelrevel.android.pelrevel.models.alerts.AlertConfiguration_MembersInjector.injectAlertProvider(instance, provideDataBusProvider.get());
      com.pelrevel.android.pelrevel.models.alerts.AlertConfiguration_MembersInjector.injectUserProvider(instance, provideUserProviderDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.models.alerts.AlertConfiguration_MembersInjector.injectTriggerHelper(instance, provideTriggerHelperProvider.get());
      com.pelrevel.android.pelrevel.models.alerts.AlertConfiguration_MembersInjector.injectCameraProvider(instance, provideCameraProviderProvider.get());
      com.pelrevel.android.pelrevel.models.alerts.AlertConfiguration_MembersInjector.injectSensorProvider(instance, provideSensorDataProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.models.alerts.AlertNavigationController injectAlertNavigationController(com.pelrevel.android.pelrevel.models.alerts.AlertNavigationController instance) {
      com.pelrevel.android.pelrevel.models.alerts.AlertNavigationController_MembersInjector.injectAlertProvider(instance, provideDataBusProvider.get());
      com.pelrevel.android.pelrevel.models.alerts.AlertNavigationController_MembersInjector.injectSensorProvider(instance, provideSensorDataProviderProvider.get());
      com.pelrevel.android.pelrevel.models.alerts.AlertNavigationController_MembersInjector.injectCameraProvider(instance, provideCameraProviderProvider.get());
      com.pelrevel.android.pelrevel.models.alerts.AlertNavigationController_MembersInjector.injectTriggerHelper(instance, provideTriggerHelperProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel injectAddRuleViewModel(com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel instance) {
      com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel_MembersInjector.injectHaDeviceProvider(instance, provideHADeviceProviderProvider.get());
      com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel_MembersInjector.injectRuleProvider(instance, provideRuleProviderProvider.get());
      com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel_MembersInjector.injectDeviceTypeProvider(instance, provideDeviceTypeProviderProvider.get());
      com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel_MembersInjector.injectKeypadProvider(instance, provideKeypadDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel_MembersInjector.injectQuarizoProvider(instance, provideQuarizoDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel_MembersInjector.injectSensorProvider(instance, provideSensorDataProviderProvider.get());
      com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel_MembersInjector.injectRepeaterProvider(instance, provideRepeaterDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel_MembersInjector.injectCameraProvider(instance, provideCameraProviderProvider.get());
      com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel_MembersInjector.injectBaseProvider(instance, provideBaseDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.models.rules.AddRuleViewModel_MembersInjector.injectUserProvider(instance, provideUserProviderDatabaseServiceProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.repeater.RepeaterDetailsFragment injectRepeaterDetailsFragment(com.pelrevel.android.pelrevel.repeater.RepeaterDetailsFragment instance) {
      instance.repeaterProvider = provideRepeaterDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.repeater.delete.RepeaterDeleteViewModel injectRepeaterDeleteViewModel(com.pelrevel.android.pelrevel.repeater.delete.RepeaterDeleteViewModel instance) {
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.repeater.update.RepeaterUpdateViewModel injectRepeaterUpdateViewModel(com.pelrevel.android.pelrevel.repeater.update.RepeaterUpdateViewModel instance) {
      instance.restHelper = provideRestHelperProvider.get();
      instance.repeaterProvider = provideRepeaterDatabaseServiceProvider.get();
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      instance.switchHelper = provideSwitchHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.rest.camera.PostLiveVideoURLRequest injectPostLiveVideoURLRequest(com.pelrevel.android.pelrevel.rest.camera.PostLiveVideoURLRequest instance) {
      com.pelrevel.android.pelrevel.rest.camera.PostLiveVideoURLRequest_MembersInjector.injectCameraProvider(instance, provideCameraProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.rest.camera.PostMediaUrlRequest injectPostMediaUrlRequest(com.pelrevel.android.pelrevel.rest.camera.PostMediaUrlRequest instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.rules.RuleConfig injectRuleConfig(com.pelrevel.android.pelrevel.rules.RuleConfig instance) {
      com.pelrevel.android.pelrevel.rules.RuleConfig_MembersInjector.injectBaseProvider(instance, provideBaseDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.rules.RuleConfig_MembersInjector.injectRepeaterProvider(instance, provideRepeaterDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.rules.RuleConfig_MembersInjector.injectKeypadProvider(instance, provideKeypadDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.rules.RuleConfig_MembersInjector.injectQuarizoProvider(instance, provideQuarizoDatabaseServiceProvider.get());
      com.pelrevel.android.pelrevel.rules.RuleConfig_MembersInjector.injectSensorProvider(instance, provideSensorDataProviderProvider.get());
      com.pelrevel.android.pelrevel.rules.RuleConfig_MembersInjector.injectHaDeviceProvider(instance, provideHADeviceProviderProvider.get());
      com.pelrevel.android.pelrevel.rules.RuleConfig_MembersInjector.injectRuleProvider(instance, provideRuleProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DeviceStatePrecondition injectDeviceStatePrecondition(com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DeviceStatePrecondition instance) {
      com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DeviceStatePrecondition_MembersInjector.injectRuleProvider(instance, provideRuleProviderProvider.get());
      com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DeviceStatePrecondition_MembersInjector.injectSensorProvider(instance, provideSensorDataProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.rules.createrule.preconditionable.SystemPrecondition injectSystemPrecondition(com.pelrevel.android.pelrevel.rules.createrule.preconditionable.SystemPrecondition instance) {
      com.pelrevel.android.pelrevel.rules.createrule.preconditionable.SystemPrecondition_MembersInjector.injectRuleProvider(instance, provideRuleProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.rules.createrule.triggerable.DeviceStateEvent injectDeviceStateEvent(com.pelrevel.android.pelrevel.rules.createrule.triggerable.DeviceStateEvent instance) {
      com.pelrevel.android.pelrevel.rules.createrule.triggerable.DeviceStateEvent_MembersInjector.injectSensorProvider(instance, provideSensorDataProviderProvider.get());
      com.pelrevel.android.pelrevel.rules.createrule.triggerable.DeviceStateEvent_MembersInjector.injectRuleProvider(instance, provideRuleProviderProvider.get());
      com.pelrevel.android.pelrevel.rules.createrule.triggerable.DeviceStateEvent_MembersInjector.injectHaDeviceProvider(instance, provideHADeviceProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.rules.createrule.triggerable.SystemEvent injectSystemEvent(com.pelrevel.android.pelrevel.rules.createrule.triggerable.SystemEvent instance) {
      com.pelrevel.android.pelrevel.rules.createrule.triggerable.SystemEvent_MembersInjector.injectRuleProvider(instance, provideRuleProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.user.UserDetailsFragment injectUserDetailsFragment(com.pelrevel.android.pelrevel.user.UserDetailsFragment instance) {
      instance.connectionInfoProvider = provideConnectionInfoProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.userTypeHelper = userTypeHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.user.UserUpdateViewModel injectUserUpdateViewModel(com.pelrevel.android.pelrevel.user.UserUpdateViewModel instance) {
      instance.restHelper = provideRestHelperProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      instance.spinnerHelper = provideSpinnerHelperProvider.get();
      instance.armStateInfoProvider = provideArmStateProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.user.add.AddUserValidator injectAddUserValidator(com.pelrevel.android.pelrevel.user.add.AddUserValidator instance) {
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.user.add.UserAddDialogFragment injectUserAddDialogFragment(com.pelrevel.android.pelrevel.user.add.UserAddDialogFragment instance) {

      return instance;
    }

    private com.pelrevel.android.pelrevel.user.add.UserAddViewModel injectUserAddViewModel(com.pelrevel.android.pelrevel.user.add.UserAddViewModel instance) {
      instance.restHelper = provideRestHelperProvider.get();
      instance.timeoutService = provideTimeoutServiceProvider.get();
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      instance.userTypeHelper = userTypeHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.user.delete.UserDeleteViewModel injectUserDeleteViewModel(com.pelrevel.android.pelrevel.user.delete.UserDeleteViewModel instance) {
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      instance.quarizoProvider = provideQuarizoDatabaseServiceProvider.get();
      instance.userTypeHelper = userTypeHelperProvider.get();
      instance.restHelper = provideRestHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.utils.AudioManager injectAudioManager(com.pelrevel.android.pelrevel.utils.AudioManager instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      instance.appPreferenceProvider = provideAppPreferenceProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.utils.BaseSetupController injectBaseSetupController(com.pelrevel.android.pelrevel.utils.BaseSetupController instance) {
      instance.subscriberServiceProvider = provideSubscriberServiceProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.utils.EventThumbnailHandler injectEventThumbnailHandler(com.pelrevel.android.pelrevel.utils.EventThumbnailHandler instance) {
      instance.mediaProvider = providesMediaProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.utils.EventTypeHelper injectEventTypeHelper(com.pelrevel.android.pelrevel.utils.EventTypeHelper instance) {
      instance.eventTypeDataRepository = provideEventTypeDataRepositoryProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.utils.IssuesProvider injectIssuesProvider(com.pelrevel.android.pelrevel.utils.IssuesProvider instance) {
      instance.baseProvider = provideBaseDatabaseServiceProvider.get();
      instance.deviceInfoService = provideDeviceInfoServiceProvider.get();
      instance.gridControllerProvider = provideGridControllerDatabaseServiceProvider.get();
      instance.gsmStatusProvider = provideGsmStatusProviderProvider.get();
      instance.mediaStorageInfoProvider = provideMediaStorageInfoProviderProvider.get();
      instance.sensorProvider = provideSensorDataProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.utils.NavigationHelper injectNavigationHelper(com.pelrevel.android.pelrevel.utils.NavigationHelper instance) {
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      instance.siteProfileProvider = provideSiteProfileDataBaseServiceProvider.get();
      instance.systemCommonProvider = provideSystemSettingsCommonProvider.get();
      instance.userTypeHelper = userTypeHelperProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.utils.OnboardingController injectOnboardingController(com.pelrevel.android.pelrevel.utils.OnboardingController instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.utils.SmartHomeHubSetupController injectSmartHomeHubSetupController(com.pelrevel.android.pelrevel.utils.SmartHomeHubSetupController instance) {
      instance.subscriberServiceProvider = provideSubscriberServiceProviderProvider.get();
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.utils.SystemSetupController injectSystemSetupController(com.pelrevel.android.pelrevel.utils.SystemSetupController instance) {
      instance.systemStatusProvider = provideSystemStatusProviderProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.utils.UserTypeHelper injectUserTypeHelper(com.pelrevel.android.pelrevel.utils.UserTypeHelper instance) {
      instance.userProvider = provideUserProviderDatabaseServiceProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.utils.network.LocalNetworkMonitor injectLocalNetworkMonitor(com.pelrevel.android.pelrevel.utils.network.LocalNetworkMonitor instance) {
      com.pelrevel.android.pelrevel.utils.network.LocalNetworkMonitor_MembersInjector.injectConnectionInfoProvider(instance, provideConnectionInfoProviderProvider.get());
      com.pelrevel.android.pelrevel.utils.network.LocalNetworkMonitor_MembersInjector.injectArmStateInfoProvider(instance, provideArmStateProviderProvider.get());
      com.pelrevel.android.pelrevel.utils.network.LocalNetworkMonitor_MembersInjector.injectSensorProvider(instance, provideSensorDataProviderProvider.get());
      return instance;
    }

    private com.pelrevel.android.pelrevel.views.DimmerControlView injectDimmerControlView(com.pelrevel.android.pelrevel.views.DimmerControlView instance) {
      instance.haPushApiTracker = provideHaPushApiTrackerProvider.get();
      return instance;
    }

    private com.pelrevel.android.pelrevel.views.StatusBarView injectStatusBarView(com.pelrevel.android.pelrevel.views.StatusBarView instance) {
      instance.powerConnectionReceiver = providePowerConnectionReceiverProvider.get();
      instance.currentTimeReceiver = provideCurrentTimeReceiverProvider.get();
      instance.wifiInfoReceiver = provideWifiInfoReceiverProvider.get();
      return instance;
    }
  }
}
