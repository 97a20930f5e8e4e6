/*
 * Dagger members injector that sets the loginTimeStampProvider field of an
 * AuthenticateRequestBridge from a javax.inject Provider. It resolves nothing until injectMembers
 * runs.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import com.pelrevel.android.pelrevel.dagger.providers.timestamps.LoginTimeStampProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AuthenticateRequestBridge_MembersInjector implements MembersInjector<AuthenticateRequestBridge> {
  private final Provider<LoginTimeStampProvider> loginTimeStampProvider;

  public AuthenticateRequestBridge_MembersInjector(
      Provider<LoginTimeStampProvider> loginTimeStampProvider) {
    this.loginTimeStampProvider = loginTimeStampProvider;
  }

  public static MembersInjector<AuthenticateRequestBridge> create(
      Provider<LoginTimeStampProvider> loginTimeStampProvider) {
    return new AuthenticateRequestBridge_MembersInjector(loginTimeStampProvider);
  }

  @Override
  public void injectMembers(AuthenticateRequestBridge instance) {
    // Asks the provider for a value on every call, so each bridge gets whatever the binding yields
    // at that moment.
    injectLoginTimeStampProvider(instance, loginTimeStampProvider.get());
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.AuthenticateRequestBridge.loginTimeStampProvider")
  public static void injectLoginTimeStampProvider(
      AuthenticateRequestBridge instance, LoginTimeStampProvider loginTimeStampProvider) {
    // Writes the field directly, so the bridge field must stay visible to this package (not
    // private) and keep the name given in the signature annotation.
    instance.loginTimeStampProvider = loginTimeStampProvider;
  }
}
