/*
 * Static setters that write each of HaPushApiTracker's four package-private provider fields, one
 * setter per field, letting injection code in the same package assign them directly by name.
 */
package com.pelrevel.android.pelrevel.helpers;

import com.pelrevel.android.pelrevel.dagger.providers.BarrierProvider;
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider;
import com.pelrevel.android.pelrevel.dagger.providers.HAToggleDeviceProvider;
import com.pelrevel.android.pelrevel.dagger.providers.ThermostatProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class HaPushApiTracker_MembersInjector implements MembersInjector<HaPushApiTracker> {
  // Each inject method copies its argument straight into the matching field; a null argument
  // leaves that field null.
  public static void injectBarrierProvider(HaPushApiTracker instance,
      BarrierProvider barrierProvider) {
    instance.barrierProvider = barrierProvider;
  }

  public static void injectThermostatProvider(HaPushApiTracker instance,
      ThermostatProvider thermostatProvider) {
    instance.thermostatProvider = thermostatProvider;
  }

  public static void injectHaToggleDeviceProvider(HaPushApiTracker instance,
      HAToggleDeviceProvider haToggleDeviceProvider) {
    instance.haToggleDeviceProvider = haToggleDeviceProvider;
  }

  // HaPushApiTracker's constructor calls addClientListener on this field right after inject(this),
  // so it has to be set by the time that call returns.
  public static void injectConnectionInfoProvider(HaPushApiTracker instance,
      ConnectionInfoProvider connectionInfoProvider) {
    instance.connectionInfoProvider = connectionInfoProvider;
  }

  @Override
  public void injectMembers(HaPushApiTracker instance) {
    throw null;
  }
}
