/*
 * Sets the one injectable field, eventTimeStampProvider, of an existing
 * RecentEventsMessageProcessorBridge. The held provider is queried on each injectMembers call, and
 * its value goes to the static injector, which assigns the field directly.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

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
public final class RecentEventsMessageProcessorBridge_MembersInjector implements MembersInjector<RecentEventsMessageProcessorBridge> {
  private final Provider<EventTimeStampProvider> eventTimeStampProvider;

  public RecentEventsMessageProcessorBridge_MembersInjector(
      Provider<EventTimeStampProvider> eventTimeStampProvider) {
    this.eventTimeStampProvider = eventTimeStampProvider;
  }

  public static MembersInjector<RecentEventsMessageProcessorBridge> create(
      Provider<EventTimeStampProvider> eventTimeStampProvider) {
    return new RecentEventsMessageProcessorBridge_MembersInjector(eventTimeStampProvider);
  }

  // A fresh get on every call; if it throws, the field keeps whatever it held before.
  @Override
  public void injectMembers(RecentEventsMessageProcessorBridge instance) {
    injectEventTimeStampProvider(instance, eventTimeStampProvider.get());
  }

  // Direct assignment, so the field must be reachable from this package; a null argument is stored
  // as given.
  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.RecentEventsMessageProcessorBridge.eventTimeStampProvider")
  public static void injectEventTimeStampProvider(RecentEventsMessageProcessorBridge instance,
      EventTimeStampProvider eventTimeStampProvider) {
    instance.eventTimeStampProvider = eventTimeStampProvider;
  }
}
