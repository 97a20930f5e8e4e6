/*
 * Dagger MembersInjector for SystemSetupSmartHomeHubSaveConfigProgressFragment, the object Dagger
 * calls to fill an existing fragment's injected fields; like its siblings it holds no providers or
 * fields.
 */
package com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SystemSetupSmartHomeHubSaveConfigProgressFragment_MembersInjector implements MembersInjector<SystemSetupSmartHomeHubSaveConfigProgressFragment> {
  @Override
  public void injectMembers(SystemSetupSmartHomeHubSaveConfigProgressFragment instance) {
    throw null;
  }
}
