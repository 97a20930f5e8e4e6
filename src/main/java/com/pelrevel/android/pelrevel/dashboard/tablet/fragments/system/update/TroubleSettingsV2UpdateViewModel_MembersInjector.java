/*
 * Dagger MembersInjector for TroubleSettingsV2UpdateViewModel; the Dagger annotations mark it as
 * generated and record an empty set of qualifiers for its members.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system.update;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class TroubleSettingsV2UpdateViewModel_MembersInjector implements MembersInjector<TroubleSettingsV2UpdateViewModel> {
  @Override
  public void injectMembers(TroubleSettingsV2UpdateViewModel instance) {
    throw null;
  }
}
