/*
 * Fills the five device and status provider fields of an HaDeviceStatusMessageProcessor. The
 * constructor keeps the five Providers. Each injectMembers call takes one object from each
 * Provider, in declaration order, and hands it to a static setter that assigns the target's field
 * directly. The static setters also work alone, for a caller that already holds an object and
 * wants to set one field without any Provider.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import com.pelrevel.android.pelrevel.dagger.providers.BarrierProvider;
import com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider;
import com.pelrevel.android.pelrevel.dagger.providers.ThermostatProvider;
import com.pelrevel.android.pelrevel.dagger.providers.UnknownProvider;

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
public final class HaDeviceStatusMessageProcessor_MembersInjector implements MembersInjector<HaDeviceStatusMessageProcessor> {
  // All five Provider fields are final and set once in the constructor, so one injector fills
  // every instance from the same five sources.
  private final Provider<HAToggleDeviceProvider> haToggleDeviceProvider;

  private final Provider<BarrierProvider> barrierProvider;

  private final Provider<UnknownProvider> unknownProvider;

  private final Provider<ThermostatProvider> thermostatProvider;

  private final Provider<SystemStatusProvider> systemStatusProvider;

  public HaDeviceStatusMessageProcessor_MembersInjector(
      Provider<HAToggleDeviceProvider> haToggleDeviceProvider,
      Provider<BarrierProvider> barrierProvider,
      Provider<UnknownProvider> unknownProvider,
      Provider<ThermostatProvider> thermostatProvider,
      Provider<SystemStatusProvider> systemStatusProvider) {
    this.haToggleDeviceProvider = haToggleDeviceProvider;
    this.barrierProvider = barrierProvider;
    this.unknownProvider = unknownProvider;
    this.thermostatProvider = thermostatProvider;
    this.systemStatusProvider = systemStatusProvider;
  }

  // Arguments follow the constructor's order. All five types differ, so a misplaced argument fails
  // to compile rather than wiring the wrong field.
  public static MembersInjector<HaDeviceStatusMessageProcessor> create(
      Provider<HAToggleDeviceProvider> haToggleDeviceProvider,
      Provider<BarrierProvider> barrierProvider, Provider<UnknownProvider> unknownProvider,
      Provider<ThermostatProvider> thermostatProvider,
      Provider<SystemStatusProvider> systemStatusProvider) {
    return new HaDeviceStatusMessageProcessor_MembersInjector(haToggleDeviceProvider, barrierProvider, unknownProvider, thermostatProvider, systemStatusProvider);
  }

  @Override
  public void injectMembers(HaDeviceStatusMessageProcessor instance) {
    // Every call makes one get() per field, so injecting two instances asks each Provider twice. A
    // get() that throws leaves the earlier fields set and the later ones untouched.
    injectHaToggleDeviceProvider(instance, haToggleDeviceProvider.get());
    injectBarrierProvider(instance, barrierProvider.get());
    injectUnknownProvider(instance, unknownProvider.get());
    injectThermostatProvider(instance, thermostatProvider.get());
    injectSystemStatusProvider(instance, systemStatusProvider.get());
  }

  // Assigns the field directly, so the target field must stay visible from this package and keep
  // the name given in the annotation. A null instance throws NullPointerException on this
  // assignment.
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HaDeviceStatusMessageProcessor.haToggleDeviceProvider")
  public static void injectHaToggleDeviceProvider(HaDeviceStatusMessageProcessor instance,
      HAToggleDeviceProvider haToggleDeviceProvider) {
    instance.haToggleDeviceProvider = haToggleDeviceProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HaDeviceStatusMessageProcessor.barrierProvider")
  public static void injectBarrierProvider(HaDeviceStatusMessageProcessor instance,
      BarrierProvider barrierProvider) {
    instance.barrierProvider = barrierProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HaDeviceStatusMessageProcessor.unknownProvider")
  public static void injectUnknownProvider(HaDeviceStatusMessageProcessor instance,
      UnknownProvider unknownProvider) {
    instance.unknownProvider = unknownProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HaDeviceStatusMessageProcessor.thermostatProvider")
  public static void injectThermostatProvider(HaDeviceStatusMessageProcessor instance,
      ThermostatProvider thermostatProvider) {
    instance.thermostatProvider = thermostatProvider;
  }

  // A setter with this name also exists in the global-status injector, but it takes a different
  // class as its first parameter, so the two cannot be swapped.
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HaDeviceStatusMessageProcessor.systemStatusProvider")
  public static void injectSystemStatusProvider(HaDeviceStatusMessageProcessor instance,
      SystemStatusProvider systemStatusProvider) {
    instance.systemStatusProvider = systemStatusProvider;
  }
}
