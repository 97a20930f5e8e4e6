/*
 * Fills the userProvider field of an existing UserProviderBridge. injectMembers takes one
 * UserProvider from the stored Provider and passes it to the static injectUserProvider, which
 * assigns it. The bridge must already be constructed, because this class only sets its field
 * afterwards.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import com.pelrevel.android.pelrevel.dagger.providers.UserProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class UserProviderBridge_MembersInjector implements MembersInjector<UserProviderBridge> {
  private final Provider<UserProvider> userProvider;

  public UserProviderBridge_MembersInjector(Provider<UserProvider> userProvider) {
    this.userProvider = userProvider;
  }

  public static MembersInjector<UserProviderBridge> create(Provider<UserProvider> userProvider) {
    return new UserProviderBridge_MembersInjector(userProvider);
  }

  @Override
  public void injectMembers(UserProviderBridge instance) {
    injectUserProvider(instance, userProvider.get());
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.UserProviderBridge.userProvider")
  public static void injectUserProvider(UserProviderBridge instance, UserProvider userProvider) {
    // This class writes the field directly, so UserProviderBridge.userProvider cannot be private.
    // Any value, null included, is stored as given.
    instance.userProvider = userProvider;
  }
}
