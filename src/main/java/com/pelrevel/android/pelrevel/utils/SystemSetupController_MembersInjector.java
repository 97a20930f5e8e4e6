/*
 * Dagger members injector for SystemSetupController, marked as generated and as carrying qualifier
 * metadata, with no static field-injection helpers.
 */
package com.pelrevel.android.pelrevel.utils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SystemSetupController_MembersInjector implements MembersInjector<SystemSetupController> {
  @Override
  public void injectMembers(SystemSetupController instance) {
    throw null;
  }
}
