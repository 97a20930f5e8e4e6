/*
 * Dagger MembersInjector typed to SystemSetupSmartHomeHubFirmwareFragment, the object Dagger calls
 * to fill injected fields on an existing fragment; it declares no providers or fields.
 */
package com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SystemSetupSmartHomeHubFirmwareFragment_MembersInjector implements MembersInjector<SystemSetupSmartHomeHubFirmwareFragment> {
  @Override
  public void injectMembers(SystemSetupSmartHomeHubFirmwareFragment instance) {
    throw null;
  }
}
