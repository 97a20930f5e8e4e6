/*
 * Dagger MembersInjector bound to SystemSettingsV3UpdateViewModel, annotated as generated code,
 * with qualifier metadata that lists no qualifier annotations for injection.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SystemSettingsV3UpdateViewModel_MembersInjector implements MembersInjector<SystemSettingsV3UpdateViewModel> {
  @Override
  public void injectMembers(SystemSettingsV3UpdateViewModel instance) {
    throw null;
  }
}
