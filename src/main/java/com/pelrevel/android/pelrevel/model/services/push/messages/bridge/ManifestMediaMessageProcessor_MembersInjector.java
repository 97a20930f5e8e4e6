/*
 * Sets the mediaProvider field of an existing ManifestMediaMessageProcessor. injectMembers fetches
 * one value from the held Provider of MediaProvider and hands it to the static
 * injectMediaProvider, which assigns the field directly.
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
public final class ManifestMediaMessageProcessor_MembersInjector implements MembersInjector<ManifestMediaMessageProcessor> {
  private final Provider<MediaProvider> mediaProvider;

  public ManifestMediaMessageProcessor_MembersInjector(Provider<MediaProvider> mediaProvider) {
    this.mediaProvider = mediaProvider;
  }

  public static MembersInjector<ManifestMediaMessageProcessor> create(
      Provider<MediaProvider> mediaProvider) {
    return new ManifestMediaMessageProcessor_MembersInjector(mediaProvider);
  }

  // Asks the provider afresh on every call; nothing is kept between calls.
  @Override
  public void injectMembers(ManifestMediaMessageProcessor instance) {
    injectMediaProvider(instance, mediaProvider.get());
  }

  // Direct field write, so the field must be reachable from this package; null is stored
  // unchanged.
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.ManifestMediaMessageProcessor.mediaProvider")
  public static void injectMediaProvider(ManifestMediaMessageProcessor instance,
      MediaProvider mediaProvider) {
    instance.mediaProvider = mediaProvider;
  }
}
