/*
 * Dagger MembersInjector bound to V2ControllerUpdateViewModel; the annotations mark it as
 * Dagger-generated and record that no qualifier annotations apply.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.v2controller.update;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class V2ControllerUpdateViewModel_MembersInjector implements MembersInjector<V2ControllerUpdateViewModel> {
  @Override
  public void injectMembers(V2ControllerUpdateViewModel instance) {
    throw null;
  }
}
