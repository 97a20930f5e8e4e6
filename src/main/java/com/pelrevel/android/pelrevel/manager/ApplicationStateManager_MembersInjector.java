/*
 * Dagger member injector for ApplicationStateManager, marked DaggerGenerated with no qualifiers
 * recorded; its injectMembers receives the manager but assigns none of its fields.
 */
package com.pelrevel.android.pelrevel.manager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ApplicationStateManager_MembersInjector implements MembersInjector<ApplicationStateManager> {
  @Override
  public final void injectMembers(ApplicationStateManager instance) {
    throw null;
  }
}
