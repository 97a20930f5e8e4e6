/*
 * Dagger member injector for KeypadV4SettingsFragment. It is generic over the fragment's
 * ViewBinding type VB, so one class serves every binding, and its injectMembers assigns none of
 * the fragment's fields.
 */
package com.pelrevel.android.pelrevel.keypad.v4;

import androidx.viewbinding.ViewBinding;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class KeypadV4SettingsFragment_MembersInjector<VB extends ViewBinding> implements MembersInjector<KeypadV4SettingsFragment<VB>> {
  @Override
  public final void injectMembers(KeypadV4SettingsFragment<VB> instance) {
    throw null;
  }
}
