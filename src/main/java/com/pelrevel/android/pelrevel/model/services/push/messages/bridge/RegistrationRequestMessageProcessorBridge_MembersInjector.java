/*
 * Sets the tabletConfigProvider field of an existing RegistrationRequestMessageProcessorBridge.
 * injectMembers asks the held provider for one value per call and passes it to the static
 * injectTabletConfigProvider, which writes the field directly.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import com.pelrevel.android.pelrevel.dagger.providers.TabletConfigProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RegistrationRequestMessageProcessorBridge_MembersInjector implements MembersInjector<RegistrationRequestMessageProcessorBridge> {
  private final Provider<TabletConfigProvider> tabletConfigProvider;

  public RegistrationRequestMessageProcessorBridge_MembersInjector(
      Provider<TabletConfigProvider> tabletConfigProvider) {
    this.tabletConfigProvider = tabletConfigProvider;
  }

  public static MembersInjector<RegistrationRequestMessageProcessorBridge> create(
      Provider<TabletConfigProvider> tabletConfigProvider) {
    return new RegistrationRequestMessageProcessorBridge_MembersInjector(tabletConfigProvider);
  }

  // One get per call; if it throws, the field is left as it was and nothing else changes.
  @Override
  public void injectMembers(RegistrationRequestMessageProcessorBridge instance) {
    injectTabletConfigProvider(instance, tabletConfigProvider.get());
  }

  // Direct field write, so the field must be visible from this package; the annotation records its
  // full name, and null is stored unchanged.
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RegistrationRequestMessageProcessorBridge.tabletConfigProvider")
  public static void injectTabletConfigProvider(
      RegistrationRequestMessageProcessorBridge instance,
      TabletConfigProvider tabletConfigProvider) {
    instance.tabletConfigProvider = tabletConfigProvider;
  }
}
