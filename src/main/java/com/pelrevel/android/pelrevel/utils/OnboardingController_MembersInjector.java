/*
 * Dagger members injector for OnboardingController, marked as generated and as carrying qualifier
 * metadata, with no static field-injection helpers.
 */
package com.pelrevel.android.pelrevel.utils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class OnboardingController_MembersInjector implements MembersInjector<OnboardingController> {
  @Override
  public void injectMembers(OnboardingController instance) {
    throw null;
  }
}
