/*
 * Dagger MembersInjector typed to SystemSetupSmartHomeHubNameYourHubFragment, the hook Dagger uses
 * to fill injected fields on a constructed fragment; it carries no providers or fields itself.
 */
package com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SystemSetupSmartHomeHubNameYourHubFragment_MembersInjector implements MembersInjector<SystemSetupSmartHomeHubNameYourHubFragment> {
  @Override
  public void injectMembers(SystemSetupSmartHomeHubNameYourHubFragment instance) {
    throw null;
  }
}
