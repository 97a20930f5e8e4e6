/*
 * Dagger-generated injector that fills three fields of a DeviceStateEvent: ruleProvider,
 * haDeviceProvider and sensorProvider. Each field has its own javax.inject Provider, captured once
 * by the constructor or the create factory. injectMembers pulls one value from each Provider and
 * writes it into the target through static per-field helpers, which other generated code may also
 * call alone. The fields are assigned directly, so they must be visible from this package.
 */
package com.pelrevel.android.pelrevel.rules.createrule.triggerable;

import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider;
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DeviceStateEvent_MembersInjector implements MembersInjector<DeviceStateEvent> {
  private final Provider<RuleProvider> ruleProvider;

  private final Provider<HADeviceProvider> haDeviceProvider;

  private final Provider<SensorProvider> sensorProvider;

  public DeviceStateEvent_MembersInjector(Provider<RuleProvider> ruleProvider,
      Provider<HADeviceProvider> haDeviceProvider, Provider<SensorProvider> sensorProvider) {
    this.ruleProvider = ruleProvider;
    this.haDeviceProvider = haDeviceProvider;
    this.sensorProvider = sensorProvider;
  }

  public static MembersInjector<DeviceStateEvent> create(Provider<RuleProvider> ruleProvider,
      Provider<HADeviceProvider> haDeviceProvider, Provider<SensorProvider> sensorProvider) {
    return new DeviceStateEvent_MembersInjector(ruleProvider, haDeviceProvider, sensorProvider);
  }

  /**
   * Fields are set in the order rule, HA device, sensor; each get() runs on every call, so
   * instance sharing depends on each Provider's scope.
   */
  @Override
  public void injectMembers(DeviceStateEvent instance) {
    injectRuleProvider(instance, ruleProvider.get());
    injectHaDeviceProvider(instance, haDeviceProvider.get());
    injectSensorProvider(instance, sensorProvider.get());
  }

  /**
   * The annotation names the exact target field; the helpers are declared in a different order
   * from the one injectMembers uses.
   */
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.rules.createrule.triggerable.DeviceStateEvent.haDeviceProvider")
  public static void injectHaDeviceProvider(DeviceStateEvent instance,
      HADeviceProvider haDeviceProvider) {
    instance.haDeviceProvider = haDeviceProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.rules.createrule.triggerable.DeviceStateEvent.ruleProvider")
  public static void injectRuleProvider(DeviceStateEvent instance, RuleProvider ruleProvider) {
    instance.ruleProvider = ruleProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.rules.createrule.triggerable.DeviceStateEvent.sensorProvider")
  public static void injectSensorProvider(DeviceStateEvent instance,
      SensorProvider sensorProvider) {
    instance.sensorProvider = sensorProvider;
  }
}
