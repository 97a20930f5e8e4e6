/*
 * Dagger members injector that assigns a ConnectionInfoProvider to the connectionInfoProvider
 * field of a ConnectionInfoProviderBridge.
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
public final class ConnectionInfoProviderBridge_MembersInjector implements MembersInjector<ConnectionInfoProviderBridge> {
  /**
   * Shares its name with the target field but holds a javax.inject Provider. The
   * ConnectionInfoProvider itself only comes from get() during injection.
   */
  private final Provider<ConnectionInfoProvider> connectionInfoProvider;

  public ConnectionInfoProviderBridge_MembersInjector(Provider<ConnectionInfoProvider> connectionInfoProvider) {
    this.connectionInfoProvider = connectionInfoProvider;
  }

  public static MembersInjector<ConnectionInfoProviderBridge> create(
      Provider<ConnectionInfoProvider> connectionInfoProvider) {
    return new ConnectionInfoProviderBridge_MembersInjector(connectionInfoProvider);
  }

  @Override
  public void injectMembers(ConnectionInfoProviderBridge instance) {
    // One get() per call, so injecting the same bridge again replaces the field with the new
    // result.
    injectConnectionInfoProvider(instance, connectionInfoProvider.get());
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.ConnectionInfoProviderBridge.connectionInfoProvider")
  public static void injectConnectionInfoProvider(
      ConnectionInfoProviderBridge instance,
      ConnectionInfoProvider connectionInfoProvider) {
    // The direct write requires the bridge field to be non-private and in this package.
    instance.connectionInfoProvider = connectionInfoProvider;
  }
}
