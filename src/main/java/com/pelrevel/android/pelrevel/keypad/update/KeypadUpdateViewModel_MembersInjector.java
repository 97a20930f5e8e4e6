/*
 * Dagger member injector for KeypadUpdateViewModel, marked DaggerGenerated with no qualifiers
 * recorded; its injectMembers receives the view model but assigns none of its fields.
 */
package com.pelrevel.android.pelrevel.keypad.update;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class KeypadUpdateViewModel_MembersInjector implements MembersInjector<KeypadUpdateViewModel> {
  @Override
  public final void injectMembers(KeypadUpdateViewModel instance) {
    throw null;
  }
}
