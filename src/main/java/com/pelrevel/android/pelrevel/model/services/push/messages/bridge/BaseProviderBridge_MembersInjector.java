/*
 * Dagger members injector that fills the baseProvider field of a BaseProviderBridge with a value
 * drawn from its Provider.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BaseProviderBridge_MembersInjector implements MembersInjector<BaseProviderBridge> {
  private final Provider<BaseProvider> baseProvider;

  public BaseProviderBridge_MembersInjector(Provider<BaseProvider> baseProvider) {
    this.baseProvider = baseProvider;
  }

  public static MembersInjector<BaseProviderBridge> create(Provider<BaseProvider> baseProvider) {
    return new BaseProviderBridge_MembersInjector(baseProvider);
  }

  @Override
  public void injectMembers(BaseProviderBridge instance) {
    // One provider lookup per injection. If get() throws, the field stays as it was.
    injectBaseProvider(instance, baseProvider.get());
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.BaseProviderBridge.baseProvider")
  public static void injectBaseProvider(
      BaseProviderBridge instance, BaseProvider baseProvider) {
    // Static, so a component can set the field on an existing BaseProviderBridge without this
    // injector instance. The field must not be private.
    instance.baseProvider = baseProvider;
  }
}
