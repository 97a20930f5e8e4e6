/*
 * Sets the systemStatus field of an already built SystemStatusInformationBridge from a stored
 * Provider of SystemStatusProvider. A caller gets the injector through create or the constructor
 * and then calls injectMembers. That method takes one value from the provider and hands it to the
 * static injectSystemStatus, which does the plain field write.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SystemStatusInformationBridge_MembersInjector implements MembersInjector<SystemStatusInformationBridge> {
  private final Provider<SystemStatusProvider> systemStatusProvider;

  public SystemStatusInformationBridge_MembersInjector(
      Provider<SystemStatusProvider> systemStatusProvider) {
    this.systemStatusProvider = systemStatusProvider;
  }

  public static MembersInjector<SystemStatusInformationBridge> create(
      Provider<SystemStatusProvider> systemStatusProvider) {
    return new SystemStatusInformationBridge_MembersInjector(systemStatusProvider);
  }

  @Override
  public void injectMembers(SystemStatusInformationBridge instance) {
    // get is called again on every injection, so whether two bridges share one
    // SystemStatusProvider depends on how that provider is bound.
    injectSystemStatus(instance, systemStatusProvider.get());
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.SystemStatusInformationBridge.systemStatus")
  public static void injectSystemStatus(SystemStatusInformationBridge instance,
      SystemStatusProvider systemStatus) {
    instance.systemStatus = systemStatus;
  }
}
