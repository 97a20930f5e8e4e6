/*
 * Dagger member injector for KeypadDeleteViewModel, marked DaggerGenerated with no qualifiers
 * recorded; its injectMembers receives the view model but assigns none of its fields.
 */
package com.pelrevel.android.pelrevel.keypad.delete;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class KeypadDeleteViewModel_MembersInjector implements MembersInjector<KeypadDeleteViewModel> {
  @Override
  public final void injectMembers(KeypadDeleteViewModel instance) {
    throw null;
  }
}
