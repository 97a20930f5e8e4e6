/*
 * Dagger member injector for SettingsEventHandler; injectMembers casts its Object argument to the
 * handler type first.
 */
package com.pelrevel.android.pelrevel.dagger.services;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SettingsEventHandler_MembersInjector implements MembersInjector {
  @Override
  public void injectMembers(Object o) {
    // A ClassCastException is thrown here if the argument is some other type.
    SettingsEventHandler instance = (SettingsEventHandler) o;
    throw null;
  }
}
