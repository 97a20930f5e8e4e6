/*
 * Dagger MembersInjector bound to BiometricSetupDialog, the hook Dagger uses to fill injected
 * fields on an existing instance; it declares no fields or providers itself.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class BiometricSetupDialog_MembersInjector implements MembersInjector<BiometricSetupDialog> {
  @Override
  public void injectMembers(BiometricSetupDialog instance) {
    throw null;
  }
}
