/*
 * Dagger members injector for BaseSetupController, marked as generated and as carrying qualifier
 * metadata, with no static field-injection helpers.
 */
package com.pelrevel.android.pelrevel.utils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class BaseSetupController_MembersInjector implements MembersInjector<BaseSetupController> {
  @Override
  public void injectMembers(BaseSetupController instance) {
    throw null;
  }
}
