/*
 * Assigns the sensor and system status providers onto a DisarmUserVerificationFragment through two
 * static setters, each writing one package-visible field. Both fields must be set before the
 * fragment's view and status methods read them.
 */
package com.pelrevel.android.pelrevel.fragments;

import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DisarmUserVerificationFragment_MembersInjector implements MembersInjector {
  @Override
  public void injectMembers(Object o) {
    DisarmUserVerificationFragment instance = (DisarmUserVerificationFragment) o;
    throw null;
  }

  public static void injectSensorProvider(DisarmUserVerificationFragment instance,
      SensorProvider sensorProvider) {
    instance.sensorProvider = sensorProvider;
  }

  public static void injectSystemStatusProvider(DisarmUserVerificationFragment instance,
      SystemStatusProvider systemStatusProvider) {
    instance.systemStatusProvider = systemStatusProvider;
  }
}
