/*
 * Dagger MembersInjector for SystemSettingsV2UpdateViewModel, marked as Dagger-generated; its
 * qualifier metadata records that no qualifier annotations apply to the members.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SystemSettingsV2UpdateViewModel_MembersInjector implements MembersInjector<SystemSettingsV2UpdateViewModel> {
  @Override
  public void injectMembers(SystemSettingsV2UpdateViewModel instance) {
    throw null;
  }
}
