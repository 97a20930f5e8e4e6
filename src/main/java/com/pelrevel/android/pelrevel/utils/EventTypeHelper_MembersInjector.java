/*
 * Dagger members injector for EventTypeHelper, marked as generated and as carrying qualifier
 * metadata, with no static injection helpers.
 */
package com.pelrevel.android.pelrevel.utils;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class EventTypeHelper_MembersInjector implements MembersInjector<EventTypeHelper> {
  @Override
  public void injectMembers(EventTypeHelper instance) {
    throw null;
  }
}
