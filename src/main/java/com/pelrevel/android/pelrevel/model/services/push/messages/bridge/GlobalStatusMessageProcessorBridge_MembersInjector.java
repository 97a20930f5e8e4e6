/*
 * Fills three fields of a GlobalStatusMessageProcessorBridge once the object already exists. The
 * constructor or create() only stores the three Providers. Each injectMembers call then asks every
 * Provider for an object and passes it to a matching static setter, which assigns the target's
 * field directly. No dependency is obtained until injectMembers runs, so the injector can be built
 * before any of its dependencies can be made.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider;
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider;
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider;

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
public final class GlobalStatusMessageProcessorBridge_MembersInjector implements MembersInjector<GlobalStatusMessageProcessorBridge> {
  // Stored as a Provider rather than as the object itself, so each injectMembers call does its own
  // get(); the Provider decides whether that returns a new object or a shared one.
  private final Provider<ConnectionInfoProvider> connectionInfoProvider;

  private final Provider<SystemStatusProvider> systemStatusProvider;

  private final Provider<AppPreferenceProvider> appPreferenceProvider;

  public GlobalStatusMessageProcessorBridge_MembersInjector(
      Provider<ConnectionInfoProvider> connectionInfoProvider,
      Provider<SystemStatusProvider> systemStatusProvider,
      Provider<AppPreferenceProvider> appPreferenceProvider) {
    this.connectionInfoProvider = connectionInfoProvider;
    this.systemStatusProvider = systemStatusProvider;
    this.appPreferenceProvider = appPreferenceProvider;
  }

  public static MembersInjector<GlobalStatusMessageProcessorBridge> create(
      Provider<ConnectionInfoProvider> connectionInfoProvider,
      Provider<SystemStatusProvider> systemStatusProvider,
      Provider<AppPreferenceProvider> appPreferenceProvider) {
    return new GlobalStatusMessageProcessorBridge_MembersInjector(connectionInfoProvider, systemStatusProvider, appPreferenceProvider);
  }

  @Override
  public void injectMembers(GlobalStatusMessageProcessorBridge instance) {
    // Fields are written in this fixed order. If a get() throws, the fields written before it stay
    // set and the later ones keep whatever value they held before.
    injectConnectionInfoProvider(instance, connectionInfoProvider.get());
    injectSystemStatusProvider(instance, systemStatusProvider.get());
    injectAppPreferenceProvider(instance, appPreferenceProvider.get());
  }

  // The annotation names the exact target field this setter writes. That field is assigned from
  // another class, so it must not be private, and renaming it means changing this string as well.
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.GlobalStatusMessageProcessorBridge.connectionInfoProvider")
  public static void injectConnectionInfoProvider(
      GlobalStatusMessageProcessorBridge instance, ConnectionInfoProvider connectionInfoProvider) {
    instance.connectionInfoProvider = connectionInfoProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.GlobalStatusMessageProcessorBridge.systemStatusProvider")
  public static void injectSystemStatusProvider(
      GlobalStatusMessageProcessorBridge instance, SystemStatusProvider systemStatusProvider) {
    instance.systemStatusProvider = systemStatusProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.GlobalStatusMessageProcessorBridge.appPreferenceProvider")
  public static void injectAppPreferenceProvider(
      GlobalStatusMessageProcessorBridge instance, AppPreferenceProvider appPreferenceProvider) {
    instance.appPreferenceProvider = appPreferenceProvider;
  }
}
