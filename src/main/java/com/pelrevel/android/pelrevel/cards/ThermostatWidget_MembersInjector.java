/*
 * Dagger MembersInjector for ThermostatWidget: injectMembers casts its Object argument to
 * ThermostatWidget, so any other type throws ClassCastException.
 */
package com.pelrevel.android.pelrevel.cards;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ThermostatWidget_MembersInjector implements MembersInjector {
  @Override
  public final void injectMembers(Object arg0) {
    ThermostatWidget instance = (ThermostatWidget)arg0;
    throw null;
  }
}
