/*
 * Dagger member injector for KeypadV4AdvancedSettingsFragment, marked DaggerGenerated with no
 * qualifiers recorded; its injectMembers receives the fragment but assigns none of its fields.
 */
package com.pelrevel.android.pelrevel.keypad.v4;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class KeypadV4AdvancedSettingsFragment_MembersInjector implements MembersInjector<KeypadV4AdvancedSettingsFragment> {
  @Override
  public final void injectMembers(KeypadV4AdvancedSettingsFragment instance) {
    throw null;
  }
}
