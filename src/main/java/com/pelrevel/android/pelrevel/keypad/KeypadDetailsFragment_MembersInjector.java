/*
 * Dagger member injector for KeypadDetailsFragment, marked DaggerGenerated with no qualifiers
 * recorded; its injectMembers receives the instance but assigns none of its fields.
 */
package com.pelrevel.android.pelrevel.keypad;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class KeypadDetailsFragment_MembersInjector implements MembersInjector<KeypadDetailsFragment> {
  @Override
  public final void injectMembers(KeypadDetailsFragment instance) {
    throw null;
  }
}
