/*
 * Sets the mediaProvider field of an existing SwitchUserMessageProcessor. Each injectMembers call
 * fetches one MediaProvider from the held provider and hands it to the static injector, which
 * assigns the field directly.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider;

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
public final class SwitchUserMessageProcessor_MembersInjector implements MembersInjector<SwitchUserMessageProcessor> {
  private final Provider<MediaProvider> mediaProvider;

  public SwitchUserMessageProcessor_MembersInjector(Provider<MediaProvider> mediaProvider) {
    this.mediaProvider = mediaProvider;
  }

  public static MembersInjector<SwitchUserMessageProcessor> create(
      Provider<MediaProvider> mediaProvider) {
    return new SwitchUserMessageProcessor_MembersInjector(mediaProvider);
  }

  // The provider is asked again on every call; no value is kept between calls.
  @Override
  public void injectMembers(SwitchUserMessageProcessor instance) {
    injectMediaProvider(instance, mediaProvider.get());
  }

  // Direct assignment, so the field must be reachable from this package; a null argument is stored
  // as given.
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.SwitchUserMessageProcessor.mediaProvider")
  public static void injectMediaProvider(SwitchUserMessageProcessor instance,
      MediaProvider mediaProvider) {
    instance.mediaProvider = mediaProvider;
  }
}
