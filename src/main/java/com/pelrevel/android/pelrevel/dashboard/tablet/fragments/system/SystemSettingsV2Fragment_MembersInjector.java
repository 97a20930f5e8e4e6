/*
 * Dagger MembersInjector bound to SystemSettingsV2Fragment, annotated as generated code, with
 * qualifier metadata naming no qualifier annotations.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SystemSettingsV2Fragment_MembersInjector implements MembersInjector<SystemSettingsV2Fragment> {
  @Override
  public void injectMembers(SystemSettingsV2Fragment instance) {
    throw null;
  }
}
