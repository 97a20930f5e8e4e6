/*
 * Dagger members injector for SmartHomeHubSetupController, marked as generated and as carrying
 * qualifier metadata, with no static field-injection helpers of its own.
 */
package com.pelrevel.android.pelrevel.utils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SmartHomeHubSetupController_MembersInjector implements MembersInjector<SmartHomeHubSetupController> {
  @Override
  public void injectMembers(SmartHomeHubSetupController instance) {
    throw null;
  }
}
