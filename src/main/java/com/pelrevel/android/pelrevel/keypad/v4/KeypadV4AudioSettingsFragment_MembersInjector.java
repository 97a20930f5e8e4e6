/*
 * Dagger member injector for KeypadV4AudioSettingsFragment, marked DaggerGenerated with no
 * qualifiers recorded; its injectMembers receives the fragment but assigns none of its fields.
 */
package com.pelrevel.android.pelrevel.keypad.v4;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class KeypadV4AudioSettingsFragment_MembersInjector implements MembersInjector<KeypadV4AudioSettingsFragment> {
  @Override
  public final void injectMembers(KeypadV4AudioSettingsFragment instance) {
    throw null;
  }
}
