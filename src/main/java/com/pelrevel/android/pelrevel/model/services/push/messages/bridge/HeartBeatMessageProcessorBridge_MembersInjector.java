/*
 * Fills the single ConnectionInfoProvider field of a HeartBeatMessageProcessorBridge. The stored
 * Provider is asked for an object on each injectMembers call, and the result is assigned straight
 * to the target's field.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HeartBeatMessageProcessorBridge_MembersInjector implements MembersInjector<HeartBeatMessageProcessorBridge> {
  private final Provider<ConnectionInfoProvider> connectionInfoProvider;

  public HeartBeatMessageProcessorBridge_MembersInjector(
      Provider<ConnectionInfoProvider> connectionInfoProvider) {
    this.connectionInfoProvider = connectionInfoProvider;
  }

  public static MembersInjector<HeartBeatMessageProcessorBridge> create(
      Provider<ConnectionInfoProvider> connectionInfoProvider) {
    return new HeartBeatMessageProcessorBridge_MembersInjector(connectionInfoProvider);
  }

  @Override
  public void injectMembers(HeartBeatMessageProcessorBridge instance) {
    // The object is fetched here, at injection time, so a Provider that builds lazily does no work
    // until an instance is actually filled.
    injectConnectionInfoProvider(instance, connectionInfoProvider.get());
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.HeartBeatMessageProcessorBridge.connectionInfoProvider")
  public static void injectConnectionInfoProvider(HeartBeatMessageProcessorBridge instance,
      ConnectionInfoProvider connectionInfoProvider) {
    // The target field must stay non-private and keep the name written in the annotation above.
    instance.connectionInfoProvider = connectionInfoProvider;
  }
}
