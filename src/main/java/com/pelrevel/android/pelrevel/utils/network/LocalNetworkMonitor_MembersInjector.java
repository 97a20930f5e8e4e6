/*
 * Sets LocalNetworkMonitor's three injected provider fields through static helpers, each assigning
 * one field directly on the given instance. They need to run before start, since the monitor
 * thread reads sensorProvider on every packet processed while not paused.
 */
package com.pelrevel.android.pelrevel.utils.network;

import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider;
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class LocalNetworkMonitor_MembersInjector implements MembersInjector<LocalNetworkMonitor> {
  public static void injectConnectionInfoProvider(LocalNetworkMonitor instance,
      ConnectionInfoProvider connectionInfoProvider) {
    instance.connectionInfoProvider = connectionInfoProvider;
  }

  public static void injectArmStateInfoProvider(LocalNetworkMonitor instance,
      ArmStateInfoProvider armStateInfoProvider) {
    instance.armStateInfoProvider = armStateInfoProvider;
  }

  /**
   * The monitor's packet loop reads this provider for faulted and all sensors and writes changed
   * fault flags back through it.
   */
  public static void injectSensorProvider(LocalNetworkMonitor instance,
      SensorProvider sensorProvider) {
    instance.sensorProvider = sensorProvider;
  }

  @Override
  public void injectMembers(LocalNetworkMonitor instance) {
    throw null;
  }
}
