/*
 * Sets the repeaterProvider field of an existing RepeaterProviderBridge. Each injectMembers call
 * fetches one RepeaterProvider from the held provider and hands it to the static injector, which
 * assigns the field directly.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import com.pelrevel.android.pelrevel.dagger.providers.RepeaterProvider;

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
public final class RepeaterProviderBridge_MembersInjector implements MembersInjector<RepeaterProviderBridge> {
  private final Provider<RepeaterProvider> repeaterProvider;

  public RepeaterProviderBridge_MembersInjector(Provider<RepeaterProvider> repeaterProvider) {
    this.repeaterProvider = repeaterProvider;
  }

  public static MembersInjector<RepeaterProviderBridge> create(
      Provider<RepeaterProvider> repeaterProvider) {
    return new RepeaterProviderBridge_MembersInjector(repeaterProvider);
  }

  // Queries the provider anew on every call; nothing is cached between calls.
  @Override
  public void injectMembers(RepeaterProviderBridge instance) {
    injectRepeaterProvider(instance, repeaterProvider.get());
  }

  // Direct assignment, so the field must be reachable from this package; null is stored as given.
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RepeaterProviderBridge.repeaterProvider")
  public static void injectRepeaterProvider(RepeaterProviderBridge instance,
      RepeaterProvider repeaterProvider) {
    instance.repeaterProvider = repeaterProvider;
  }
}
