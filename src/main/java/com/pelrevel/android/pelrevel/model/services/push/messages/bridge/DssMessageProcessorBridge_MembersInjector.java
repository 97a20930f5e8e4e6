/*
 * Dagger members injector that fills nine provider and repository fields of a
 * DssMessageProcessorBridge. The constructor and create() only store the nine Providers, and
 * nothing is fetched until injectMembers runs. injectMembers then calls get() on each provider in
 * a fixed order and hands each result to the matching static setter. Each setter writes one field
 * directly, so the bridge's fields must stay visible to this package under the names given in the
 * InjectedFieldSignature strings.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider;
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider;
import com.pelrevel.android.pelrevel.dagger.providers.GridControllerProvider;
import com.pelrevel.android.pelrevel.dagger.providers.GsmStatusProvider;
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider;
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider;
import com.pelrevel.android.pelrevel.dagger.providers.RepeaterProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider;
import com.pelrevel.android.pelrevel.dagger.repositories.SensorDataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DssMessageProcessorBridge_MembersInjector implements MembersInjector<DssMessageProcessorBridge> {
  /**
   * Each of the nine providers is kept unresolved here. The value it yields is fetched again on
   * every injectMembers call.
   */
  private final Provider<SystemStatusProvider> systemStatusProvider;

  private final Provider<GsmStatusProvider> gsmStatusProvider;

  private final Provider<BaseProvider> baseProvider;

  private final Provider<SensorDataRepository> sensorDataRepositoryProvider;

  private final Provider<ArmStateInfoProvider> armStateInfoProvider;

  private final Provider<QuarizoProvider> quarizoProvider;

  private final Provider<KeypadProvider> keypadProvider;

  private final Provider<RepeaterProvider> repeaterProvider;

  private final Provider<GridControllerProvider> gridControllerProvider;

  /**
   * Takes the nine providers positionally, in field order. Because their generic types differ,
   * swapping two arguments is a compile error rather than a silent mix-up.
   */
  public DssMessageProcessorBridge_MembersInjector(Provider<SystemStatusProvider> systemStatusProvider, Provider<GsmStatusProvider> gsmStatusProvider, Provider<BaseProvider> baseProvider, Provider<SensorDataRepository> sensorDataRepositoryProvider, Provider<ArmStateInfoProvider> armStateInfoProvider, Provider<QuarizoProvider> quarizoProvider, Provider<KeypadProvider> keypadProvider, Provider<RepeaterProvider> repeaterProvider, Provider<GridControllerProvider> gridControllerProvider) {
    this.systemStatusProvider = systemStatusProvider;
    this.gsmStatusProvider = gsmStatusProvider;
    this.baseProvider = baseProvider;
    this.sensorDataRepositoryProvider = sensorDataRepositoryProvider;
    this.armStateInfoProvider = armStateInfoProvider;
    this.quarizoProvider = quarizoProvider;
    this.keypadProvider = keypadProvider;
    this.repeaterProvider = repeaterProvider;
    this.gridControllerProvider = gridControllerProvider;
  }

  public static MembersInjector<DssMessageProcessorBridge> create(
      Provider<SystemStatusProvider> systemStatusProvider,
      Provider<GsmStatusProvider> gsmStatusProvider, Provider<BaseProvider> baseProvider,
      Provider<SensorDataRepository> sensorDataRepositoryProvider,
      Provider<ArmStateInfoProvider> armStateInfoProvider, Provider<QuarizoProvider> quarizoProvider,
      Provider<KeypadProvider> keypadProvider, Provider<RepeaterProvider> repeaterProvider,
      Provider<GridControllerProvider> gridControllerProvider) {
    // Forwards the parameters unchanged and in the same order to the constructor. Adding a
    // dependency means extending the fields, both parameter lists and injectMembers together.
    return new DssMessageProcessorBridge_MembersInjector(systemStatusProvider, gsmStatusProvider, baseProvider, sensorDataRepositoryProvider, armStateInfoProvider, quarizoProvider, keypadProvider, repeaterProvider, gridControllerProvider);
  }

  @Override
  public void injectMembers(DssMessageProcessorBridge instance) {
    // Fetching and assigning happen one field at a time in this order. If a get() throws partway,
    // say the fifth for arm state info, the first four fields are already set and the last five
    // keep their old values.
    injectSystemStatusProvider(instance, systemStatusProvider.get());
    injectGsmStatusProvider(instance, gsmStatusProvider.get());
    // Same BaseProvider type that BaseProviderBridge receives. Whether both bridges share one
    // object depends on the binding, not on this code.
    injectBaseProvider(instance, baseProvider.get());
    // The only repository among the nine. Every other dependency is a type named with the Provider
    // suffix.
    injectSensorDataRepository(instance, sensorDataRepositoryProvider.get());
    injectArmStateInfoProvider(instance, armStateInfoProvider.get());
    injectQuarizoProvider(instance, quarizoProvider.get());
    injectKeypadProvider(instance, keypadProvider.get());
    injectRepeaterProvider(instance, repeaterProvider.get());
    // Runs last, so this field is left unset whenever any earlier get() throws.
    injectGridControllerProvider(instance, gridControllerProvider.get());
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge.systemStatusProvider")
  public static void injectSystemStatusProvider(
      DssMessageProcessorBridge instance, SystemStatusProvider systemStatusProvider) {
    // Each static setter below writes exactly one field and can be called on its own, for example
    // by a component holding an already built bridge. None checks for null.
    instance.systemStatusProvider = systemStatusProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge.gsmStatusProvider")
  public static void injectGsmStatusProvider(
      DssMessageProcessorBridge instance, GsmStatusProvider gsmStatusProvider) {
    instance.gsmStatusProvider = gsmStatusProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge.baseProvider")
  public static void injectBaseProvider(
      DssMessageProcessorBridge instance, BaseProvider baseProvider) {
    instance.baseProvider = baseProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge.sensorDataRepository")
  public static void injectSensorDataRepository(
      DssMessageProcessorBridge instance,
      SensorDataRepository sensorDataRepository) {
    // Assigns the repository to the bridge field sensorDataRepository, while the injector's own
    // field carries an extra Provider suffix. The signature string names the bridge field.
    instance.sensorDataRepository = sensorDataRepository;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge.armStateInfoProvider")
  public static void injectArmStateInfoProvider(
      DssMessageProcessorBridge instance,
      ArmStateInfoProvider armStateInfoProvider) {
    instance.armStateInfoProvider = armStateInfoProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge.quarizoProvider")
  public static void injectQuarizoProvider(
      DssMessageProcessorBridge instance, QuarizoProvider quarizoProvider) {
    instance.quarizoProvider = quarizoProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge.keypadProvider")
  public static void injectKeypadProvider(
      DssMessageProcessorBridge instance, KeypadProvider keypadProvider) {
    instance.keypadProvider = keypadProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge.repeaterProvider")
  public static void injectRepeaterProvider(
      DssMessageProcessorBridge instance, RepeaterProvider repeaterProvider) {
    instance.repeaterProvider = repeaterProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.DssMessageProcessorBridge.gridControllerProvider")
  public static void injectGridControllerProvider(
      DssMessageProcessorBridge instance,
      GridControllerProvider gridControllerProvider) {
    instance.gridControllerProvider = gridControllerProvider;
  }
}
