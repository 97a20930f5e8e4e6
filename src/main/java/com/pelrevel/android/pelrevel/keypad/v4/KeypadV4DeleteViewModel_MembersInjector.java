/*
 * Dagger member injector for KeypadV4DeleteViewModel, marked DaggerGenerated with no qualifiers
 * recorded; its injectMembers receives the view model but assigns none of its fields.
 */
package com.pelrevel.android.pelrevel.keypad.v4;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class KeypadV4DeleteViewModel_MembersInjector implements MembersInjector<KeypadV4DeleteViewModel> {
  @Override
  public final void injectMembers(KeypadV4DeleteViewModel instance) {
    throw null;
  }
}
