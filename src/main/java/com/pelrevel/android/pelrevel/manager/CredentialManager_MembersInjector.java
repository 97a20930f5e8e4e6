/*
 * Dagger member injector for CredentialManager, marked DaggerGenerated with no qualifiers
 * recorded; its injectMembers receives the manager but assigns none of its fields.
 */
package com.pelrevel.android.pelrevel.manager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CredentialManager_MembersInjector implements MembersInjector<CredentialManager> {
  @Override
  public final void injectMembers(CredentialManager instance) {
    throw null;
  }
}
