/*
 * Dagger member injector for KeypadV4SettingsViewModel, marked DaggerGenerated with no qualifiers
 * recorded; its injectMembers receives the view model but assigns none of its fields.
 */
package com.pelrevel.android.pelrevel.keypad.v4;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class KeypadV4SettingsViewModel_MembersInjector implements MembersInjector<KeypadV4SettingsViewModel> {
  @Override
  public final void injectMembers(KeypadV4SettingsViewModel instance) {
    throw null;
  }
}
