/*
 * Dagger-generated injector that fills the ruleProvider and sensorProvider fields of a
 * DeviceStatePrecondition. It keeps one javax.inject Provider per field, set once at construction.
 * Each injectMembers call pulls a value from each Provider and writes it straight into the target
 * through the static helpers, so the target fields must be visible from this package.
 */
package com.pelrevel.android.pelrevel.rules.createrule.preconditionable;

import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DeviceStatePrecondition_MembersInjector implements MembersInjector<DeviceStatePrecondition> {
  private final Provider<RuleProvider> ruleProvider;

  private final Provider<SensorProvider> sensorProvider;

  public DeviceStatePrecondition_MembersInjector(Provider<RuleProvider> ruleProvider,
      Provider<SensorProvider> sensorProvider) {
    this.ruleProvider = ruleProvider;
    this.sensorProvider = sensorProvider;
  }

  public static MembersInjector<DeviceStatePrecondition> create(
      Provider<RuleProvider> ruleProvider, Provider<SensorProvider> sensorProvider) {
    return new DeviceStatePrecondition_MembersInjector(ruleProvider, sensorProvider);
  }

  /**
   * Calls get() on each Provider every time, so whether instances share one RuleProvider or
   * SensorProvider depends on how those Providers are scoped.
   */
  @Override
  public void injectMembers(DeviceStatePrecondition instance) {
    injectRuleProvider(instance, ruleProvider.get());
    injectSensorProvider(instance, sensorProvider.get());
  }

  /**
   * Static so that other generated code can set this single field without an injector instance;
   * the annotation names the exact field written.
   */
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DeviceStatePrecondition.ruleProvider")
  public static void injectRuleProvider(DeviceStatePrecondition instance,
      RuleProvider ruleProvider) {
    instance.ruleProvider = ruleProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DeviceStatePrecondition.sensorProvider")
  public static void injectSensorProvider(DeviceStatePrecondition instance,
      SensorProvider sensorProvider) {
    instance.sensorProvider = sensorProvider;
  }
}
