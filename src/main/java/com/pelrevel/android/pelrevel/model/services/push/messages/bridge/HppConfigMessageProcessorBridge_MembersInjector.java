/*
 * Fills seventeen fields of an HppConfigMessageProcessorBridge: system settings, several device
 * kinds, user and tablet data, a sensor data repository, a timestamp source and a device-type
 * lookup. The constructor and create() only keep the seventeen Providers. Nothing is resolved
 * until injectMembers, which asks each Provider in turn and passes the object to a static setter
 * that assigns the target field directly. The setters do not depend on each other, so a caller can
 * also set single fields without the injector.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import com.pelrevel.android.pelrevel.dagger.providers.BarrierProvider;
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider;
import com.pelrevel.android.pelrevel.dagger.providers.GridControllerProvider;
import com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProvider;
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider;
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider;
import com.pelrevel.android.pelrevel.dagger.providers.RepeaterProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SystemSettingsV3Provider;
import com.pelrevel.android.pelrevel.dagger.providers.TabletConfigProvider;
import com.pelrevel.android.pelrevel.dagger.providers.ThermostatProvider;
import com.pelrevel.android.pelrevel.dagger.providers.UnknownProvider;
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider;
import com.pelrevel.android.pelrevel.dagger.providers.timestamps.HPPConfigTimeStampProvider;
import com.pelrevel.android.pelrevel.dagger.repositories.SensorDataRepository;
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HppConfigMessageProcessorBridge_MembersInjector implements MembersInjector<HppConfigMessageProcessorBridge> {
  // The field name does not follow its type: it holds SystemCommonProvider objects but is called
  // systemSettingsCommonProvider. The target field uses that same name, as the annotation on its
  // setter shows.
  private final Provider<SystemCommonProvider> systemSettingsCommonProvider;

  private final Provider<SystemSettingsV3Provider> systemSettingsV3Provider;

  private final Provider<BaseProvider> baseProvider;

  private final Provider<GridControllerProvider> gridControllerProvider;

  private final Provider<SubscriberServiceProvider> subscriberServiceProvider;

  private final Provider<QuarizoProvider> quarizoProvider;

  private final Provider<KeypadProvider> keypadProvider;

  private final Provider<RepeaterProvider> repeaterProvider;

  // This is the only field whose name differs from the target's. It is
  // sensorDataRepositoryProvider here but writes instance.sensorDataRepository through
  // injectSensorDataRepository, so a rename must keep both names in step.
  private final Provider<SensorDataRepository> sensorDataRepositoryProvider;

  private final Provider<TabletConfigProvider> tabletConfigProvider;

  private final Provider<UserProvider> userProvider;

  // The timestamp source is stored like every other Provider and resolved once per injectMembers
  // call; this class does not read it again later.
  private final Provider<HPPConfigTimeStampProvider> hppConfigTimeStampProvider;

  // The next four Provider types are the same ones the device-status injector in this package
  // holds. Each injector keeps its own Provider references.
  private final Provider<HAToggleDeviceProvider> haToggleDeviceProvider;

  private final Provider<BarrierProvider> barrierProvider;

  private final Provider<UnknownProvider> unknownProvider;

  private final Provider<ThermostatProvider> thermostatProvider;

  // Its type is the only one imported from the utils package, yet it is stored and injected the
  // same way as the others.
  private final Provider<DeviceTypeProvider> deviceTypeProvider;

  // Parameters come in the same order as the field declarations. Every type differs, so a
  // misplaced argument fails to compile instead of silently filling the wrong field.
  public HppConfigMessageProcessorBridge_MembersInjector(
      Provider<SystemCommonProvider> systemSettingsCommonProvider,
      Provider<SystemSettingsV3Provider> systemSettingsV3Provider,
      Provider<BaseProvider> baseProvider,
      Provider<GridControllerProvider> gridControllerProvider,
      Provider<SubscriberServiceProvider> subscriberServiceProvider,
      Provider<QuarizoProvider> quarizoProvider, Provider<KeypadProvider> keypadProvider,
      Provider<RepeaterProvider> repeaterProvider,
      Provider<SensorDataRepository> sensorDataRepositoryProvider,
      Provider<TabletConfigProvider> tabletConfigProvider, Provider<UserProvider> userProvider,
      Provider<HPPConfigTimeStampProvider> hppConfigTimeStampProvider,
      Provider<HAToggleDeviceProvider> haToggleDeviceProvider,
      Provider<BarrierProvider> barrierProvider, Provider<UnknownProvider> unknownProvider,
      Provider<ThermostatProvider> thermostatProvider,
      Provider<DeviceTypeProvider> deviceTypeProvider) {
    // Only the Provider handles are stored here and no dependency is created. A Provider that
    // would fail on get() therefore does not stop construction.
    this.systemSettingsCommonProvider = systemSettingsCommonProvider;
    this.systemSettingsV3Provider = systemSettingsV3Provider;
    this.baseProvider = baseProvider;
    this.gridControllerProvider = gridControllerProvider;
    this.subscriberServiceProvider = subscriberServiceProvider;
    this.quarizoProvider = quarizoProvider;
    this.keypadProvider = keypadProvider;
    this.repeaterProvider = repeaterProvider;
    this.sensorDataRepositoryProvider = sensorDataRepositoryProvider;
    this.tabletConfigProvider = tabletConfigProvider;
    this.userProvider = userProvider;
    this.hppConfigTimeStampProvider = hppConfigTimeStampProvider;
    this.haToggleDeviceProvider = haToggleDeviceProvider;
    this.barrierProvider = barrierProvider;
    this.unknownProvider = unknownProvider;
    this.thermostatProvider = thermostatProvider;
    this.deviceTypeProvider = deviceTypeProvider;
  }

  // Builds the injector from the same seventeen Providers, in the constructor's order, and returns
  // it as a MembersInjector, so callers do not need to name the concrete class.
  public static MembersInjector<HppConfigMessageProcessorBridge> create(
      Provider<SystemCommonProvider> systemSettingsCommonProvider,
      Provider<SystemSettingsV3Provider> systemSettingsV3Provider,
      Provider<BaseProvider> baseProvider, Provider<GridControllerProvider> gridControllerProvider,
      Provider<SubscriberServiceProvider> subscriberServiceProvider,
      Provider<QuarizoProvider> quarizoProvider, Provider<KeypadProvider> keypadProvider,
      Provider<RepeaterProvider> repeaterProvider,
      Provider<SensorDataRepository> sensorDataRepositoryProvider,
      Provider<TabletConfigProvider> tabletConfigProvider, Provider<UserProvider> userProvider,
      Provider<HPPConfigTimeStampProvider> hppConfigTimeStampProvider,
      Provider<HAToggleDeviceProvider> haToggleDeviceProvider,
      Provider<BarrierProvider> barrierProvider, Provider<UnknownProvider> unknownProvider,
      Provider<ThermostatProvider> thermostatProvider,
      Provider<DeviceTypeProvider> deviceTypeProvider) {
    return new HppConfigMessageProcessorBridge_MembersInjector(systemSettingsCommonProvider, systemSettingsV3Provider, baseProvider, gridControllerProvider, subscriberServiceProvider, quarizoProvider, keypadProvider, repeaterProvider, sensorDataRepositoryProvider, tabletConfigProvider, userProvider, hppConfigTimeStampProvider, haToggleDeviceProvider, barrierProvider, unknownProvider, thermostatProvider, deviceTypeProvider);
  }

  // Runs once per target instance. Filling two bridges with one injector makes 34 get() calls, two
  // for each of the seventeen Providers.
  @Override
  public void injectMembers(HppConfigMessageProcessorBridge instance) {
    // Resolves and assigns one dependency per line, from top to bottom. If a get() fails part-way,
    // the earlier fields are set and the rest keep their previous values, so an instance that
    // threw here is only partly filled.
    injectSystemSettingsCommonProvider(instance, systemSettingsCommonProvider.get());
    injectSystemSettingsV3Provider(instance, systemSettingsV3Provider.get());
    injectBaseProvider(instance, baseProvider.get());
    injectGridControllerProvider(instance, gridControllerProvider.get());
    injectSubscriberServiceProvider(instance, subscriberServiceProvider.get());
    injectQuarizoProvider(instance, quarizoProvider.get());
    injectKeypadProvider(instance, keypadProvider.get());
    injectRepeaterProvider(instance, repeaterProvider.get());
    injectSensorDataRepository(instance, sensorDataRepositoryProvider.get());
    injectTabletConfigProvider(instance, tabletConfigProvider.get());
    injectUserProvider(instance, userProvider.get());
    injectHppConfigTimeStampProvider(instance, hppConfigTimeStampProvider.get());
    injectHaToggleDeviceProvider(instance, haToggleDeviceProvider.get());
    injectBarrierProvider(instance, barrierProvider.get());
    injectUnknownProvider(instance, unknownProvider.get());
    injectThermostatProvider(instance, thermostatProvider.get());
    // This is the last assignment. Once the method returns, all seventeen target fields have been
    // written, with null wherever a Provider returned null.
    injectDeviceTypeProvider(instance, deviceTypeProvider.get());
  }

  // Each setter below writes one target field and nothing else. The field must be reachable from
  // this package, so making it private would break these assignments.
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge.systemSettingsCommonProvider")
  public static void injectSystemSettingsCommonProvider(HppConfigMessageProcessorBridge instance,
      SystemCommonProvider systemSettingsCommonProvider) {
    instance.systemSettingsCommonProvider = systemSettingsCommonProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge.systemSettingsV3Provider")
  public static void injectSystemSettingsV3Provider(HppConfigMessageProcessorBridge instance,
      SystemSettingsV3Provider systemSettingsV3Provider) {
    instance.systemSettingsV3Provider = systemSettingsV3Provider;
  }

  // Like every setter here, this one overwrites any value already in the field. Running
  // injectMembers a second time replaces each dependency with a new get() result.
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge.baseProvider")
  public static void injectBaseProvider(HppConfigMessageProcessorBridge instance,
      BaseProvider baseProvider) {
    instance.baseProvider = baseProvider;
  }

  // injectMembers calls the setters in the same order they are declared here, so reading them top
  // to bottom follows the order fields are filled.
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge.gridControllerProvider")
  public static void injectGridControllerProvider(HppConfigMessageProcessorBridge instance,
      GridControllerProvider gridControllerProvider) {
    instance.gridControllerProvider = gridControllerProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge.subscriberServiceProvider")
  public static void injectSubscriberServiceProvider(HppConfigMessageProcessorBridge instance,
      SubscriberServiceProvider subscriberServiceProvider) {
    instance.subscriberServiceProvider = subscriberServiceProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge.quarizoProvider")
  public static void injectQuarizoProvider(HppConfigMessageProcessorBridge instance,
      QuarizoProvider quarizoProvider) {
    instance.quarizoProvider = quarizoProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge.keypadProvider")
  public static void injectKeypadProvider(HppConfigMessageProcessorBridge instance,
      KeypadProvider keypadProvider) {
    instance.keypadProvider = keypadProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge.repeaterProvider")
  public static void injectRepeaterProvider(HppConfigMessageProcessorBridge instance,
      RepeaterProvider repeaterProvider) {
    instance.repeaterProvider = repeaterProvider;
  }

  // Here both the parameter and the target field are named sensorDataRepository, unlike the
  // injector's own field for this dependency.
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge.sensorDataRepository")
  public static void injectSensorDataRepository(HppConfigMessageProcessorBridge instance,
      SensorDataRepository sensorDataRepository) {
    instance.sensorDataRepository = sensorDataRepository;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge.tabletConfigProvider")
  public static void injectTabletConfigProvider(HppConfigMessageProcessorBridge instance,
      TabletConfigProvider tabletConfigProvider) {
    instance.tabletConfigProvider = tabletConfigProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge.userProvider")
  public static void injectUserProvider(HppConfigMessageProcessorBridge instance,
      UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge.hppConfigTimeStampProvider")
  public static void injectHppConfigTimeStampProvider(HppConfigMessageProcessorBridge instance,
      HPPConfigTimeStampProvider hppConfigTimeStampProvider) {
    instance.hppConfigTimeStampProvider = hppConfigTimeStampProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge.haToggleDeviceProvider")
  public static void injectHaToggleDeviceProvider(HppConfigMessageProcessorBridge instance,
      HAToggleDeviceProvider haToggleDeviceProvider) {
    instance.haToggleDeviceProvider = haToggleDeviceProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge.barrierProvider")
  public static void injectBarrierProvider(HppConfigMessageProcessorBridge instance,
      BarrierProvider barrierProvider) {
    instance.barrierProvider = barrierProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge.unknownProvider")
  public static void injectUnknownProvider(HppConfigMessageProcessorBridge instance,
      UnknownProvider unknownProvider) {
    instance.unknownProvider = unknownProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge.thermostatProvider")
  public static void injectThermostatProvider(HppConfigMessageProcessorBridge instance,
      ThermostatProvider thermostatProvider) {
    instance.thermostatProvider = thermostatProvider;
  }

  // These setters are public and static, so a test or other caller can set one dependency, such as
  // this device-type lookup, without building Providers for all seventeen.
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HppConfigMessageProcessorBridge.deviceTypeProvider")
  public static void injectDeviceTypeProvider(HppConfigMessageProcessorBridge instance,
      DeviceTypeProvider deviceTypeProvider) {
    instance.deviceTypeProvider = deviceTypeProvider;
  }
}
