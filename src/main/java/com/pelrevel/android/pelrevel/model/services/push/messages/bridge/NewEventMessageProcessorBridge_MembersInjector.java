/*
 * Fills six injectable fields of an existing NewEventMessageProcessorBridge from six held
 * providers. The constructor and create store the providers. injectMembers then asks each provider
 * for one value and passes it to the matching static inject method, which assigns the target field
 * directly. The static methods also work singly, to set one field without the rest. Only the
 * providers are kept, so one injector can serve any number of instances.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider;
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider;
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider;
import com.pelrevel.android.pelrevel.dagger.providers.QueryEventsProvider;
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider;
import com.pelrevel.android.pelrevel.dagger.providers.timestamps.EventTimeStampProvider;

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
public final class NewEventMessageProcessorBridge_MembersInjector implements MembersInjector<NewEventMessageProcessorBridge> {
  // Providers rather than values are stored, so no dependency is obtained until injectMembers
  // runs.
  private final Provider<EventTimeStampProvider> eventTimeStampProvider;

  private final Provider<CameraProvider> cameraProvider;

  private final Provider<MediaProvider> mediaProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<AlertProvider> alertProvider;

  // Feeds the eventsProvider field, typed QueryEventsProvider; field and parameter names follow
  // the target, not the type.
  private final Provider<QueryEventsProvider> eventsProvider;

  // All six parameter types differ, so passing two providers in the wrong order does not compile.
  public NewEventMessageProcessorBridge_MembersInjector(
      Provider<EventTimeStampProvider> eventTimeStampProvider,
      Provider<CameraProvider> cameraProvider, Provider<MediaProvider> mediaProvider,
      Provider<UserProvider> userProvider, Provider<AlertProvider> alertProvider,
      Provider<QueryEventsProvider> eventsProvider) {
    this.eventTimeStampProvider = eventTimeStampProvider;
    this.cameraProvider = cameraProvider;
    this.mediaProvider = mediaProvider;
    this.userProvider = userProvider;
    this.alertProvider = alertProvider;
    this.eventsProvider = eventsProvider;
  }

  // Static factory with the same parameter order as the constructor, returned as the
  // MembersInjector interface.
  public static MembersInjector<NewEventMessageProcessorBridge> create(
      Provider<EventTimeStampProvider> eventTimeStampProvider,
      Provider<CameraProvider> cameraProvider, Provider<MediaProvider> mediaProvider,
      Provider<UserProvider> userProvider, Provider<AlertProvider> alertProvider,
      Provider<QueryEventsProvider> eventsProvider) {
    return new NewEventMessageProcessorBridge_MembersInjector(eventTimeStampProvider, cameraProvider, mediaProvider, userProvider, alertProvider, eventsProvider);
  }

  // Fields are written in a fixed order. If a provider's get throws, earlier fields stay set and
  // later ones keep their prior values, so the instance is left partly injected.
  @Override
  public void injectMembers(NewEventMessageProcessorBridge instance) {
    // Each get runs once per field per call, so injecting two instances asks every provider twice.
    injectEventTimeStampProvider(instance, eventTimeStampProvider.get());
    injectCameraProvider(instance, cameraProvider.get());
    injectMediaProvider(instance, mediaProvider.get());
    injectUserProvider(instance, userProvider.get());
    injectAlertProvider(instance, alertProvider.get());
    injectEventsProvider(instance, eventsProvider.get());
  }

  // Writes the field directly, so it must be visible from this package; the annotation holds its
  // full name, and a null argument is stored unchanged.
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.NewEventMessageProcessorBridge.eventTimeStampProvider")
  public static void injectEventTimeStampProvider(NewEventMessageProcessorBridge instance,
      EventTimeStampProvider eventTimeStampProvider) {
    instance.eventTimeStampProvider = eventTimeStampProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.NewEventMessageProcessorBridge.cameraProvider")
  public static void injectCameraProvider(NewEventMessageProcessorBridge instance,
      CameraProvider cameraProvider) {
    instance.cameraProvider = cameraProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.NewEventMessageProcessorBridge.mediaProvider")
  public static void injectMediaProvider(NewEventMessageProcessorBridge instance,
      MediaProvider mediaProvider) {
    instance.mediaProvider = mediaProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.NewEventMessageProcessorBridge.userProvider")
  public static void injectUserProvider(NewEventMessageProcessorBridge instance,
      UserProvider userProvider) {
    instance.userProvider = userProvider;
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.NewEventMessageProcessorBridge.alertProvider")
  public static void injectAlertProvider(NewEventMessageProcessorBridge instance,
      AlertProvider alertProvider) {
    instance.alertProvider = alertProvider;
  }

  // Sets eventsProvider, which is a separate field from the event time stamp field set by
  // injectEventTimeStampProvider.
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.NewEventMessageProcessorBridge.eventsProvider")
  public static void injectEventsProvider(NewEventMessageProcessorBridge instance,
      QueryEventsProvider eventsProvider) {
    instance.eventsProvider = eventsProvider;
  }
}
