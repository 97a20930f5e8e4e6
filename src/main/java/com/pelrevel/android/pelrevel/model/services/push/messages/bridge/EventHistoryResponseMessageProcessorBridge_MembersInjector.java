/*
 * Dagger members injector that sets the queryEventsDataRepository field of an
 * EventHistoryResponseMessageProcessorBridge from a Provider of QueryEventsDataRepository. Build
 * it with create() or the constructor, then call injectMembers once the bridge instance exists.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge;

import com.pelrevel.android.pelrevel.dagger.repositories.QueryEventsDataRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class EventHistoryResponseMessageProcessorBridge_MembersInjector implements MembersInjector<EventHistoryResponseMessageProcessorBridge> {
  private final Provider<QueryEventsDataRepository> queryEventsDataRepositoryProvider;

  public EventHistoryResponseMessageProcessorBridge_MembersInjector(
      Provider<QueryEventsDataRepository> queryEventsDataRepositoryProvider) {
    this.queryEventsDataRepositoryProvider = queryEventsDataRepositoryProvider;
  }

  public static MembersInjector<EventHistoryResponseMessageProcessorBridge> create(
      Provider<QueryEventsDataRepository> queryEventsDataRepositoryProvider) {
    return new EventHistoryResponseMessageProcessorBridge_MembersInjector(queryEventsDataRepositoryProvider);
  }

  @Override
  public void injectMembers(EventHistoryResponseMessageProcessorBridge instance) {
    // The repository is looked up only now, once per bridge injected. A failing get() leaves the
    // field untouched.
    injectQueryEventsDataRepository(instance, queryEventsDataRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.pelrevel.android.pelrevel.model.services.push.messages.bridge.EventHistoryResponseMessageProcessorBridge.queryEventsDataRepository")
  public static void injectQueryEventsDataRepository(
      EventHistoryResponseMessageProcessorBridge instance,
      QueryEventsDataRepository queryEventsDataRepository) {
    // Writes the bridge field directly, so that field must not be private and must keep the name
    // given in the InjectedFieldSignature string.
    instance.queryEventsDataRepository = queryEventsDataRepository;
  }
}
